/*
 * Tests the review screen for an order awaiting review, reached through the Orders tab. setUp
 * places an order for 13800138000, moves it through the kitchen's accept and done steps and one
 * more server call, then opens it for review. Photos go through the outside flow: a pick or
 * capture intent, then a crop intent, each answered with a generated image file. Submitted reviews
 * are read back from the kitchen's and the dish's comment lists.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.R;
import com.telbetra.food.server.FoodServer;
import com.telbetra.food.service.AppUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Review an order awaiting its review: stars, text, photos from the gallery and the camera; then the order is finished and the review shows on the kitchen and its dishes. */
@RunWith(RobolectricTestRunner.class)
public class SubmitCommentActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
        int id = Backend.order(sign, true);
        FoodServer.kitchen(id, "accept");
        FoodServer.kitchen(id, "done");
        Backend.call("{\"OPT\":\"48\",\"userSign\":\"" + sign + "\",\"orderId\":\"" + id + "\"}");
        host.start(MainTabHostActivity.class, null);
        host.tap("订单");
        host.tap("rlyt_wait_comment");
        host.until(() -> host.texts().contains("待评论"));
        host.tap("评论");
        host.until(() -> host.top() instanceof SubmitCommentActivity);
    }

    /**
     * Writes a solid 80×60 JPEG of one colour to the cache dir, so a later download can be told
     * apart by a single pixel.
     */
    private static File image(int color) throws Exception {
        File f = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        return f;
    }

    /**
     * The newest intent the app sent outside itself, as Host records it.
     */
    private Intent lastOutside() {
        return host.outside.get(host.outside.size() - 1);
    }

    /** Taps the grid's last cell (the add cell, scrolled to), takes a photo by camera or gallery and crops it. */
    private void choosePhoto(boolean camera, int color) throws Exception {
        GridView grid = (GridView) host.top().findViewById(R.id.gv_comment);
        // Only laid-out cells are children, so the grid is scrolled to its last item, whose child
        // index is count - 1 - first visible position; with 12 cells and the first visible at 4
        // that is child 7.
        grid.setSelection(grid.getCount() - 1);
        host.settle(50);
        host.tap(grid.getChildAt(grid.getCount() - 1 - grid.getFirstVisiblePosition()).findViewById(R.id.iv_pic));
        host.tap(camera ? "takeBtn" : "select_photo");
        // The first pick answers the capture or gallery intent, and the second answers the crop
        // that follows it.
        assertEquals(camera ? "android.media.action.IMAGE_CAPTURE" : Intent.ACTION_PICK, lastOutside().getAction());
        host.pick(image(color));
        assertEquals("com.android.camera.action.CROP", lastOutside().getAction());
        host.pick(image(color));
    }

    /** choosePhoto, then lets the photo upload. */
    private void addPhoto(boolean camera, int color) throws Exception {
        choosePhoto(camera, color);
        host.settle(1500);
    }

    /**
     * First comment on page 1 of a comment list, taken as the newest: OPT 38 lists them by cookId,
     * OPT 40 by menuId.
     */
    private JsonObject newestComment(String opt, String key, int value) throws Exception {
        return Backend.call("{\"OPT\":\"" + opt + "\",\"" + key + "\":\"" + value + "\",\"currPage\":\"1\"}").getAsJsonArray("commentList").get(0).getAsJsonObject();
    }

    @Test
    public void reviewWithPhotosFinishesTheOrder() throws Exception {
        // Submitting with no text is refused with a prompt, and the screen stays open.
        host.tap("提交评价");
        host.until(() -> host.texts().contains("请输入您对本次用餐的感受"));
        assertTrue(host.top() instanceof SubmitCommentActivity);

        addPhoto(false, Color.RED);
        addPhoto(true, Color.BLUE);
        ((RatingBar) host.top().findViewById(R.id.rbar_score)).setRating(4);
        host.type("et_feel", "米饭香软");
        host.tap("提交评价");
        host.until(() -> host.top() instanceof MainTabHostActivity);

        host.tap("rlyt_finish");
        host.until(() -> host.texts().contains("\n完成\n"));
        // The same review must show on kitchen 1 and on dish 14, each with both photos.
        for (JsonObject c : new JsonObject[]{newestComment("38", "cookId", 1), newestComment("40", "menuId", 14)}) {
            assertEquals("米饭香软", c.get("comment_text").getAsString());
            assertEquals(4, c.get("comment_grade").getAsInt());
            assertEquals(2, c.getAsJsonArray("photos").size());
        }
    }

    @Test
    public void photoIdsFollowTheirSlotsAfterAFailedUpload() throws Exception {
        String user = AppUserService.get().getAppUser().getUserSign();
        // An unknown sign makes the first upload fail while the photo still takes slot 0.
        AppUserService.get().saveAppUser("{\"mobile\":\"13800138000\",\"userSign\":\"expired\"}");
        choosePhoto(false, Color.RED);                   // slot 0: its upload fails, and the user is told
        host.until(() -> host.texts().contains("请先登录"));
        // Restores the real user from the server before the next uploads.
        AppUserService.get().saveAppUser(Backend.call("{\"OPT\":\"45\",\"userSign\":\"" + user + "\"}").getAsJsonObject("appUser").toString());
        addPhoto(false, Color.GREEN);                    // slot 1: uploaded
        addPhoto(false, Color.BLUE);                     // slot 2: uploaded
        ViewGroup grid = (ViewGroup) host.top().findViewById(R.id.gv_comment);
        host.tap(grid.getChildAt(0).findViewById(R.id.iv_pic_del));   // drop the photo that never uploaded
        host.settle(100);
        // Once slot 0 is gone, green moves to 0 and blue to 1, so this deletes blue and leaves
        // only green.
        host.tap(grid.getChildAt(1).findViewById(R.id.iv_pic_del));   // and then the blue one
        host.type("et_feel", "一张照片");
        host.tap("提交评价");
        host.until(() -> host.top() instanceof MainTabHostActivity);
        JsonObject c = newestComment("38", "cookId", 1);
        assertEquals(1, c.getAsJsonArray("photos").size());
        String url = c.getAsJsonArray("photos").get(0).getAsJsonObject().get("photo_url").getAsString();
        int pixel = BitmapFactory.decodeStream(new java.net.URL(Backend.url + url).openStream()).getPixel(5, 5);
        // JPEG shifts colours slightly, so the check is green above 200 and blue below 60 rather
        // than an exact value.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.blue(pixel) < 60);
    }

    @Test
    public void twentyPhotosFillTheGrid() throws Exception {
        for (int n = 0; n < 21; n++) choosePhoto(false, Color.RED);   // the 21st replaces the 20th
        GridView grid = (GridView) host.top().findViewById(R.id.gv_comment);
        assertEquals(20, grid.getCount());
        // Cell 19 shows a delete button, so it holds a photo and no add cell is left.
        assertEquals(View.VISIBLE, grid.getChildAt(19 - grid.getFirstVisiblePosition()).findViewById(R.id.iv_pic_del).getVisibility());
    }
}
