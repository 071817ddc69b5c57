/*
 * Exposes app features to JavaScript in CommonWebViewActivity's page, where it is registered as
 * androidJsObj. Each @JavascriptInterface method runs on a WebView background thread rather than
 * the UI thread. Most of them open an activity, return a value as a string, or hand data back to
 * the activity through RxBus (initNav) or EventBus (openFaceLiveness). startRecode and stopRecode
 * share the recorder and output-file fields and are meant to be called in that order.
 */
package com.dratavan.cutesound.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.RPSDK;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.record.RecordConfig;
import com.dratavan.xchat_android_library.record.ExtAudioRecorder;
import com.dratavan.xchat_android_library.utils.ChannelUtils;
import com.dratavan.xchat_android_library.utils.VersionUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.DeviceUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.AppUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class JSInterface {
    private static final String TAG = JSInterface.class.getSimpleName();
    /**
     * The owning activity, used as the context for starting screens and as the share-dialog
     * listener.
     */
    private CommonWebViewActivity mActivity;
    /**
     * Set by the activity before registration, and already one-based.
     */
    private int mPosition;
    private ExtAudioRecorder extAudioRecorder;
    private File myRecAudioFile;
    private WebView mWebView;

    public JSInterface(WebView webView, CommonWebViewActivity mActivity) {
        mWebView = webView;
        this.mActivity = mActivity;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }


    /**
     * 打开个人主页页面
     *
     * @param uidStr
     */
    @JavascriptInterface
    public void openPersonPage(String uidStr) {
        LogUtil.i(TAG, "openPersonPage：" + uidStr);
        // Empty or non-numeric ids are ignored; a parse failure only prints the stack trace.
        if (!TextUtils.isEmpty(uidStr)) {
            long uid = 0;
            try {
                uid = Long.parseLong(uidStr);
                Navigator.openPersonalHomepage(mActivity, uid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开充值页面
     */
    @JavascriptInterface
    public void openChargePage() {
        if (mActivity != null) {
            ChargeActivity.start(mActivity);
        }
    }

    /**
     * 打开装扮商城
     */
    @JavascriptInterface
    public void openDecorateMallPage(int type) {
        // The page sends a one-based type but the store takes a zero-based position, so type 2
        // opens position 1, and 0 or less is ignored.
        if (type <= 0) {
            return;
        }
        DecorationStoreActivity.startAtPosition(mActivity, AuthModel.get().getCurrentUid(), type - 1);
    }

    /**
     * 打开分享
     */
    @JavascriptInterface
    public void openSharePage() {
        Log.e(TAG, "openSharePage: ");
        if (mActivity != null) {
            // Uses the same dialog setup as the activity's share icon, with the activity receiving
            // the platform click, so sharing still needs an earlier initNav config.
            ShareDialog shareDialog = new ShareDialog(mActivity);
            shareDialog.setType(4);
            shareDialog.setOnShareDialogItemClick(mActivity);
            shareDialog.show();
        }
    }

    @JavascriptInterface
    public void openPurse() {
        LogUtil.i(TAG, "openPurse：");
    }

    /**
     * 打开房间
     */
    @JavascriptInterface
    public void openRoom(String roomStr) {
        LogUtil.i(TAG, "openRoom：" + roomStr);
        // As in openPersonPage, only a numeric room id opens the room.
        if (!TextUtils.isEmpty(roomStr)) {
            long roomId = 0;
            try {
                roomId = Long.parseLong(roomStr);
                AVRoomActivity.start(mActivity, roomId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String getTicket() {
        // Returns the current auth ticket string to the page.
        return AuthModel.get().getTicket();
    }

    /**
     * 获取设备ID
     */
    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取用户ID
     */
    @JavascriptInterface
    public String getUid() {
        return String.valueOf(AuthModel.get().getCurrentUid());
    }

    @JavascriptInterface
    public String getPosition() {
        // Returned as a string, for example "1" when the activity had no position extra.
        return String.valueOf(mPosition);
    }

    @JavascriptInterface
    public void initNav(String json) {
        // Posted to RxBus because this thread may not touch views; the activity observes the event
        // on the main thread and sets up its title-bar action.
        WebJsBeanInfo webJsBeanInfo = JSON.parseObject(json, WebJsBeanInfo.class);
        RxBus.getInstance().post(new ShareH5Event().setWebJsBeanInfo(webJsBeanInfo));
    }


    /**
     * 剪切板
     */
    @JavascriptInterface
    public void clipboardToPhone(String text) {
        ClipboardManager cmb = null;
        if (null != mActivity) {
            // Success is toasted only when the clipboard service was obtained.
            cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("text", text);
        if (null != cmb) {
            cmb.setPrimaryClip(clip);
            ToastUtils.show("复制成功!");
        }
    }

    /**
     * 和某个人私聊
     */
    @JavascriptInterface
    public void contactSomeOne(String uidStr) {
        NimP2PMessageActivity.start(mActivity, uidStr);
    }

    /**
     * 打开家族页面
     *
     * @param fid
     */
    @JavascriptInterface
    public void openFamilyPage(String fid) {
        FamilyHomeActivity.start(mActivity, fid);
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public boolean startRecode() {
        // Any earlier recording is stopped and released first, so only one recorder is live and
        // the file field is replaced.
        RecordConfig recordConfig = new RecordConfig.Builder().setEnabled(true).build();
        if (extAudioRecorder != null) {
            extAudioRecorder.stop();
            extAudioRecorder.release();
        }
        extAudioRecorder = new ExtAudioRecorder(recordConfig);
        File myCaptureFile = null;
        // Recordings go in a wewawa folder inside the app's external Music files directory; mkdir
        // creates only that last level.
        String filePath = mActivity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "wewawa";
        File dir = new File(filePath);
        if (!dir.exists()) {
            boolean mkdirResult = dir.mkdir();
            Log.e(TAG, "startRecode: mkdirResult: " + mkdirResult);
        }
        // Uses a timestamped name, for example wewawa-<current millis>.wav, so consecutive
        // recordings don't collide.
        myCaptureFile = new File(dir.getAbsolutePath(), "wewawa-" + System.currentTimeMillis() + ".wav");
        myRecAudioFile = myCaptureFile;
        Log.i(TAG, "startRecode: myRecAudioFile path: " + myRecAudioFile.getAbsolutePath());
        extAudioRecorder.setOutputFile(myCaptureFile.getAbsolutePath());
        extAudioRecorder.prepare();
        extAudioRecorder.start();
        // Returns true whenever it reaches this line; the recorder calls above report nothing
        // back.
        return true;
    }


    /**
     * 停止录音并上传录音文件
     *
     * @return 文件地址
     */
    @JavascriptInterface
    public String stopRecode() {
        // Returns null when startRecode has not run since the last stop.
        if (null == extAudioRecorder || null == myRecAudioFile) {
            return null;
        }
        extAudioRecorder.stop();
        extAudioRecorder.release();
        extAudioRecorder = null;
        // blockingGet waits for the upload on this bridge thread, so the page's call does not
        // return until the URL is known. The local file is deleted only after that.
        String fileUrl = FileModel.get().uploadFile(myRecAudioFile.getAbsolutePath())
                .blockingGet();
        myRecAudioFile.delete();
        myRecAudioFile = null;
        Log.i(TAG, "stopRecord: url: " + fileUrl);
        return fileUrl;
    }

    /**
     * 获取房间房主的UID
     */
    @JavascriptInterface
    public String getRoomUid() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        String roomUid = null;
        // Returns null when there is no current room or its owner uid is 0.
        if (null == roomInfo || roomInfo.getUid() == 0) {
            return roomUid;
        }
        roomUid = String.valueOf(roomInfo.getUid());
        return roomUid;
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        return AppUtils.getVersionName(mActivity.getApplicationContext());
    }

    /**
     * 获取渠道信息
     */
    @JavascriptInterface
    public String getChannel() {
        return ChannelUtils.getChannel();
    }

    /**
     * 加载页面状态
     */
    @JavascriptInterface
    public int loadingStatus() {
        // Returns 1 when BasicConfig.INSTANCE.isCheck() is true, and 0 otherwise.
        return BasicConfig.INSTANCE.isCheck() ? 1 : 0;
    }

    /**
     * 跳转到指定页面
     */
    @JavascriptInterface
    public void jumpAppointPage(String json) {
        com.orhanobut.logger.Logger.e("jumpAppointPage: " + json);
        // Routes the same way as the activity's type-3 menu button, with routerVal turned into a
        // string.
        WebJsBeanInfo.DataBean dataBean = JSON.parseObject(json, WebJsBeanInfo.DataBean.class);
        RouterHandler.handle(mActivity, dataBean.getRouterType(), String.valueOf(dataBean.getRouterVal()));
    }

    /**
     *  获取设备信息
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Every value is stored as a string, giving one flat JSON object string.
        JSONObject json = new JSONObject();
        json.put("os","android");
        json.put("osVersion",android.os.Build.VERSION.RELEASE);
        json.put("app","tutu");
        json.put("ispType",String.valueOf(DeviceUtils.getIspType(mActivity.getApplicationContext())));
        json.put("netType",String.valueOf(DeviceUtils.getNetworkType(mActivity.getApplicationContext())));
        json.put("model",DeviceUtils.getModel());
        json.put("appVersion",AppUtils.getVersionName(mActivity.getApplicationContext()));
        json.put("appVersionCode",String.valueOf(VersionUtils.getVersionCode(mActivity.getApplicationContext())));
        json.put("deviceId",DeviceUtils.getDeviceId(mActivity.getApplicationContext()));
        json.put("channel",ChannelUtils.getChannel());

        return json.toJSONString();
    }

    @JavascriptInterface
    public void openFaceLiveness(String verifyToken) {
        Log.d(TAG, "openFaceLiveness() called");
        // Maps the RPSDK audit result to a status: a pass gives 2 and also marks the cached login
        // user as certified when present, a fail gives 1, not audited gives -1, and anything else
        // gives -3. The status goes out on EventBus, and the activity passes it to the page's
        // renderByStatus.
        RPSDK.start(verifyToken, mActivity, (audit, s) -> {
            int status;
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                status = 2;//认证成功
                if (UserModel.get().getCacheLoginUserInfo() != null) {
                    UserModel.get().getCacheLoginUserInfo().setCertified(true);
                }
            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                status = 1;//认证失败
            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                status = -1;//未认证
            } else {
                status = -3;//认证未完成
            }
            EventBus.getDefault().post(new CertificationResultEvent().setStatus(status));
        });
    }
}
