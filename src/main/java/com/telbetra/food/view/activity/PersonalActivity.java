/*
 * Shows the signed-in user's profile (avatar, nickname, sex, age) and sends edits to the server.
 * init fills the views from AppUserService's cached user, then attaches one TextWatcher to all
 * three text views. Any later change to their text sends all three values through setUserData.
 * Changing the avatar runs dialog, then camera or gallery, then system crop into cropOutputUri,
 * then compression into outPutFile, then UploadService. The fields cropOutputUri, cameraUri,
 * outPutFile and dialog carry state across these result callbacks, and a successful save sets
 * result code 2 for the caller.
 */
package com.telbetra.food.view.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.AppUser;
import com.telbetra.food.bean.result.UploadAvatarResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.UploadService;
import com.telbetra.food.service.common.MyCallBack;
import com.telbetra.food.utils.BmpUtil;
import com.telbetra.food.utils.FileManager;
import com.telbetra.food.utils.GetPathFromUri4kitkat;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.widgets.EditTextDialog;
import com.telbetra.food.view.widgets.GetPhotoDialog;
import com.rennetra.library.framework.http.HttpLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalActivity extends BaseActivity {
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_head_me)
    SimpleDraweeView ivHeadMe;
    /**
     * Assigned in init and used to create a new file for every camera capture and crop target.
     */
    private FileManager mFileManager;
    /**
     * Request codes. PICK_PHOTO is the code used for gallery picks and CAMERA for camera capture.
     * Both lead to the CROP_PHOTO step.
     */
    public static final int PICK_PHOTO = 0;
    /**
     * onActivityResult switches on these three codes, so their values must stay distinct.
     */
    public static final int CROP_PHOTO = 1;
    public static final int CAMERA = 2;
    /**
     * Created anew each time uploadHead opens the dialog; the crop activity writes its result here
     * and the CROP_PHOTO branch reads it back.
     */
    private Uri cropOutputUri;
    /**
     * Created once in init; each successful crop overwrites it with the compressed image that is
     * then uploaded and shown.
     */
    private File outPutFile;
    /**
     * Set only when the camera button is pressed; the camera writes the full image here and it
     * becomes the crop source.
     */
    private Uri cameraUri;
    /**
     * Kept so onActivityResult can dismiss the picker after the crop returns.
     */
    private GetPhotoDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout inflation and view binding come before super.onCreate, so the bound fields are
        // already set when the base call runs.
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // User data is written into the views before the watchers are attached at the end of init,
        // so filling them in does not trigger a server update.
        initUserData();
        mFileManager = FileManager.getInstance();
        try {
            outPutFile = mFileManager.getNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvNickname.addTextChangedListener(textWatcher);
        tvSex.addTextChangedListener(textWatcher);
        tvAge.addTextChangedListener(textWatcher);
    }

    //初始化页面用户数据
    private void initUserData() {
        AppUser appUser = AppUserService.get().getAppUser();
        // The avatar URL is the image base URL with the user's stored photo path appended.
        ivHeadMe.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + appUser.getPhoto()));
        tvNickname.setText(appUser.getNick_name() != null ? appUser.getNick_name() : "");
        // Sex code 0 shows "女", 1 shows "男", and any other value leaves the field blank.
        switch (appUser.getSex()) {
            case 0:
                tvSex.setText("女");
                break;
            case 1:
                tvSex.setText("男");
                break;
            default:
                tvSex.setText("");
        }
        // The age is shown as its decimal string, for example 25 becomes "25".
        tvAge.setText(String.valueOf(appUser.getAge()) != null ? String.valueOf(appUser.getAge()) : "");
    }

    @OnClick({R.id.iv_head_me, R.id.llyt_nickname, R.id.llyt_sex, R.id.llyt_age})
    public void onClick(View view) {
        // The avatar starts the photo flow; each row opens an EditTextDialog that is handed the
        // TextView to fill. The nickname takes text input, sex a radio choice and age numeric
        // input.
        switch (view.getId()) {
            case R.id.iv_head_me:
                uploadHead();
                break;
            case R.id.llyt_nickname:
                EditTextDialog editTextDialog = new EditTextDialog(this, "昵称", 8);
                editTextDialog.setInputDialog(tvNickname, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.llyt_sex:
                editTextDialog = new EditTextDialog(this, "性别", 1);
                editTextDialog.setRadioDialog(tvSex);
                break;
            case R.id.llyt_age:
                editTextDialog = new EditTextDialog(this, "年龄", 2);
                editTextDialog.setInputDialog(tvAge, InputType.TYPE_CLASS_NUMBER);
                break;

        }
    }

    //编辑资料监听
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Nothing is sent while nickname or sex is empty; for example, a user whose sex code
            // is 2 shows a blank sex and triggers no updates until a sex is chosen.
            if (!"".equals(tvNickname.getText().toString())&&!"".equals(tvSex.getText().toString())&&tvAge.getText().toString()!=null){
                setUserData(tvNickname.getText().toString(),tvSex.getText().toString(),tvAge.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    //跟新用户信息
    private void setUserData(String nick_name,String sex,String age) {
        // Sends the current user sign with the three displayed values.
        AppUserService.get(mActivity, false)
                .setUserData(AppUserService.get().getUserSign(this)
                        , nick_name
                        , sex
                        , age
                        , new MyCallBack() {
                    @Override
                    public void onSuccess(int statuCode, String content) {
                        // Only status 1 counts as saved and sets result code 2; other statuses
                        // change nothing.
                        if (statuCode == 1) {
                            setResult(2);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, Exception e, String content) {
                        // The failure content from the service is shown as a toast.
                        toastMsg(content);
                    }
                });
    }

    //上传头像
    private void uploadHead() {
        try {
            // A new crop target is made on every dialog open; if file creation throws,
            // cropOutputUri keeps its previous value.
            cropOutputUri = Uri.fromFile(mFileManager.getNewFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        GetPhotoDialog.MyBuilder builder = new GetPhotoDialog.MyBuilder(this);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setFirstBtn(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Each camera press gets its own new file; if that fails the method returns
                    // without launching the camera.
                    cameraUri = Uri.fromFile(mFileManager.getNewFile());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                launchActivityForTakePicture(CAMERA, cameraUri);
            }
        });
        builder.setSecondBtn(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The gallery path needs no output file; the picked image's URI comes back in the
                // result intent.
                launchActivityForSelectPicture(PICK_PHOTO);
            }
        });
        // The built dialog is stored so the crop result can close it.
        dialog = builder.create();
        dialog.show();
    }

    protected void launchActivityForTakePicture(int requestCode, Uri outPutFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the image to this URI, which is why the CAMERA
        // result branch reads cameraUri rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFile);
        try {
            startActivityForResult(intent, requestCode);
        } catch (SecurityException e) {
            // requires Manifest.permission.CAMERA
            // 用户没有给那个Permission
            ToastUtils.show(this, "请在手机设置里打开本应用的相机权限");
        }
    }

    /**
     * 弹出选择图片的框
     *
     * @param requestCode
     */
    protected void launchActivityForSelectPicture(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("scale", true);
        try {
            startActivityForResult(intent, requestCode);
        } catch (SecurityException e) {
            ToastUtils.show(this, "请在手机设置里打开本应用的相机权限");
        }
    }

    /**
     * 传入需要裁剪的图片和输出位置
     *
     * @param requestCode
     * @param sourcePicture
     */
    protected void launchActivityForCropPicture(int requestCode, Uri sourcePicture, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source URI is turned into a file path by GetPathFromUri4kitkat and wrapped in the
        // file scheme before it is handed to the crop activity.
        intent.setDataAndType(Uri.parse("file://"+GetPathFromUri4kitkat.getPath(this,sourcePicture)), "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        // The crop activity writes its result to outputUri, which callers pass as cropOutputUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, "未找到可裁剪图片的应用");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results both start a crop into cropOutputUri; only the crop result
        // compresses, uploads and updates the view.
        switch (requestCode) {
            case PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's content URI in the intent data.
                    Uri sourUri = data.getData();
                    launchActivityForCropPicture(CROP_PHOTO, sourUri, cropOutputUri);
                }
                break;
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    launchActivityForCropPicture(CROP_PHOTO, cameraUri, cropOutputUri);
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {  //图片裁剪成功，并获得cropUri
                    // If the crop target was never created, the dialog is closed and nothing is
                    // uploaded.
                    if (cropOutputUri == null) {
                        dialog.dismiss();
                        return;
                    }
                    // The path part of the crop output URI is passed to BmpUtil to load a
                    // compressed bitmap.
                    Bitmap photo = BmpUtil.compressImageFromFile(cropOutputUri.getSchemeSpecificPart());
                    FileOutputStream fos = null;
                    try {
                        // The bitmap is written to outPutFile, and that same file is then given to
                        // the upload; the stream is closed in the finally block.
                        fos = new FileOutputStream(outPutFile);//将压缩好的 bitmap 写入到目标文件
                        photo.compress(Bitmap.CompressFormat.PNG, 70, fos);
                        UploadService.get().updateAvatar(outPutFile, new HttpLoadingListener<UploadAvatarResult>() {
                            @Override
                            public void onSuccess(int statusCode, UploadAvatarResult result) {
                                // Saving the returned user makes later reads of the cached user
                                // see the new photo path.
                                AppUserService.get().saveAppUser(result.getAppUser());
                                setResult(2);
                            }

                            @Override
                            public void onFailure(int statusCode, final String reason) {
                                // runOnUiThread makes the view and toast updates happen on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server keeps the old avatar, so the view shows it again.
                                        ivHeadMe.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + AppUserService.get().getAppUser().getPhoto()));
                                        toastMsg(reason);
                                    }
                                });
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A crop that went through shows outPutFile in the avatar view; any crop result
                // closes the picker dialog.
                if (resultCode == RESULT_OK) ivHeadMe.setImageURI(Uri.fromFile(outPutFile));
                // The picker dialog is dismissed after every crop result, whether or not it
                // succeeded.
                dialog.dismiss();
                break;
        }

    }
}
