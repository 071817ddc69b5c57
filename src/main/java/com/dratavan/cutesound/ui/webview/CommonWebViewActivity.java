/*
 * Hosts a WebView page and wires it to the app in both directions. onCreate reads the url and
 * position extras, looks up the views, configures the WebView and its clients in initData, loads
 * the page, then subscribes to ShareH5Event on RxBus and registers with EventBus. The page calls
 * into JSInterface, and its initNav result comes back as a ShareH5Event that stores mWebJsBeanInfo
 * and shows a title-bar action. The share dialog and onSharePlatformClick later read that same
 * field. File-chooser callbacks are held in fields until onActivityResult hands the chosen files
 * back to the WebView.
 */
package com.dratavan.cutesound.ui.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ClickFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, ShareDialog.OnShareDialogItemClick {

    private CommonWebViewActivity mActivity;
    private ProgressBar mProgressBar;
    /**
     * Posts mProgressRunnable to drive the fake loading progress; onDestroy removes its callbacks
     * and nulls it.
     */
    private Handler mHandler = new Handler();
    /**
     * Fake progress value that the runnable raises no higher than 96; the real end is set by
     * onPageFinished.
     */
    private int mProgress;
    private ImageView imgShare;
    private TitleBar mTitleBar;
    private WebView webView;
    private String url;
    /**
     * Last navigation config the page sent through initNav; it is null until then, and
     * onSharePlatformClick shares nothing while it is null.
     */
    private WebJsBeanInfo mWebJsBeanInfo;
    private TextView mTvRightText;
    private final static String POSITION = "position";
    /**
     * One more than the position extra, handed to JSInterface.getPosition; with no extra it is 1.
     */
    private int mPosition;

    public static void start(Context context, String url) {
        // When ClickFilter reports a repeat tap within 500 ms, no activity is started.
        if (ClickFilter.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Works like the other start but also passes a position; the page later reads it plus one
     * through getPosition, so position 0 reads as "1".
     */
    public static void start(Context context, String url, int position) {
        if (ClickFilter.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        initTitleBar("");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        LogUtil.e("mylog", url);
        // The +1 shifts the value to one-based: for example, position 2 in the intent gives 3.
        mPosition = intent.getIntExtra(POSITION, 0) + 1;
        mActivity = this;
        // initView must run first, because initData and ShowWebView use the views it looks up.
        initView();
        initData();
        ShowWebView(url);
        // Config from the page arrives through initNav on a WebView background thread, so events
        // are observed on the main thread before they touch views; the subscription ends at
        // DESTROY.
        RxBus.getInstance()
                .toObservable(ShareH5Event.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ShareH5Event>) event -> {
                    WebJsBeanInfo webJsBeanInfo = event.getWebJsBeanInfo();
                    if (webJsBeanInfo != null) {
                        // Stored before showMenu because showMenu reads the type from this field,
                        // and sharing uses its data later.
                        mWebJsBeanInfo = webJsBeanInfo;
                        showMenu(webJsBeanInfo.getData());
                    }
                });
        // Matched by the unregister in onDestroy; the @Subscribe handlers below receive nothing
        // without it.
        EventBus.getDefault().register(this);
    }

    /**
     * Picks the title-bar action by type. Type 1 shows a text button that loads dataBean's link in
     * this WebView, 2 shows the share icon, and 3 shows a text button that routes through
     * RouterHandler with routerVal as a string; other types change nothing. Each call replaces the
     * text button's click listener.
     */
    private void showMenu(WebJsBeanInfo.DataBean dataBean) {
        // show menu
        switch (mWebJsBeanInfo.getType()) {
            case 1://h5刷新
                mTvRightText.setVisibility(View.VISIBLE);
                mTvRightText.setText(dataBean.getTitle());
                mTvRightText.setOnClickListener(view -> {
                    webView.loadUrl(dataBean.getLink());
                });
                break;
            case 2://分享h5
                imgShare.setVisibility(View.VISIBLE);
                break;
            case 3://自定义跳转
                mTvRightText.setVisibility(View.VISIBLE);
                mTvRightText.setText(dataBean.getTitle());
                mTvRightText.setOnClickListener(view -> {
                    RouterHandler.handle(this, dataBean.getRouterType(), String.valueOf(dataBean.getRouterVal()));
                });
                break;
            default:
                break;
        }
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        mTitleBar = (TitleBar) findViewById(R.id.title);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvRightText = (TextView) findViewById(R.id.tv_title_right);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(this);
    }

    /**
     * Request codes that tell onActivityResult which stored chooser callback to answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending chooser callbacks: a single Uri for openFileChooser and a Uri array for
     * onShowFileChooser. Each is cleared once it has been answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private WebChromeClient wvcc;

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // Starts the fake progress ticking before the page begins loading.
        mHandler.post(mProgressRunnable);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The position is set before the object is registered as androidJsObj, so getPosition
        // returns it from the page's first call.
        JSInterface jsi = new JSInterface(webView, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsi.setPosition(mPosition);
        webView.addJavascriptInterface(jsi, "androidJsObj");
        webView.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            // Jumps the bar to 100 and hides it, whatever value the fake progress had reached.
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                mTitleBar.setTitle(s);
            }

            // Carries no @Override; it matches the hidden hook that older WebView versions call.
            // It opens a content picker for any MIME type and is answered through request code
            // 5173.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // For Android 5.0+
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback left over from an earlier chooser is answered with null first, so
                // that request is cancelled rather than left waiting.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                // Returning true commits this client to calling filePathCallback, which
                // onActivityResult does.
                return true;
            }
        };
        webView.setWebChromeClient(wvcc);
        if (mTitleBar != null) {
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(mActivity.getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            // The title-bar back arrow steps back in WebView history and closes the activity only
            // when there is no history, the same as onBackPressed.
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        // The marker is appended directly to the default user agent string, with no space before
        // it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "mengshengAppAndroid");
    }

    public void ShowWebView(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_share) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setType(4);
            shareDialog.setOnShareDialogItemClick(this);
            // The dialog is shown only while this window has focus; otherwise the click does
            // nothing.
            if (hasWindowFocus()) {
                shareDialog.show();
            }
        }
    }

    /**
     * Shares the data from the last initNav config to the chosen platform, and does nothing if no
     * config has arrived yet. A failure toasts its message, and a success toasts the returned
     * message.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSharePlatformClick(Platform platform) {
        // 分享h5
        if (mWebJsBeanInfo != null) {
            ShareModel.get().shareH5(mWebJsBeanInfo.getData(), platform)
                    .compose(RxHelper.handleSchedulers())
                    .doOnError(throwable -> {
                        toast(throwable.getMessage());
                    })
                    .subscribe(message -> {
                        toast(message);
                    });
        }
    }

    /**
     * Any String event posted on EventBus ends up here as a toast on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareViewRedError(String tips) {
        toast(tips);
    }

    // 重新加载页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveNeedRefreshWebView() {
        // Reloads the url from the launching intent, and is skipped when that url was empty.
        if (!StringUtil.isEmpty(url)) {
            ShowWebView(this.url);
        }
    }

    /**
     * Adds 3 every 10 ms while the value is below 96, going 0, 3, … 93, then 96, after which it
     * stops posting. The bar then waits at 96 until onPageFinished.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgress < 96) {
                mProgress = mProgress + 3;
                mProgressBar.setProgress(mProgress);
                mHandler.postDelayed(mProgressRunnable, 10);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Callbacks are removed before the fields are nulled, so no tick runs after destroy.
            mHandler.removeCallbacks(mProgressRunnable);
            mProgressRunnable = null;
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The status comes from JSInterface.openFaceLiveness and is passed as a JS call, for example
     * renderByStatus(2) for a pass, so the page must define that function. The returned value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCertificationResultEvent(CertificationResultEvent event) {
        webView.evaluateJavascript("renderByStatus(" + event.getStatus() + ")", null);
    }

    /**
     * 文件选择的回调
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with an intent yields the picked Uri; a cancel sends null, which still
        // ends the page's pending upload request.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {// for 5.0
            if (null == mUploadMessage5) return;
            // parseResult turns the result code and intent into the Uri array, or null when
            // nothing was picked; the callback is then cleared so it is answered only once.
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(result);
            mUploadMessage5 = null;
        }
    }
}
