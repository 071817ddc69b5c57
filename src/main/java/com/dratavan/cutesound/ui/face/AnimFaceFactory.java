/*
 * Builds, on the calling thread, a frame animation for a received face. The animation is
 * repeatCount passes over the face's loading frames, then one result frame chosen by the face's
 * display type, then a short transparent frame. It returns null when the face id is unknown or the
 * display type is not handled.
 */
package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimFaceFactory {

    private static final String TAG = "AnimFaceFactory";

    private AnimFaceFactory() {
    }

    /**
     * 获取一个表情动画
     *
     * @param receiveInfo 描述信息
     * @param context     context
     * @param width       宽
     * @param height      高
     */
    public static AnimationDrawable get(FaceReceiveInfo receiveInfo, Context context, int width, int height) {
        long beforeTime = System.currentTimeMillis();
        FaceInfo faceInfo;
        AnimationDrawable animationDrawable = new AnimationDrawable();

        faceInfo = DynamicFaceModel.get().findFaceInfoById(receiveInfo.getFaceId());
        if (faceInfo == null) return null;
        int startIndex = faceInfo.getAnimationIndexStart();
        int endIndex = faceInfo.getAnimationIndexEnd();
        // Divides the duration by end - start. With start 0, end 10 and a duration of 1000, each
        // frame lasts 100 ms; the loop below adds all 11 indexes inclusive, so one pass plays for
        // 1100 ms.
        int framePeriod = (int) ((faceInfo.getAnimationDuration() + 0f) / (endIndex - startIndex));

        //加载动画
        int repeatCount = faceInfo.getRepeatCount();
        // A repeat count of zero or less adds no loading frames.
        while (repeatCount > 0) {
            for (int i = startIndex; i <= endIndex; i++) {
                animationDrawable.addFrame(new OneFaceDrawable(context, faceInfo.getFacePath(i), width, height), framePeriod);
            }
            repeatCount--;
        }

        //如果没有结果动画,将帧动画后面补一个透明背景,达到和有结果时候一样的效果
        if (faceInfo.getResultCount() <= 0) {
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            return animationDrawable;
        }


        //显示结果动画图片
        List<Integer> resultIndexList = receiveInfo.getResultIndexes();
        int period = faceInfo.getResultDuration();

        List<String> resultPath = new ArrayList<>();
        // Result indexes come from the received info and are turned into file paths by the face
        // definition.
        for (int i = 0; i < resultIndexList.size(); i++) {
            resultPath.add(faceInfo.getFacePath(resultIndexList.get(i)));
        }

        int resultType = faceInfo.getDisplayType();
        // A single result path always uses the plain one-image frame, whatever the display type.
        if (resultType == 0 || resultPath.size() == 1) {
            animationDrawable.addFrame(new OneFaceDrawable(context, resultPath.get(0), width, height), period);
        } else if (resultType == 1) {
            FlowFaceDrawable drawable = new FlowFaceDrawable(context, resultPath, width, height);
            drawable.setBounds(0, 0, width, height);
            animationDrawable.addFrame(drawable, period);
        } else if (resultType == 2) {
            OverlayFaceDrawable drawable = new OverlayFaceDrawable(context, resultPath, width, height);
            drawable.setBounds(0, 0, width, height);
            animationDrawable.addFrame(drawable, period);
        }else {
            // An unhandled display type discards the frames already built and gives the caller
            // null.
            return null;
        }

        new ColorDrawable(Color.TRANSPARENT).setBounds(0, 0, width, height);
        // Each result frame lasts getResultDuration ms, and the closing transparent frame lasts 10
        // ms.
        animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
        Log.e(TAG, "time consumed: " + (System.currentTimeMillis() - beforeTime));
        return animationDrawable;
    }
}
