package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the TakePhoto library's TakePhoto: opens the camera or the gallery, puts the
 * image in the given file, compresses it to the configured size and hands its path to the
 * activity's takeSuccess (takeFail on an error, takeCancel when the user backs out). Crops keep
 * the whole image (see {@link CropOptions}).
 */
public class TakePhoto {

    static final int CAMERA = 0x7101;
    static final int GALLERY = 0x7102;

    private final TakePhotoActivity activity;
    private CompressConfig compress = CompressConfig.ofDefaultConfig();
    Uri output;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    /** showProgress is not used: the work is done before the activity hears of it. */
    public void onEnableCompress(CompressConfig config, boolean showProgress) {
        compress = config;
    }

    public void onPickFromCapture(Uri outputUri) {
        output = outputUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputUri), CAMERA);
    }

    public void onPickFromCaptureWithCrop(Uri outputUri, CropOptions options) {
        onPickFromCapture(outputUri);
    }

    public void onPickFromGalleryWithCrop(Uri outputUri, CropOptions options) {
        output = outputUri;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
    }

    /** Picks one image: the callers read only the first of the result. */
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        onPickFromGalleryWithCrop(Uri.fromFile(new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg")), options);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.takeFail(new TResult(null), "没有可用的相机或相册");
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA && requestCode != GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        try {
            File file = new File(output.getPath());
            if (requestCode == GALLERY) {
                if (data == null || data.getData() == null) {
                    throw new IOException("没有选到图片");
                }
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            activity.takeSuccess(new TResult(new TImage(compress(file))));
        } catch (IOException | RuntimeException e) {
            activity.takeFail(new TResult(null), "图片获取失败: " + e.getMessage());
        }
    }

    /** Lowers the JPEG quality, then halves the size, until the image fits the maximum size. */
    private String compress(File file) throws IOException {
        if (file.length() <= compress.getMaxSize()) {
            return file.getPath();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("不是图片");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= compress.getMaxSize() || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                break;
            }
            if (quality > 30) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            }
        }
        File compressed = new File(file.getParent(), "compressed_" + file.getName());
        try (OutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
        }
        return compressed.getPath();
    }
}
