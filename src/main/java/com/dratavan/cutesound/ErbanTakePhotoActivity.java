/*
 * Lets a caller pick one gallery photo, several gallery photos or a new camera shot, each cropped,
 * and returns the outcome through a callback. The static start methods store the caller's callback
 * in a shared static field, then launch this screen with an operation type in the intent extras.
 * onCreate reads that type and starts the matching TakePhoto action. The camera path first goes
 * through a permission check. The library then calls takeSuccess, takeFail or takeCancel, each of
 * which forwards to the stored callback and finishes the screen. onDestroy clears the callback.
 */
package com.dratavan.cutesound;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.xchat_android_library.utils.file.FileHelper;

import java.io.File;

public class ErbanTakePhotoActivity extends TakePhotoActivity {
	/**
	 * 选照片/拍照 操作
	 */
	public static final String OPERATION_TYPE = "OPERATION_TYPE";

	/**
	 * 多选时，能选择的照片数
	 */
	public static final String MULTIPLE_SELECT_PHOTO_LIMIT = "MULTIPLE_SELECT_PHOTO_LIMIT";

	/**
	 * Shared by all instances because the intent cannot carry a callback object. A new launch
	 * replaces it, and it is null after onDestroy, so results arriving then are dropped by the
	 * null checks.
	 */
	private static TakePhotoCallback callback;

	/**
	 * Type 1 selects the single-photo gallery path in onCreate.
	 */
	public static void startFromActivity(Activity activity, TakePhotoCallback callback) {
		Bundle extras = new Bundle();
		extras.putInt(OPERATION_TYPE, 1);
		launch(activity, extras, callback);
	}

	/**
	 * Type 2 selects the camera path, which asks for the camera permission first.
	 */
	public static void startFromContext(Context context, TakePhotoCallback callback) {
		Bundle extras = new Bundle();
		extras.putInt(OPERATION_TYPE, 2);
		launch(context, extras, callback);
	}

	private static void launch(Context context, Bundle extras, TakePhotoCallback photoCallback) {
		callback = photoCallback;
		Intent intent = new Intent(context, ErbanTakePhotoActivity.class);
		intent.putExtras(extras);
		// Starting an activity from a non-Activity context, such as the application context, needs
		// a new task, so the flag is added only in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to 1, so an intent without extras picks one photo from the gallery.
		// A type other than 1, 2 or 3 starts no operation.
		int operationType = getIntent().getIntExtra(OPERATION_TYPE, 1);
		int photoLimit = getIntent().getIntExtra(MULTIPLE_SELECT_PHOTO_LIMIT, 1);

		if (operationType == 1) {
			pickFromGallery();
		} else if (operationType == 2) {
			requestCameraPermission();
		} else if (operationType == 3) {
			pickMultiple(photoLimit);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the static reference so the caller's callback is not held after this screen is
		// gone.
		callback = null;
		super.onDestroy();
	}

	@Override
	public void takeSuccess(TResult result) {
		if (callback != null) {
			callback.onSuccess(result);
		}
		// The screen serves a single pick, so it closes once the result has been handed over.
		finish();
	}


	@Override
	public void takeFail(TResult result, String msg) {
		if (callback != null) {
			callback.onFail(result, msg);
		}
		finish();
	}

	@Override
	public void takeCancel() {
		if (callback != null) {
			callback.onCancel();
		}
		finish();
	}

	/**
	 * For each pick, the caller gets one of these three calls, from the matching take* override.
	 */
	public interface TakePhotoCallback {

		void onSuccess(TResult result);

		void onFail(TResult result, String msg);

		void onCancel();
	}

	/**
	 * 从相册中选择照片
	 */
	private void pickFromGallery() {
		// The file name carries the current millisecond count, so repeated picks get distinct file
		// names. The parent directory is created if missing, before the URI is handed to the
		// library as the crop output.
		File newFile = FileHelper.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
		if(!newFile.getParentFile().exists()){
			newFile.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(newFile);
		CompressConfig config = new CompressConfig.Builder()
		                                          .create();
		// Compression uses the builder's default settings. The flag passed here is true, while the
		// camera path passes false.
		getTakePhoto().onEnableCompress(config, true);
		CropOptions cropOptions = new CropOptions.Builder()
		                                         .setWithOwnCrop(true)
		                                         .create();
		// Cropping uses the library's own crop screen, not an external crop app.
		getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
	}

	private void pickMultiple(int photoLimit) {
		File newFile = FileHelper.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
		if(!newFile.getParentFile().exists()){
			newFile.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(newFile);
		CompressConfig config = new CompressConfig.Builder()
				.create();
		getTakePhoto().onEnableCompress(config, true);
		CropOptions cropOptions = new CropOptions.Builder()
				.setWithOwnCrop(true)
				.create();
		// Lets the user select up to photoLimit images, each cropped with the same options. The
		// default limit is 1 when the extra is absent.
		getTakePhoto().onPickMultipleWithCrop(photoLimit, cropOptions);
	}

	/**
	 * Passed to checkPermission. Its superPermission hook is where the camera capture actually
	 * begins.
	 */
	PermissionActivity.PermissionCallback permissionCallback = new PermissionActivity.PermissionCallback() {
		@Override
		public void superPermission() {
			takePhotoFromCamera();
		}
	};

	/**
	 * 请求照相权限
	 */
	private void requestCameraPermission() {
		// Asks for the CAMERA permission together with the ask_camera string resource. Capture
		// starts only through permissionCallback.
		checkPermission(permissionCallback,  R.string.ask_camera, Manifest.permission.CAMERA);
	}

	/**
	 * 拍摄新文件并选择照片
	 */
	private void takePhotoFromCamera() {
		File newFile = FileHelper.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
		if(!newFile.getParentFile().exists()){
			newFile.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(newFile);
		CompressConfig config = new CompressConfig.Builder()
														.create();
		// Same default compression as the gallery paths, but with the flag set to false.
		getTakePhoto().onEnableCompress(config, false);
		CropOptions cropOptions = new CropOptions.Builder()
																  .setWithOwnCrop(true)
																  .create();
		// The captured image is written to imageUri and then cropped with the library's own crop
		// screen.
		getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
	}
}
