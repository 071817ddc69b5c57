/*
 * Base activity that sets the window background, status bar and portrait orientation in onCreate,
 * sets up the title bar whenever a layout resource is set, and passes key, home-button and
 * activity-result events to the visible BaseFragment first. While resumed it listens on RxBus for
 * progress-dialog commands and observes NIM broadcasts. Gift broadcasts are queued in giftList and
 * shown one dialog after another. Status screens are fragments swapped into the status_layout
 * container under one tag. Permission requests store one listener that PermissionHelper's
 * callbacks notify, and mCompositeDisposable lives from onCreate to onDestroy.
 */
package com.dratavan.cutesound.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.application.XChatApplication;
import com.dratavan.cutesound.common.LoadingFragment;
import com.dratavan.cutesound.common.NetworkErrorFragment;
import com.dratavan.cutesound.common.NoDataFragment;
import com.dratavan.cutesound.common.ReloadFragment;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.permission.PermissionHelper;
import com.dratavan.cutesound.common.widget.StatusLayout;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.reciever.ConnectiveChangedReceiver;
import com.dratavan.cutesound.ui.login.AddUserInfoActivity;
import com.dratavan.cutesound.ui.login.SelectGenderActivity;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceFortuneCatDialog;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftDialog;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftLevelOneDialog;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftLevelThreeDialog;
import com.dratavan.xchat_android_core.bean.BaseProtocol;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ActivityUtil;
import com.dratavan.xchat_android_library.utils.LoginDialogUtil;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含了标题栏、动态权限请求功能的Activity
 */
public abstract class BaseActivity extends UI implements View.OnClickListener, IDataStatus, PermissionHelper.PermissionCallback, ConnectiveChangedReceiver.ConnectivityListener {

    /**
     * Request code passed to PermissionHelper for every request made by checkPermission, so the
     * result callback can be matched to it.
     */
    protected static final int RC_PERM = 123;

    protected static int reSting = R.string.ask_again;

    /**
     * Only the listener from the latest checkPermission call is kept; an earlier pending request's
     * listener is replaced, and onPermissionsAllGranted notifies whichever one is stored.
     */
    private PermissionActivity.PermissionListener mListener;
    protected TitleBar mTitleBar;
    protected Context context;
    /**
     * Created lazily by getDialogManager and reused, so progress and confirm dialogs share one
     * instance per activity.
     */
    private ConfirmDialog mDialogManager;
    private static final Object TAG = BaseActivity.class.getSimpleName();

    /**
     * Created in onCreate, then disposed and set to null in onDestroy, so subscriptions added by
     * subclasses end with the activity and the field is null afterwards.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Subclasses return a drawable resource ID to use as the window background; the default 0
     * fails the positive check in onCreate and leaves the theme background in place.
     */
    protected int setBgColor() {
        return 0;
    }

    protected boolean shouldConfigStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mCompositeDisposable = new CompositeDisposable();
        if (setBgColor() > 0) getWindow().setBackgroundDrawableResource(setBgColor());

        // needSteepStateBar returns false in this class, so setStatusBar only runs for subclasses
        // that override it to return true.
        if (needSteepStateBar())
            setStatusBar();
        // Android 5.0/5.1 系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On API 21 and 22 only, the layout extends under the status bar and the window draws
            // the system bar backgrounds itself; API 23 and above are left untouched here.
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private BroadcastObserver observer;

    /**
     * The observer is created once and reused so that the unregister call in onPause passes the
     * same instance registered in onResume; a new instance would not match the registration.
     */
    private void registerNimBroadcastMessage(boolean register) {
        if (observer == null) {
            observer = new BroadcastObserver(this);
        }
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, register);
    }

    /**
     * Static and holding the activity only through a WeakReference, so the SDK's reference to the
     * observer does not keep a destroyed activity in memory; events that arrive after the activity
     * is collected are dropped.
     */
    private static class BroadcastObserver implements Observer<BroadcastMessage> {

        private WeakReference<BaseActivity> mReference;

        BroadcastObserver(BaseActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(BroadcastMessage bm) {
            if (bm == null) {
                return;
            }
            String content = bm.getContent();
            Logger.i("全局广播:" + content);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            BaseActivity activity = mReference.get();
            if (activity == null) {
                return;
            }

            // Content must be a JSON object with a non-empty string under "body". Parse failures,
            // a missing key or an empty body are all ignored, and only the body text reaches
            // onReceivedNimBroadcastMessage.
            if (activity.isValid()) {
                JSONObject obj = null;
                try {
                    obj = JSON.parseObject(content);
                } catch (Exception e) {
                }
                if (obj == null) {
                    return;
                }

                if (obj.containsKey("body")) {
                    String body = obj.getString("body");
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    activity.onReceivedNimBroadcastMessage(body);
                }
            }
        }
    }

    /**
     * 初始化标题栏，用于子类覆写
     *
     * @param title
     */
    public void initTitleBar(String title) {
        // Looks up the title bar on each call; layouts without R.id.title_bar leave mTitleBar null
        // and skip all setup. The back arrow delegates to onLeftClickListener so subclasses can
        // change what it does.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClickListener();
                }
            });
        }
    }

    /**
     * title_bar 返回监听
     */
    protected void onLeftClickListener() {
        finish();
    }

    protected int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimension ID by reflection, then
            // resolves it to pixels; any failure (class, field or resource missing) is printed and
            // 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 初始化标题栏，用于子类覆写
     */
    public void initTitleBar() {
        // Called from setContentView(int) for every layout, so the view tree already exists;
        // immersive mode is enabled only on KitKat and above when needSteepStateBar is true.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (needSteepStateBar()) {
                    mTitleBar.setImmersive(true);
                }
            }
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.primary));
            mTitleBar.setTitleColor(getResources().getColor(R.color.text_primary));
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Title bar setup must follow inflation because findViewById needs the new view tree;
        // subclasses that override initTitleBar() are called from here.
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // RxJava利用disposable移除订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        if (giftDialog != null && giftDialog.isShowing()) {
            // The dismiss listener is cleared first because it would otherwise call showGiftDialog
            // and open the next queued dialog on an activity being destroyed.
            giftDialog.setOnDismissListener(null);
            giftDialog.dismiss();
            giftDialog = null;
        }

        super.onDestroy();
        LogUtil.i(getClass().getName(), "onDestroy");

        if (BasicConfig.INSTANCE.isDebuggable()) {
            // In debuggable builds the destroyed activity is handed to the application's leak
            // watcher, which checks that it gets garbage collected.
            XChatApplication.getRefWatcher(this).watch(this);
        }
    }

    public void test() {

    }

    /**
     * Returns the shared ConfirmDialog, creating it on first use with outside-touch cancel turned
     * off.
     */
    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(this);
            mDialogManager.setCanceledOnClickOutside(false);
        }
        return mDialogManager;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible BaseFragment gets the key first; only when it returns false does the
        // activity's default handling run.
        Fragment fragment = getTopFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            if (((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The visible BaseFragment receives the result directly, before the superclass handles it.
        Fragment fragment = getTopFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the first visible fragment in the manager's list order, not necessarily the one
     * added last; null when the list is null or none is visible.
     */
    public Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, then an open gift dialog consumes the back press instead
        // of closing the activity. Exceptions from the default back handling are logged rather
        // than rethrown.
        hideIME();
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismisDialog();
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            XLogUtil.e(this, ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button first goes to the visible BaseFragment; if that fragment does not
        // consume it, home is treated as a back press, so the keyboard and gift dialog rules of
        // onBackPressed also apply.
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getTopFragment();
            if (fragment != null && fragment instanceof BaseFragment) {
                if (fragment.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * actionbar 图标显示设置下拉框图标，如 share
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // For action bar menus backed by MenuBuilder, setOptionalIconsVisible is invoked by
        // reflection so overflow items show their icons; if the method cannot be found or called,
        // the menu opens without them.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder"))
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Scans from the end of the manager's list and returns the last BaseFragment, skipping null
     * slots and other fragment types; null if there is none.
     */
    private Fragment getLastFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment instanceof BaseFragment) {
                    return fragment;
                }
            }
        }

        return null;

    }

    public void popFragment(String stackName) {
        // POP_BACK_STACK_INCLUSIVE pops the entry with this name as well as every entry above it.
        getSupportFragmentManager().popBackStack(stackName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Returns the name of the most recent back stack entry, or null when the back stack is empty;
     * fragments added without addToBackStack are not counted.
     */
    public String getTopFragmentName() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            return entry.getName();
        }
        return null;
    }


    /**
     * True between onResume and onPause; gift broadcasts received while it is false are dropped
     * rather than queued.
     */
    private boolean isResume;

    @Override
    protected void onResume() {
        try {
            // Exceptions from the superclass resume are swallowed so the subscription and
            // registration below still run.
            super.onResume();
        } catch (Exception e) {
        }
        isResume = true;
        // 显示加载对话框
        RxBus.getInstance().toObservable(String.class)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(status -> {
                    // Subscribed on every resume and disposed at PAUSE through bindUntilEvent, so
                    // only one subscription exists at a time. Any String posted on the bus reaches
                    // here: "show" opens the progress dialog, "hide" dismisses it, and other
                    // values and errors are ignored.
                    if ("show".equals(status))
                        getDialogManager().showProgressDialog(BaseActivity.this, "请稍后...", true);
                    else if ("hide".equals(status))
                        getDialogManager().dismissDialog();
                }, e -> {
                });

        // Paired with the unregister in onPause, so broadcasts are observed only while the
        // activity is in the foreground.
        registerNimBroadcastMessage(true);

        StatisticManager.Instance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;

        registerNimBroadcastMessage(false);
        StatisticManager.Instance().onPause(this);
    }

    @Override
    public void change2NoConnection() {

        isTopActive();

    }

    @Override
    public void wifiChange2MobileData() {

    }

    @Override
    public void mobileDataChange2Wifi() {

    }

    @Override
    public void connectiveWifi() {
        isTopActive();
    }

    @Override
    public void connectiveMobileData() {
        isTopActive();
    }

    /**
     * Every status-screen method below returns early when this is false.
     */
    protected boolean checkActivityValid() {
        return ActivityUtil.isActivityValid(this);
    }

    public void showLoginDialog() {
        LoginDialogUtil.showLoginDialog(this);
    }

    /**
     * Each call builds a new listener that forwards clicks to onReloadDate, which subclasses
     * override to reload their data.
     */
    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadDate();
            }
        };
    }

    public void onReloadDate() {

    }

    /**
     * Passes 0 for both IDs; showLoading(int, int) does not use either value.
     */
    @Override
    public void showLoading() {
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View root, int layoutRootId, int layoutId) {

    }

    @Override
    public void showReload() {
        // Passes 0 for both layout IDs to the two-argument version.
        showReload(0, 0);
    }

    @Override
    public void showReload(View root, int layoutRootId, int layoutId) {

    }

    @Override
    public void showNoData() {
        showNoData(0, "");
    }

    @Override
    public void showNoData(View root, int layoutRootId, CharSequence content) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void showLoading(int layoutRootId, int layoutId) {
        if (!checkActivityValid()) {
            return;
        }
        // Status screens need a view with ID R.id.status_layout; its content is replaced by the
        // status fragment. commitAllowingStateLoss lets this run after state is saved without
        // throwing, at the cost of the change possibly being lost on restore.
        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            LoadingFragment fragment = new LoadingFragment();
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            XLogUtil.i(this, "sampledev, had not set layout id ");
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void showReload(int layoutRootId, int layoutId) {
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            // Unlike the loading screen, the reload fragment gets the layout IDs and the shared
            // load listener, so its button calls onReloadDate.
            ReloadFragment fragment = ReloadFragment.newInstance(layoutRootId, layoutId);
            fragment.setLoadListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            XLogUtil.i(this, "sampledev, had not set layout id ");
        }

    }

    @Override
    public void showNoData(CharSequence content) {
        showNoData(0, content);
    }

    @SuppressLint("ResourceType")
    @Override
    public void showNoData(int layoutRootId, CharSequence content) {
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            // layoutRootId and the message go to the fragment; the one-argument overload passes 0
            // as the root.
            NoDataFragment fragment = NoDataFragment.newInstance(layoutRootId, content);
            fragment.setLoadListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            XLogUtil.i(this, "sampledev, had not set layout id ");
        }

    }

    @SuppressLint("ResourceType")
    @Override
    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.status_layout);
        if (view != null && view.getId() > 0) {
            NetworkErrorFragment fragment = new NetworkErrorFragment();
            fragment.setLoadListener(getLoadListener());
            getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
        } else {
            XLogUtil.i(this, "sampledev, had not set layout id ");
        }
    }

    /**
     * All status fragments share this tag, so each one replaces the previous one in the container
     * and hideStatus finds whichever is current.
     */
    private static final String STATUS_TAG = "STATUS_TAG";

    @Override
    public void hideStatus() {
        // Does nothing when no status fragment is present.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void showNoLogin() {

    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    @Override
    public void showPageError(View emptyView, int errorId) {

    }

    @Override
    public void showPageError(int errorId) {
        if (!checkActivityValid()) {
            return;
        }
        // Page-level states require R.id.loading_more to sit directly inside a StatusLayout; any
        // other parent makes the cast below throw ClassCastException.
        View view = findViewById(R.id.loading_more);
        if (view == null) {
            XLogUtil.i(this, "sampledev, showReload more is NULL");
            return;
        }
        StatusLayout layout = (StatusLayout) view.getParent();
        // Retry clicks go to getLoadMoreListener, which returns null here unless a subclass
        // overrides it.
        layout.showRetry(errorId, getLoadMoreListener());
    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }
        View view = findViewById(R.id.loading_more);
        if (view == null) {
            XLogUtil.i(this, "sampledev, showReload more is NULL");
            return;
        }
        StatusLayout layout = (StatusLayout) view.getParent();
        layout.showLoading();
    }

    protected void updateBottomBar(boolean showTopDivider) {

    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Shows the no-network toast through the application context when offline and returns the
     * availability, so callers can check and stop in one step.
     */
    public boolean checkNetToast() {
        boolean isNetWorkAvalable = isNetworkAvailable();
        if (!isNetWorkAvalable) {
            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(),
                    R.string.str_network_not_capable);
        }

        return isNetWorkAvalable;
    }

    public void hideIME() {
        // No-op when nothing has focus, since the window token comes from the focused view.
        View view = getCurrentFocus();
        if (view != null) {
            hideIME(view);
        }
    }

    public void hideIME(View focusView) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public void showIME(View focusView) {
        // A null argument falls back to the focused view; with no focus at all the method returns
        // without showing the keyboard.
        if (focusView == null) {
            focusView = getCurrentFocus();
            if (focusView == null) {
                return;
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * True only when this activity is on top and no fragment is currently added: on top with one
     * added fragment gives false, on top with a null or empty fragment list gives true, and not on
     * top always gives false.
     */
    public boolean isTopActive() {
        if (isTopActivity()) {
            List<Fragment> frList = getSupportFragmentManager().getFragments();
            if (frList == null || frList.size() == 0) {
                return true;
            }

            int nSize = frList.size();
            for (int nIndex = 0; nIndex < nSize; ++nIndex) {
                if ((frList.get(nIndex) != null)
                        && frList.get(nIndex).isAdded()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public boolean isTopActivity() {
        return ActivityUtil.isTopActivity(this);
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        // Toasts use the application context so they do not hold a reference to this activity.
        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), resId, duration);
    }

    public void toast(String text, int duration) {
        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), text, duration);
    }

    private void configStatusBar() {
        // On Lollipop and newer the status bar is tinted directly with the primary color; on
        // KitKat the bar is made translucent and SystemBarTintManager draws a tinted view behind
        // both the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // This flag must be set by the application.
            // If not set, the background drawables corresponding to the System Bar will not be drawn.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Status bars should be completely transparent
            // Here you can choose whether to set the status bar transparent or not.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.primary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            com.readystatesoftware.systembartint.SystemBarTintManager mTintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);
            mTintManager.setTintResource(R.color.primary);
        }
    }

    /**
     * If every permission is already held, the listener fires at once; otherwise the system
     * request is made with RC_PERM and resString as the rationale, and the answer arrives later
     * through onRequestPermissionsResult.
     */
    public void checkPermission(PermissionActivity.PermissionListener listener, int resString, String... mPerms) {
        mListener = listener;
        if (PermissionHelper.hasPermissions(this, mPerms)) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else {
            PermissionHelper.requestPermissions(this, getString(resString),
                    RC_PERM, mPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionHelper, which then calls onPermissionsAllGranted,
        // onPermissionsGranted or onPermissionsDenied on this activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Passes the denied list to PermissionHelper with the perm_tip message and the setting and
        // cancel labels for its never-ask-again prompt; mListener is not notified of the denial.
        PermissionHelper.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.perm_tip), R.string.setting, R.string.cancel, null, list);

    }

    public interface CheckPermListener {
        public void superPermission();
    }


    /**
     * First-in, first-out queue of gift broadcasts waiting to be shown; the head is removed when
     * its dialog is shown.
     */
    private ArrayList<AllServiceGiftProtocol.DataBean> giftList;
    /**
     * 礼物弹窗
     */
    private AllServiceGiftDialog giftDialog;

    protected boolean isValid() {
        // Guards dialog work against a closing activity; isDestroyed requires API 17 or newer.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * 接收云信全局广播，用于解析全服礼物广播
     *
     * @param msg
     */
    protected void onReceivedNimBroadcastMessage(String msg) {
        // Parse failures and null results end handling without any message.
        BaseProtocol protocol = null;
        try {
            protocol = JSON.parseObject(msg, BaseProtocol.class);
        } catch (Exception e) {
        }
        if (protocol == null) {
            return;
        }

        int first = protocol.getFirst();
        // 全服礼物
        if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT || first == CustomAttachment.CUSTOM_MSG_FORTUNE_CAT) {
            if (!isResume) {
                return;
            }
            if (giftList == null) {
                giftList = new ArrayList<>();
            }
            if (this instanceof SelectGenderActivity) {
                return;
            }
            if (this instanceof AddUserInfoActivity) {
                return;
            }

            int second = protocol.getSecond();
            AllServiceGiftProtocol.DataBean allServiceg =
                    JSON.parseObject(String.valueOf(protocol.getData()), AllServiceGiftProtocol.DataBean.class);
            if (allServiceg == null || (allServiceg.getGiftUrl() == null && allServiceg.getSvgaImgUrl() == null)) {
                return;
            } else {
                giftList.add(allServiceg);
            }

            // Every valid entry is queued, but only these two sub-types start showing. If a dialog
            // is already open, the new entry waits and the dismiss listener shows it next; other
            // sub-types wait in the queue until a later dialog is dismissed.
            if (second == CustomAttachment.CUSTOM_MSG_ALL_SERVICE_GIFT || second == CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_NOTIFY) {
                if (giftDialog != null && giftDialog.isShowing()) {
                    if (giftList.get(0) != null) {
                        return;
                    }
                    if (isValid()) {
                        giftDialog.dismiss();
                    }
                } else {
                    showGiftDialog();
                }

            }
        }
    }

    /**
     * Shows the head of the queue and removes it before display; when that dialog closes, the
     * listener shows the next one while the activity is valid, or clears the queue otherwise. For
     * a queue [A, B]: A shows and [B] remains; A is dismissed, B shows and [] remains; B is
     * dismissed, and the size check returns.
     */
    private void showGiftDialog() {
        if (giftList.size() == 0) {
            return;
        }
        giftDialog = generateAllServiceGiftDialog(this, giftList.get(0));
        giftDialog.setOnDismissListener(dialog -> {
            if (isValid()) {
                showGiftDialog();
            } else {
                giftList.clear();
            }
        });
        giftList.remove(0);
        giftDialog.showDialog();
    }

    /**
     * Encrypts with DesUtil; on failure the exception is printed and key keeps its initial value,
     * which is returned.
     */
    public String DESAndBase64(String content) {
        String key = "";
        try {
            key = DesUtil.encrypt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    private AllServiceGiftDialog generateAllServiceGiftDialog(Context context, AllServiceGiftProtocol.DataBean dataBean) {
        // An SVGA URL takes priority and selects the fortune cat dialog. Otherwise levelNum is
        // parsed: the level 3 constant selects the level-three dialog, while the level 2 constant
        // and every other value use the level-one dialog with the parsed level passed along.
        if (!TextUtils.isEmpty(dataBean.getSvgaImgUrl())) {
            return new AllServiceFortuneCatDialog(context, dataBean);
        }
        Log.d("====lx", new Gson().toJson(dataBean));
        Integer giftType = ParseUtils.parseInteger(dataBean.getLevelNum());
        switch (giftType) {
            case AllServiceGiftDialog.ALL_SERVICE_GIFT_LEVEL_2:
                return new AllServiceGiftLevelOneDialog(context, dataBean, giftType);
            case AllServiceGiftDialog.ALL_SERVICE_GIFT_LEVEL_3:
                return new AllServiceGiftLevelThreeDialog(context, dataBean);
            default:
                return new AllServiceGiftLevelOneDialog(context, dataBean, giftType);
        }
    }


}
