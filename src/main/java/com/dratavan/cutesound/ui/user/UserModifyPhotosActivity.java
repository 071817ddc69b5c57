/*
 * Album manager for the "userId" extra. It loads the private photos from the user's profile into a
 * four-column grid whose adapter is in self mode, which adds a trailing "+" cell. Tapping a photo
 * asks for confirmation and deletes it. Tapping "+" offers camera or gallery, uploads the image
 * and adds its URL as a photo. After each successful delete or add, the profile is fetched again
 * and a new adapter replaces the old one.
 */
package com.dratavan.cutesound.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jph.takephoto.model.TResult;
import com.dratavan.cutesound.ErbanTakePhotoActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理自己的相册（extra "userId"）：点"+"拍照或从相册选图上传，点照片删除
 */
@SuppressLint("CheckResult")
public class UserModifyPhotosActivity extends BaseActivity implements ErbanTakePhotoActivity.TakePhotoCallback {

    private long userId;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的相册");
        userId = getIntent().getLongExtra("userId", 0);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        setContentView(recyclerView);
        loadPhotos();
    }

    /**
     * Each call builds a fresh list and adapter instead of updating the existing one. A null
     * profile or null photo list yields an empty grid that still shows the "+" cell.
     */
    private void loadPhotos() {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindToLifecycle())
                .subscribe((userInfo, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                        return;
                    }
                    List<UserPhoto> photos = new ArrayList<>();
                    if (userInfo != null && userInfo.getPrivatePhoto() != null) {
                        photos.addAll(userInfo.getPrivatePhoto());
                    }
                    UserPhotoAdapter adapter = new UserPhotoAdapter(photos, 0);
                    adapter.setSelf(true);
                    adapter.setImageClickListener(new UserPhotoAdapter.ImageClickListener() {
                        @Override
                        public void click(int position, UserPhoto photo) {
                            // The position is not used; the photo's pid identifies what to delete.
                            confirmDelete(photo);
                        }

                        @Override
                        public void addClick() {
                            List<ButtonItem> buttonItems = new ArrayList<>();
                            buttonItems.add(new ButtonItem("拍照上传", () -> ErbanTakePhotoActivity.startFromContext(UserModifyPhotosActivity.this, UserModifyPhotosActivity.this)));
                            buttonItems.add(new ButtonItem("本地相册", () -> ErbanTakePhotoActivity.startFromActivity(UserModifyPhotosActivity.this, UserModifyPhotosActivity.this)));
                            getDialogManager().showButtonItemsDialog(buttonItems, "取消", false);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                });
    }

    private void confirmDelete(UserPhoto photo) {
        getDialogManager().showOkCancelDialog("确定删除这张照片吗？", true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // On success the grid is rebuilt from a fresh profile load, not by removing the
                // cell locally.
                UserModel.get().requestDeletePhoto(photo.getPid())
                        .compose(bindToLifecycle())
                        .subscribe((result, e) -> {
                            if (e != null) {
                                toast(e.getMessage());
                            } else {
                                loadPhotos();
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, "请稍后");
        // Upload and add run as one chain, with the uploaded URL feeding requestAddPhoto. An error
        // at either step reaches the same callback and shows the same upload-failed toast.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .flatMap(url -> UserModel.get().requestAddPhoto(url))
                .compose(bindToLifecycle())
                .subscribe((r, e) -> {
                    // The progress dialog is closed on both outcomes before the result is handled.
                    getDialogManager().dismissDialog();
                    if (e != null) {
                        toast("上传失败");
                    } else {
                        loadPhotos();
                    }
                });
    }

    @Override
    public void onFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void onCancel() {
    }
}
