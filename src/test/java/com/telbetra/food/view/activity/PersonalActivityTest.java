/*
 * Drives PersonalActivity from the Me tab and checks each change on the server through OPT 45,
 * which server() reads. For an avatar, host.pick answers the camera or gallery request and then
 * the crop request, and avatar() waits until the saved user's photo changes. Other tests call
 * AppUserService.uploadHead directly, check that FileManager temp files survive another manager's
 * release, and check that refused uploads show a toast and keep the old photo. write() gives every
 * picked file a real PNG, so the crop and upload have bytes to work on.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.rennetra.library.config.Urls;
import com.telbetra.food.Backend;
import com.telbetra.food.Host;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.utils.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile from Me: nickname and sex through OPT 4, the avatar from the camera and the gallery,
 * cropped and uploaded (OPT 3 through UploadServiceImpl.updateAvatar); back on Me the new photo shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private final Host host = new Host();
    private String sign;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        sign = Backend.signIn("13800138000");
    }

    @Test
    public void profileAndAvatarChangeAndMeShowsThem() throws Exception {
        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("iv_head_me");
        host.top(PersonalActivity.class);
        assertTrue(host.texts().contains("小明\n"));

        host.tap("llyt_nickname");
        host.type("input", "大明");
        host.tap("btn_true");
        // The save reaches the server after the dialog closes, so the server value is awaited.
        host.until(() -> "大明".equals(server().get("nick_name").getAsString()));
        host.tap("llyt_sex");
        host.tap("female");
        host.tap("btn_true");
        // Choosing female is stored as sex 0.
        host.until(() -> server().get("sex").getAsInt() == 0);

        // camera: the photo lands in the file the app named, then the crop writes its square
        File picked = File.createTempFile("picked", ".png");
        write(picked);
        avatar("takeBtn", picked);
        String first = server().get("photo").getAsString();
        // gallery: a picked picture comes back as the result's data
        avatar("select_photo", picked);
        String second = server().get("photo").getAsString();
        // Each upload stores a new photo value, so the camera and gallery results must differ, and
        // the local user must hold the second.
        assertNotEquals(first, second);
        assertEquals(second, AppUserService.get().getAppUser().getPhoto());

        host.back();
        host.top(MainTabHostActivity.class);
        SimpleDraweeView head = (SimpleDraweeView) host.find("iv_head_me");
        // The Me head view is checked through its controller's text, which must hold the full
        // image URL of the second photo.
        assertTrue(head.getController().toString().contains(Urls.BASE_IMG_URL + second));
        assertTrue(host.texts().contains("大明"));
    }

    @Test
    public void refusedAvatarUploadReachesTheCaller() throws Exception {
        File photo = File.createTempFile("avatar", ".png");
        write(photo);
        // After logout the upload is refused, and onFail must receive the server's message.
        AppUserService.get().logout(null); // the server takes no photo without a signed-in user
        java.util.concurrent.atomic.AtomicReference<String> outcome = new java.util.concurrent.atomic.AtomicReference<>();
        AppUserService.get().uploadHead("", photo, new MyCallBack() {
            @Override public void onSuccess(int code, String msg) { outcome.set("success"); }
            @Override public void onFail(int code, Exception exception, String msg) { outcome.set(msg); }
        });
        // The callback arrives later, so the outcome is awaited before it is compared.
        host.until(() -> outcome.get() != null);
        assertEquals("请先登录", outcome.get());
    }

    /** The photo files of two screens' managers stay apart after a third manager was released. */
    @Test
    public void tempFilesOfLiveManagersStayApart() throws Exception {
        // Both calls give a manager; releasing one, and later a third, must not empty the file the
        // live one handed out.
        FileManager released = FileManager.getInstance(), live = FileManager.getInstance();
        released.release();
        File kept = live.getNewFile();
        write(kept);
        FileManager other = FileManager.getInstance();
        other.getNewFile();
        other.release();
        assertTrue(kept.length() > 0);
    }

    @Test
    public void aRefusedAvatarTellsSoAndKeepsTheOldOne() throws Exception {
        host.start(MainTabHostActivity.class, null);
        host.tap("我的");
        host.tap("iv_head_me");
        String photo = AppUserService.get().getAppUser().getPhoto();
        JsonObject refused = server();
        // An expired sign in the saved user makes the server refuse the upload.
        refused.addProperty("userSign", "expired");   // the server refuses the upload
        AppUserService.get().saveAppUser(refused.toString());
        File picked = File.createTempFile("picked", ".png");
        write(picked);
        host.tap("iv_head_me");
        host.tap("select_photo");
        // The first pick answers the gallery request and the second answers the crop.
        host.pick(picked);
        host.pick(picked);
        host.until(() -> host.texts().contains("请先登录"));
        SimpleDraweeView head = (SimpleDraweeView) host.top().findViewById(com.telbetra.food.R.id.iv_head_me);
        // The head view must still point at the old photo's URL.
        assertTrue(head.getController().toString(), head.getController().toString().contains(Urls.BASE_IMG_URL + photo));
        // an error status from the server is a failed upload too
        host.clearToast();
        // While down(true) is set, the server answers with an error status; it is set back to
        // false at the end.
        com.telbetra.food.server.FoodServer.down(true);
        host.tap("iv_head_me");
        host.tap("select_photo");
        host.pick(picked);
        host.pick(picked);
        host.until(() -> host.texts().contains("服务器异常，请稍候重试"));
        com.telbetra.food.server.FoodServer.down(false);
    }

    /** Picks the avatar by one button of the photo dialog, answers the outside request and the crop. */
    private void avatar(String button, File picked) throws Exception {
        String before = AppUserService.get().getAppUser().getPhoto();
        host.tap("iv_head_me");
        host.tap(button);
        host.pick(picked);
        // The crop request must point at a file that already holds the picked image.
        Intent crop = host.outside.get(host.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(new File(crop.getData().getPath()).length() > 0);
        host.pick(picked);
        // Waits for the photo to change, so a following call reads the new value as its before.
        host.until(() -> !before.equals(AppUserService.get().getAppUser().getPhoto()));
    }

    private static void write(File file) {
        // A 40×40 single-colour bitmap written as PNG at quality 100, so the file is never empty.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Wrapped unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private JsonObject server() {
        try {
            return Backend.call("{\"OPT\":\"45\",\"userSign\":\"" + sign + "\"}").getAsJsonObject("appUser");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
