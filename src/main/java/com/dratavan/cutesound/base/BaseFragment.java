/*
 * Base fragment that inflates getRootLayoutId and binds views with Butter Knife, unless a subclass
 * keeps its own Unbinder. onViewCreated then calls onFindViews, onSetListener and initiate in that
 * order. Loading, reload, no-data and network-error pages are child fragments placed in the
 * container with id status_layout under one tag, so each new status page replaces the last one and
 * hideStatus removes it. Work added to mCompositeDisposable lives from onCreate to onDestroy,
 * where it is disposed and the confirm dialog is dismissed.
 */
package com.dratavan.cutesound.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.LoadingFragment;
import com.dratavan.cutesound.common.NetworkErrorFragment;
import com.dratavan.cutesound.common.NoDataFragment;
import com.dratavan.cutesound.common.ReloadFragment;
import com.dratavan.cutesound.common.widget.StatusLayout;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.reciever.ConnectiveChangedReceiver;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment基类：布局加载、Butter Knife绑定、状态页面（加载中/无数据/网络错误）和弹窗管理
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener, IAcitivityBase, IDataStatus, ConnectiveChangedReceiver.ConnectivityListener {

    private static final String STATUS_TAG = "STATUS_TAG";

    /**
     * Set in onAttach; the toasts and the empty view use it.
     */
    protected Context mContext;
    protected View mView;
    /**
     * Created in onCreate, disposed and set to null in onDestroy, so adding to it after onDestroy
     * hits null.
     */
    protected CompositeDisposable mCompositeDisposable;
    private Unbinder unbinder;
    /**
     * Created lazily by getDialogManager.
     */
    private ConfirmDialog mDialogManager;

    public abstract int getRootLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeDisposable = new CompositeDisposable();
        // Arguments are handed over before restoreState, so a subclass can let saved state
        // override values taken from the arguments.
        onInitArguments(getArguments());
        restoreState(savedInstanceState);
    }

    protected void onInitArguments(Bundle bundle) {
    }

    protected void restoreState(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getRootLayoutId(), container, false);
        if (!bindsItself()) {
            unbinder = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    /**
     * 子类自己持有 Unbinder 时由它自己绑定、解绑视图
     */
    private boolean bindsItself() {
        // Walks from the concrete class up to, but not including, BaseFragment, so this class's
        // own unbinder field never counts. Any Unbinder field, of any visibility, in a subclass or
        // an intermediate base skips the binding here.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == Unbinder.class) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 子类即使自己实现onCreateView，也在这里依次回调 onFindViews、onSetListener、initiate
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that overrides onCreateView without calling super leaves mView null; taking
        // the view here keeps the status pages working for it.
        if (mView == null) {
            mView = view;
        }
        onFindViews();
        onSetListener();
        initiate();
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cleared so no view is held after it is destroyed; the status helpers then do nothing.
        mView = null;
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            // Disposing stops subscriptions that would otherwise keep delivering to a destroyed
            // fragment.
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 所在Activity收到按键时先交给可见的Fragment，返回true表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * 状态页面中点击重新加载
     */
    public void onReloadData() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public ConfirmDialog getDialogManager() {
        if (mDialogManager == null) {
            // Built once from the current activity and reused until onDestroy; touches outside it
            // do not close it.
            mDialogManager = new ConfirmDialog(getActivity());
            mDialogManager.setCanceledOnClickOutside(false);
        }
        return mDialogManager;
    }

    public void toast(int resId) {
        ToastUtils.showToast(mContext, resId);
    }

    public void toast(String text) {
        ToastUtils.show(mContext, text);
    }

    /**
     * 列表空数据时显示的视图
     */
    protected View getEmptyView(ViewGroup parent, CharSequence text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_no_data, parent, false);
        ((TextView) view.findViewById(R.id.no_data_text)).setText(text);
        return view;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Returns a new listener on each call, which only forwards to onReloadData.
        return v -> onReloadData();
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
    public void showLoading() {
        // The zero ids go to showLoading(int, int), which ignores them and always shows a
        // LoadingFragment.
        showLoading(0, 0);
    }

    @Override
    public void showLoading(int layoutRootId, int layoutId) {
        showStatus(new LoadingFragment());
    }

    @Override
    public void showLoading(View root, int layoutRootId, int layoutId) {
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(int layoutRootId, int layoutId) {
        ReloadFragment fragment = ReloadFragment.newInstance(layoutRootId, layoutId);
        fragment.setLoadListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showReload(View root, int layoutRootId, int layoutId) {
    }

    @Override
    public void showNoData() {
        // Shows the no-data page with layout id 0 and an empty text.
        showNoData(0, "");
    }

    @Override
    public void showNoData(CharSequence content) {
        showNoData(0, content);
    }

    @Override
    public void showNoData(int layoutRootId, CharSequence content) {
        NoDataFragment fragment = NoDataFragment.newInstance(layoutRootId, content);
        fragment.setLoadListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showNoData(View root, int layoutRootId, CharSequence content) {
    }

    @Override
    public void showNetworkErr() {
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setLoadListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showNoLogin() {
    }

    @Override
    public void showPageError(int errorId) {
        // Unlike the status pages, page errors and page loading go to a StatusLayout found as the
        // parent of the view with id loading_more; without one, nothing happens.
        StatusLayout layout = findStatusLayout();
        if (layout != null) {
            // The retry listener comes from getLoadMoreListener, which is null here unless a
            // subclass overrides it.
            layout.showRetry(errorId, getLoadMoreListener());
        }
    }

    @Override
    public void showPageError(View emptyView, int errorId) {
    }

    @Override
    public void showPageLoading() {
        StatusLayout layout = findStatusLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    private StatusLayout findStatusLayout() {
        View view = mView == null ? null : mView.findViewById(R.id.loading_more);
        return view != null && view.getParent() instanceof StatusLayout ? (StatusLayout) view.getParent() : null;
    }

    /**
     * 状态页面放在布局中 id 为 status_layout 的容器里，没有该容器时不显示
     */
    @SuppressLint("ResourceType")
    private void showStatus(Fragment fragment) {
        View view = mView == null ? null : mView.findViewById(R.id.status_layout);
        // With no container, before the fragment is added, or once state is saved, the status page
        // is skipped; because of the saved-state check, the commit below only runs when no state
        // can be lost.
        if (view == null || !isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        // Replacing under one tag keeps at most one status page in the container.
        getChildFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void hideStatus() {
        // Before the fragment is added, its child fragment manager holds no status page to remove.
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void change2NoConnection() {
    }

    @Override
    public void wifiChange2MobileData() {
    }

    @Override
    public void mobileDataChange2Wifi() {
    }

    @Override
    public void connectiveWifi() {
    }

    @Override
    public void connectiveMobileData() {
    }
}
