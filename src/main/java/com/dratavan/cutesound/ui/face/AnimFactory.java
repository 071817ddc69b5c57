/*
 * Produces face animations as RxJava Singles. Their work runs on the io scheduler each time they
 * are subscribed, and the result or error is delivered on the Android main thread. Both methods
 * build the same frame order: loading frames repeated repeatCount times, a result frame picked by
 * display type, and a 10 ms transparent tail. The first method uses face id 24 with result indexes
 * 14 to 18. The second takes these from a FaceReceiveInfo, lets three flags drop the loading,
 * result or tail parts, and also handles display type 3. Failures reach the subscriber through
 * onError.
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

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AnimFactory {

    private static final String TAG = "AnimFactory";

    private AnimFactory() {
    }

    /**
     * 使用固定的表情 id 和固定的结果序号生成表情动画
     */
    public static Single<AnimationDrawable> getFaceAnimation(Context context, int width, int height) {
        // Nothing inside runs until subscription, and each subscription builds a new drawable.
        return Single.create((SingleOnSubscribe<AnimationDrawable>) emitter -> {
            long beforeTime = System.currentTimeMillis();
            FaceInfo faceInfo;
            AnimationDrawable animationDrawable = new AnimationDrawable();

            //查询表情 faceId
            faceInfo = DynamicFaceModel.get().findFaceInfoById(24);
            if (faceInfo == null) {
                // A missing face ends the Single with an error instead of a partial drawable.
                emitter.onError(new Throwable("no face"));
                return;
            }
            int startIndex = faceInfo.getAnimationIndexStart();
            int endIndex = faceInfo.getAnimationIndexEnd();
            // The same timing rule applies in every method here: with start 2, end 6 and duration
            // 800, each of the five frames 2 to 6 lasts 200 ms.
            int framePeriod = (int) ((faceInfo.getAnimationDuration() + 0f) / (endIndex - startIndex));

            //加载动画
            int repeatCount = faceInfo.getRepeatCount();
            while (repeatCount > 0) {
                for (int i = startIndex; i <= endIndex; i++) {
                    animationDrawable.addFrame(new OneFaceDrawable(context, faceInfo.getFacePath(i), width, height), framePeriod);
                }
                repeatCount--;
            }

            //没有结果动画,将帧动画后面补一个透明背景,达到和有结果时候一样的效果
            if (faceInfo.getResultCount() <= 0) {
                animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
                emitter.onSuccess(animationDrawable);
                return;
            }


            //显示结果动画图片
            List<Integer> resultIndexList = new ArrayList<>();
            // These fixed indexes are passed to getFacePath just as received indexes are in the
            // other method.
            resultIndexList.add(14);
            resultIndexList.add(15);
            resultIndexList.add(16);
            resultIndexList.add(17);
            resultIndexList.add(18);
            int period = faceInfo.getResultDuration();

            List<String> resultPath = new ArrayList<>();
            for (int i = 0; i < resultIndexList.size(); i++) {
                resultPath.add(faceInfo.getFacePath(resultIndexList.get(i)));
            }

            int resultType = faceInfo.getDisplayType();
            // With five fixed paths, this branch is taken only when the display type is 0, and it
            // shows the path for index 14.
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
            } else {
                // An unknown type errors out, so none of the loading frames built so far reach the
                // subscriber.
                emitter.onError(new Throwable("未知类型,不显示动画"));
                return;
            }

            new ColorDrawable(Color.TRANSPARENT).setBounds(0, 0, width, height);
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            Log.e(TAG, "time consumed: " + (System.currentTimeMillis() - beforeTime));
            emitter.onSuccess(animationDrawable);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * load、result、end 分别控制是否加入加载动画、结果图片和结尾的透明帧
     */
    public static Single<AnimationDrawable> getFaceAnimation(FaceReceiveInfo receiveInfo,
                                                             Context context,
                                                             int width,
                                                             int height,
                                                             boolean load,
                                                             boolean result,
                                                             boolean end) {
        return Single.create((SingleOnSubscribe<AnimationDrawable>) emitter -> {
            FaceInfo faceInfo;
            AnimationDrawable animationDrawable = new AnimationDrawable();

            faceInfo = DynamicFaceModel.get().findFaceInfoById(receiveInfo.getFaceId());
            if (faceInfo == null) {
                emitter.onError(new Throwable("no face"));
                return;
            }
            int startIndex = faceInfo.getAnimationIndexStart();
            int endIndex = faceInfo.getAnimationIndexEnd();
            int framePeriod = (int) ((faceInfo.getAnimationDuration() + 0f) / (endIndex - startIndex));

            //加载动画
            int repeatCount = faceInfo.getRepeatCount();
            // With load false the loading frames are skipped, but framePeriod and repeatCount are
            // still read from the face.
            if (load) {
                while (repeatCount > 0) {
                    for (int i = startIndex; i <= endIndex; i++) {
                        animationDrawable.addFrame(new OneFaceDrawable(context, faceInfo.getFacePath(i), width, height), framePeriod);
                    }
                    repeatCount--;
                }
            }

            //没有结果动画,将帧动画后面补一个透明背景,达到和有结果时候一样的效果
            if (faceInfo.getResultCount() <= 0) {
                animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
                emitter.onSuccess(animationDrawable);
                return;
            }


            //显示结果动画图片
            List<Integer> resultIndexList = receiveInfo.getResultIndexes();

            int period = faceInfo.getResultDuration();

            // With result false, no result frame is added and the method falls through to the
            // tail. If load and end are also false, the Single emits an empty AnimationDrawable.
            if (result) {
                List<String> resultPath = new ArrayList<>();
                for (int i = 0; i < resultIndexList.size(); i++) {
                    resultPath.add(faceInfo.getFacePath(resultIndexList.get(i)));
                }

                int resultType = faceInfo.getDisplayType();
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
                } else if (resultType == 3) {
                    // Display type 3 draws the result images over a background, which is the first
                    // loading frame fetched via getFacePath(startIndex).
                    DragonFaceDrawable drawable = new DragonFaceDrawable(context, faceInfo.getFacePath(startIndex), resultPath, width, height);
                    drawable.setBounds(0, 0, width, height);
                    animationDrawable.addFrame(drawable, period);
                } else {
                    emitter.onError(new Throwable("未知类型,不显示动画"));
                    return;
                }
            }

            // With end false, the animation stops on its last result or loading frame.
            if (end) {
                new ColorDrawable(Color.TRANSPARENT).setBounds(0, 0, width, height);
                animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            }
            emitter.onSuccess(animationDrawable);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
