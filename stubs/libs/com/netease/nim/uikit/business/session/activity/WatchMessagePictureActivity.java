// Stand-in for the IM UI kit's WatchMessagePictureActivity: shows a picture message's image full screen (Glide), built in
// code. The picture is the "path" (a local file that exists) or else the "url" of the attachment's JSON.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

import java.io.File;

public class WatchMessagePictureActivity extends Activity {
    public static void start(Context context, IMMessage message) {
        String picture = null;
        try {
            JSONObject json = new JSONObject(message.getAttachment().toJson(false));
            String path = json.optString("path", null);
            picture = path != null && new File(path).exists() ? path : json.optString("url", null);
        } catch (Exception e) {
            // no attachment, or not JSON: nothing to show
        }
        if (picture != null) {
            context.startActivity(new Intent(context, WatchMessagePictureActivity.class).putExtra("picture", picture));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
        Glide.with(this).load(getIntent().getStringExtra("picture")).into(view);
    }
}
