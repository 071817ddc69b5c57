/*
 * An activity base that joins the TakePhoto flow with data binding and uploads the chosen image.
 * onCreate sets the bound content view and calls init. showTakePhotoOperationDialog offers camera
 * or gallery, and the camera path first passes a CAMERA permission check. Both paths write a
 * timestamped jpg, enable compression and use the library's own crop. TakePhoto then calls
 * takeSuccess, which shows a loading dialog and uploads the compressed image. The result goes to
 * onUpload or onUploadFail; both dismiss the loading dialog, and success also reaches the optional
 * OnUploadListener.
 */
package com.dratavan.cutesound.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingTakePhotoActivity<V extends ViewDataBinding> extends TakePhotoActivity implements View.OnClickListener {

    public V mBinding;
    /**
     * File names take the form prefix, millis, ".jpg", such as picture_1234.jpg when
     * currentTimeMillis returns 1234.
     */
    private static final String CAMERA_PREFIX = "picture_";
    private OnUploadListener onUploadListener;

    /**
     * Handed to checkPermission; superPermission starts the camera capture once the check lets it
     * through.
     */
    PermissionActivity.PermissionCallback checkPermissionListener = new PermissionActivity.PermissionCallback() {
        @Override
        public void superPermission() {
            takePhoto();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, ContentLayout.Layouts.of(getClass()));
        init();
    }

    /**
     * Left empty so subclasses can handle clicks.
     */
    @Override
    public void onClick(View v) {

    }

    protected abstract void init();

    protected void showTakePhotoOperationDialog() {
        ButtonItem buttonItem1 = new ButtonItem("拍照上传", () -> {
            checkPermissionAndStartCamera();
        });
        ButtonItem buttonItem2 = new ButtonItem("本地相册", () -> {
            // The parent folder is created if missing so the cropped image has somewhere to be
            // written.
            File file = FileUtil.createFile(BaseBindingTakePhotoActivity.this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(file);
            CompressConfig compressConfig = new CompressConfig.Builder().create();
            // This gallery path passes true where the camera path passes false; otherwise the two
            // setups match.
            getTakePhoto().onEnableCompress(compressConfig, true);
            CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
            // The cropped result comes back through takeSuccess or takeFail.
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        });
        List<ButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(buttonItem1);
        buttonItems.add(buttonItem2);
        getDialogManager().showBottomList(buttonItems, "取消", false);
    }

    private void checkPermissionAndStartCamera() {
        checkPermission(checkPermissionListener, R.string.ask_camera, Manifest.permission.CAMERA);
    }


    private void takePhoto() {
        File file = FileUtil.createFile(BaseBindingTakePhotoActivity.this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    /**
     * Both this and onUploadFail close the loading dialog that takeSuccess opened.
     */
    public void onUpload(String url) {
        if (onUploadListener != null) {
            onUploadListener.onUploadSuccess(url);
        }
        getDialogManager().dismissDialog();
    }

    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    @Override
    @SuppressLint("CheckResult")
    public void takeSuccess(TResult result) {
        getDialogManager().showLoading(this, "请稍后");
        // Uploads the compressed copy's path, which is why both pick paths enable compression.
        // bindToLifecycle ends the subscription with the activity's lifecycle, so no callback
        // reaches a destroyed screen. Exactly one of s (the uploaded URL) and throwable is set.
        FileModel.get().uploadFile(result.getImage().getCompressPath()).compose(bindToLifecycle()).subscribe((s, throwable) -> {
            if (throwable != null) {
                onUploadFail();
            } else {
                onUpload(s);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // No loading dialog was opened on this path, so there is nothing to dismiss.
        toast(msg);
    }

    /**
     * Only one listener is kept, and each call replaces it; with none set, a successful upload
     * only closes the loading dialog.
     */
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public interface OnUploadListener {
        void onUploadSuccess(String path);
    }

}
