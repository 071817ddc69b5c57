/*
 * Paged picker of background music for one owner id: it lists tracks through RVDelegate with
 * pull-to-refresh and load-more, and when a row's child view is tapped it downloads that track and
 * returns the local file path to the caller. onRefresh and onLoadMoreRequested set pageNo, and
 * both load through loadBgmList, whose results RVDelegate either replaces or appends. The download
 * reports back through the FileDownloader.Callback methods: success finishes with RESULT_OK and a
 * "BgmFile" extra, and failure only closes the progress dialog. FCPlayerManager is stopped on
 * entry and on destroy.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.czt.composeaudio.d.a;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.friendcircle.adapter.SubBgmAdapter;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.helper.FileDownloader;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.friendscircle.FCBgmInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;

import java.io.File;

/**
 * <p> 添加背景音乐 </p>
 */
public class FCSubBgmActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, FileDownloader.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stv_action)
    TextView stvAction;

    /**
     * This is the "id" extra from start(). It is null if the activity was launched another way,
     * and it is passed unchanged to getBgmList.
     */
    private String ownerId;
    /**
     * The page number starts at 1 and belongs to the latest request. Refresh resets it to 1,
     * load-more advances it, and a failed load-more rolls it back.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private SubBgmAdapter subBgmAdapter;
    private RVDelegate<FCBgmInfo> rvDelegate;

    /**
     * Opens the picker for a result, so the caller's onActivityResult must match request code
     * 61731 and read the path from the "BgmFile" extra.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, FCSubBgmActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 61731);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_add_bgm);
        ButterKnife.bind(this);
        // Stops any track already playing through FCPlayerManager before the list appears.
        FCPlayerManager.stop();
        tvTitle.setText("添加背景音乐");
        stvAction.setVisibility(View.GONE);
        ownerId = getIntent().getStringExtra("id");
        rvDelegate = new RVDelegate.Builder<FCBgmInfo>().setLayoutManager(new LinearLayoutManager(this))
                .setAdapter(subBgmAdapter = new SubBgmAdapter())
                .setPageSize(pageSize).setRefreshLayout(refreshLayout)
                .setRecyclerView(recyclerView).build();
        // Without an item animator, updated rows are redrawn in place instead of running the
        // default change animation.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        subBgmAdapter.setOnLoadMoreListener(this, recyclerView);
        subBgmAdapter.setOnItemChildClickListener(this);
        // Loads page 1 at once instead of waiting for a pull gesture.
        onRefresh();
    }

    @SuppressLint("CheckResult")
    private void loadBgmList() {
        // The first-page flag uses the page the request was sent for, not pageNo when the result arrives.
        // bindToLifecycle drops results that arrive after the activity is destroyed.
        final int page = pageNo;
        FCModel.get()
                .getBgmList(ownerId, page, pageSize)
                .compose(bindToLifecycle())
                .subscribe(list -> rvDelegate.loadData(list, page == 1),
                        error -> {
                            // For example, if load-more for page 3 fails while pageNo is still 3,
                            // pageNo goes back to 2 and the next load-more asks for 3 again. If a
                            // refresh set pageNo to 1 in the meantime, the check leaves it alone.
                            if (page > 1 && pageNo == page) {
                                pageNo = page - 1;
                            }
                            rvDelegate.loadErr(page == 1);
                        });
    }

    @OnClick
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadBgmList();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo advances before the request is sent, so a failed request depends on the rollback
        // in loadBgmList's error branch.
        pageNo += 1;
        loadBgmList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FCBgmInfo item = subBgmAdapter.getItem(position);
        // Rows without a URL are ignored, so neither the download nor the progress dialog starts.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // The name keeps its leading slash: for a URL ending in ".../bgm/song.mp3" the name is
        // "/song.mp3".
        String fileName = item.getUrl().substring(item.getUrl().lastIndexOf("/"));
        FileDownloader.getInstance().download(item.getUrl(), a.b, fileName, this);
        // onFailure closes this dialog; onSuccess finishes the activity instead.
        getDialogManager().showProgressDialog(this, "背景音乐下载中,请稍后...");
    }

    @Override
    public void onDownloadStart() {
        LogUtils.debug("onBefore");
    }

    @Override
    public void onSuccess(File targetFile) {
        // The result is set and the activity finished on the UI thread, so the callback's own
        // thread does not matter.
        runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.putExtra("BgmFile", targetFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onProgress(float progress, long total) {
        LogUtils.debug("progress=" + progress + "total=" + total);
    }

    @Override
    public void onFailure() {
        LogUtils.error("onDownloadFailed");
        runOnUiThread(() -> getDialogManager().dismissDialog());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast picks the PlayerListener overload of setListener for the null argument, leaving
        // no listener from this screen attached.
        FCPlayerManager.stop();
        FCPlayerManager.setListener((PlayerListener) null);
    }

}
