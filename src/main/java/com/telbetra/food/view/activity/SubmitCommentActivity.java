/*
 * Lets the user rate an order, write a comment and attach up to TOTAL_PIC photos, then posts the
 * comment to the server. Photos come from the camera or the gallery, and both paths pass through a
 * crop step in onActivityResult. The cropped photo is recompressed to JPEG, shown in the grid and
 * uploaded at once, and its returned id is stored in photoIdList. pics, outPutFileList and
 * photoIdList are kept aligned by grid slot, and now_pic names the slot being filled. On submit,
 * the non-empty ids are joined with commas and sent along with the rating and the text.
 */
package com.telbetra.food.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Details;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.OrderDetail;
import com.telbetra.food.bean.result.UploadCmtPhotoResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.UploadService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.BmpUtil;
import com.telbetra.food.utils.CheckUtil;
import com.telbetra.food.utils.FileManager;
import com.telbetra.food.utils.GetPathFromUri4kitkat;
import com.telbetra.food.utils.MsgUtils;
import com.telbetra.food.view.widgets.GetPhotoDialog;
import com.rennetra.library.framework.http.HttpLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:提交评论页面
 */
public class SubmitCommentActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;

    @Bind(R.id.tv_menu)
    TextView tvMenu;

    @Bind(R.id.rbar_score)
    RatingBar rbarScore;

    @Bind(R.id.et_feel)
    EditText etFeel;

    @Bind(R.id.gv_comment)
    GridView gvComment;

    private GetPhotoDialog dialog;
    private FileManager mFileManager;
    /**
     * Files of the attached photos, kept in the same slot order as pics and photoIdList.
     */
    private ArrayList<File> outPutFileList;
    private GridAdapter adapter;
    /**
     * Uri the camera app is told to write its capture to; each camera pick gets a new file.
     */
    private Uri cameraUri;
    /**
     * File Uri of outPutFile. The crop app writes its result here, and the compressed JPEG later
     * overwrites the same file.
     */
    private Uri cropOutputUri;
    /**
     * Static, so every instance of this activity shares it. Each call to toPhoto replaces it with
     * a new file.
     */
    private static File outPutFile;

    /**
     * Grid slot that the current pick will fill, set from the position of the tapped cell.
     */
    private int now_pic = 0;
    private final static int TOTAL_PIC = 20;
    /**
     * Per-slot counter. A count of 1 after a pick means the slot had never held a photo, so the
     * pick appends. A count above 1 means the slot is being refilled, so the old entry is
     * replaced.
     */
    private int[] slotFillCounts = new int[TOTAL_PIC];
    private List<Bitmap> pics = new ArrayList<Bitmap>();
    /**
     * Server id for each slot. A slot holds "" while its upload is pending or after the upload
     * failed.
     */
    private List<String> photoIdList = new ArrayList<String>();
    /**
     * Comma-joined ids, rebuilt on every tap of the submit button.
     */
    private String photoIds = "";

    private Order orderItem;
    private OrderDetail orderDetail;

    /**
     * Request codes that onActivityResult switches on.
     */
    public static final int PICK_PHOTO = 0;
    public static final int CROP_PHOTO = 1;
    public static final int CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already set when it runs.
        setContentView(R.layout.activity_submit_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mFileManager = FileManager.getInstance();
        outPutFileList = new ArrayList<File>();

        adapter = new GridAdapter(this);
        gvComment.setAdapter(adapter);

        // Without an orderItem extra, the header views stay empty and orderItem stays null.
        if (getIntent().getSerializableExtra("orderItem") != null) {
            orderItem = (Order) getIntent().getSerializableExtra("orderItem");
            orderDetail = (OrderDetail) getIntent()
                    .getSerializableExtra("orderDetail");
            initView();
        }
    }

    /**
     * Description:初始化页面显示
     */
    private void initView() {
        tvTitle.setText(orderItem.getKitchen_name());
        // The image address is the base image URL with the cook's photo path appended.
        ivHead.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL
                + orderItem.getCook_photo()));
        if (orderDetail != null) {
            // Each menu name is appended with a trailing space, so two dishes give "A B ".
            for (Details menu : orderDetail.getDetails()) {
                tvMenu.append(menu.getMenu_name() + " ");
            }
        }
    }

    @OnClick(R.id.btn_go_comment)
    public void onClick() {
        // If the comment text is empty, the code only shows a toast and sends nothing.
        if ("".equals(CheckUtil.getEditText(etFeel))) {
            toastMsg("请输入您对本次用餐的感受");
        } else {
            // photoIds is reset first so that repeated taps don't pile up ids. For photoIdList
            // ["12", "", "7"] the loop builds "12,7," and the trim below turns it into "12,7".
            photoIds = "";
            for (int i = 0; i < photoIdList.size(); i++) {
                // A slot whose upload failed holds "" and is left out.
                if (!"".equals(photoIdList.get(i))) photoIds += photoIdList.get(i) + ",";
            }
            // When nothing was appended, photoIds still refers to the "" literal assigned above,
            // so this reference check skips the trim. Otherwise the trailing comma is dropped.
            if (photoIds != "") {
                // 去掉最后一个逗号
                photoIds = photoIds.substring(0, photoIds.length() - 1);
            }
            submitComment();
        }
    }

    /**
     * Description:发表评论
     */
    private void submitComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OPT", "36");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("orderId", String.valueOf(orderItem.getId()));
        params.put("cookId", String.valueOf(orderItem.getCook_id()));
        // The rating is cast to int, so 3.5 stars is sent as 3.
        params.put("grade", String.valueOf((int) rbarScore.getRating()));
        params.put("content", CheckUtil.getEditText(etFeel));
        // photoIds is left out of the request when no photo id was collected.
        if (photoIds != "") {
            params.put("photoIds", photoIds);
        }
        HttpService.get(mActivity, true).postString(params,
                new HttpRespListener<String>() {
                    @Override
                    public void onSuccess(int statuCode, String result) {
                        // Only status 1 is handled. Any other status code leaves the user on this
                        // page and shows no message.
                        if (statuCode == 1) {
                            // 设置标记为true，表示当前订单已完成
                            MsgUtils.setKeyOrderFinish(true);
                            // 触发首页订单小红点
                            EventBus.getDefault().post("redDot");

                            toastMsg("评价成功");
                            Intent intent = new Intent(mActivity,
                                    MainTabHostActivity.class);
                            // CLEAR_TOP brings back an existing main screen and closes the
                            // activities above it, this one included. The extra marks the launch
                            // as coming from an order.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("intentForm", "order");
                            launchActivity(intent);
                        }
                    }
                });
    }

    /**
     * Description:跳转到获取照片方式选择对话框
     */
    private void toPhoto() {
        try {
            // The crop target file is created before the dialog is shown. If no file can be made,
            // the dialog never opens.
            outPutFile = mFileManager.getNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        cropOutputUri = Uri.fromFile(outPutFile);

        GetPhotoDialog.MyBuilder builder = new GetPhotoDialog.MyBuilder(
                mActivity);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setFirstBtn(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The camera gets its own new file, separate from the crop target.
                    cameraUri = Uri.fromFile(mFileManager.getNewFile());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                launchActivityForTakePicture(CAMERA, cameraUri);
                dialog.dismiss();
            }
        });
        builder.setSecondBtn(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gallery result comes back under PICK_PHOTO, and onActivityResult routes it
                // to cropping.
                launchActivityForSelectPicture(PICK_PHOTO);
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * For demonstrate how to call the camera.
     *
     * @param requestCode
     */
    protected void launchActivityForTakePicture(int requestCode, Uri outPutFile) {
        // The camera app writes the photo to the given Uri instead of returning it in the result
        // intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFile);
        startActivityForResult(intent, requestCode);
    }

    /**
     * For demonstrate how to call the Picture.
     *
     * @param requestCode
     */
    protected void launchActivityForSelectPicture(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // setAction replaces ACTION_GET_CONTENT, so the intent that is sent is ACTION_PICK,
        // limited to images.
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("scale", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * For demonstrate how to crop the Picture.
     *
     * @param requestCode
     */
    protected void launchActivityForCropPicture(int requestCode,
                                                Uri sourcePicture, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String path = "file://"
                + GetPathFromUri4kitkat.getPath(SubmitCommentActivity.this,
                sourcePicture);
        intent.setDataAndType(Uri.parse(path), "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // If no crop app is installed, only a toast is shown. No CROP_PHOTO result arrives, so the
        // picked photo is never added.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            toastMsg("未找到可裁剪图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri sourUri;
        // Gallery and camera results both go on to cropping into cropOutputUri, and only the
        // CROP_PHOTO result adds a photo. A result other than RESULT_OK at any step ends the flow.
        switch (requestCode) {
            case PICK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    sourUri = data.getData();
                    launchActivityForCropPicture(CROP_PHOTO, sourUri,
                            cropOutputUri);
                }
                break;
            case CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    launchActivityForCropPicture(CROP_PHOTO, cameraUri,
                            cropOutputUri);
                }
                break;
            case CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // cropOutputUri points at outPutFile, so the cropped image is loaded,
                    // compressed and written back to that same file at JPEG quality 70. A null
                    // bitmap or a file that cannot be opened stops the flow here, and no photo is
                    // added.
                    Bitmap bitmap = BmpUtil.compressImageFromFile(cropOutputUri
                            .getSchemeSpecificPart());// 加载图片的Bitmap,压缩裁剪过的照片
                    if (bitmap == null) break;
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(outPutFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);// 将返回的图片存储到文件
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // slotFillCounts counts how often each grid slot has been filled. It has TOTAL_PIC (20)
                    // entries, one per position.
                    slotFillCounts[now_pic]++;
                    // Example: the first pick into slot 0 raises its count to 1, so the bitmap is
                    // appended. Tapping that photo again raises the count to 2, so the old file
                    // and id are removed and the bitmap is replaced in place.
                    if (slotFillCounts[now_pic] > 1) {// 如果曾经覆盖过一次，就不再加入了
                        outPutFileList.remove(now_pic);
                        photoIdList.remove(now_pic);
                        pics.set(now_pic, bitmap);
                    } else {// 第一次覆盖一个位置
                        pics.add(bitmap);
                    }
                    adapter.notifyDataSetChanged();
                    // The new file goes in at the slot index, keeping outPutFileList (and
                    // photoIdList, "" until the upload answers) in the same order as pics.
                    outPutFileList.add(now_pic, outPutFile);
                    photoIdList.add(now_pic, "");
                    // The upload starts right away, and the slot's id is filled in when it
                    // answers.
                    uploadPic(outPutFile);
                    Log.i("photo", outPutFileList.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Description:上传照片接口
     *
     * @param file
     */
    private void uploadPic(final File file) {
        // Both callbacks switch to the UI thread before they touch the lists or the dialog.
        UploadService.get().uploadCmtPhoto(file,
                new HttpLoadingListener<UploadCmtPhotoResult>() {

                    @Override
                    public void onSuccess(int statuCode,
                                          UploadCmtPhotoResult result) {
                        if (statuCode == 1) {
                            // The id goes to the slot that holds this file now, on the UI thread.
                            final String id = String.valueOf(result.getId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The slot is looked up again by file, because the photo may
                                    // have shifted, been replaced or been deleted since the upload
                                    // started. If it was replaced or deleted, indexOf returns -1
                                    // and the id is dropped.
                                    int slot = outPutFileList.indexOf(file);
                                    if (slot >= 0) photoIdList.set(slot, id);
                                }
                            });
                        } else {
                            // On any status other than 1, the slot keeps "", so onClick leaves it
                            // out of photoIds.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, final String strMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                toastMsg(strMsg);

                            }
                        });
                    }
                });
    }

    /**
     * Draws one cell for each bitmap in pics plus a trailing add cell, reading pics directly by
     * position.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra cell is the add button. With 2 photos there are 3 cells and position 2 is
            // the add cell; with TOTAL_PIC photos there is none.
            return Math.min(pics.size() + 1, TOTAL_PIC);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_submit_comment_pic, null,
                        false);
                holder = new ViewHolder();
                holder.iv_pic = (ImageButton) convertView
                        .findViewById(R.id.iv_pic);
                holder.iv_pic_del = (ImageButton) convertView
                        .findViewById(R.id.iv_pic_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell at index pics.size() is the add cell. It shows the add icon and hides the
            // delete button.
            if (position == pics.size()) {
                holder.iv_pic.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.icon_add_pic));
                holder.iv_pic_del.setVisibility(View.GONE);
            } else {
                holder.iv_pic.setImageBitmap(pics.get(position));
                holder.iv_pic_del.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind because a recycled view still carries the listener
            // for its old position. Tapping either a photo or the add cell starts a new pick for
            // that slot.
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    now_pic = position;
                    toPhoto();
                }
            });
            holder.iv_pic_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After removing one of 3 photos, pics.size() is 2, and slotFillCounts[2] = 0 marks the
                    // slot that is now the add cell as never filled. The next pick there appends
                    // instead of replacing.
                    pics.remove(position);
                    slotFillCounts[pics.size()] = 0;
                    // The file and id at the same index are removed as well, which keeps the three
                    // lists aligned.
                    outPutFileList.remove(position);
                    photoIdList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds the two buttons of a cell so that recycled views can skip findViewById.
         */
        class ViewHolder {
            public ImageButton iv_pic;
            public ImageButton iv_pic_del;
        }

    }
}
