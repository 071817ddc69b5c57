/*
 * The library's TakePhotoActivity extends Activity; this stub extends the app's BaseActivity
 * instead, and its takeSuccess, takeFail and takeCancel have empty bodies.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

/**
 * Stands in for the TakePhoto library's TakePhotoActivity: an activity with a {@link TakePhoto}
 * whose results arrive in takeSuccess, takeFail and takeCancel.
 */
public class TakePhotoActivity extends com.dratavan.cutesound.base.BaseActivity {

    private static final String OUTPUT = "takephoto_output";

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            getTakePhoto().output = savedInstanceState.getParcelable(OUTPUT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(OUTPUT, getTakePhoto().output);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
