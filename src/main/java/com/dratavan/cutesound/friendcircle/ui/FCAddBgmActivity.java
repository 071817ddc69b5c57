/*
 * Lists background music in groups, lets the user open a group's full list or download a track,
 * and hands the chosen file back as the activity result. onCreate stops the shared player, builds
 * the list through RVDelegate with a BgmAdapter and loads it; pull-to-refresh reloads it. A "use"
 * click starts a download whose success callback returns the file path in the "BgmFile" extra. A
 * RESULT_OK from the sub-list screen under request code 61731 is passed back unchanged.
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
import com.dratavan.cutesound.friendcircle.adapter.BgmAdapter;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.helper.FileDownloader;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.friendscircle.FCBgmInfo;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.GroupBgm;

import java.io.File;

public class FCAddBgmActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener , FileDownloader.Callback{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stv_action)
    TextView stvAction;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;


    private RVDelegate<GroupBgm> delegate;
    private BgmAdapter adapter;


    public static void start(Activity activity) {
        // Opened for a result under request code 62851; on success the caller receives RESULT_OK
        // with an intent from onSuccess or from the sub-list screen.
        activity.startActivityForResult(new Intent(activity, FCAddBgmActivity.class), 62851);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_add_bgm);
        ButterKnife.bind(this);

        // Stops the shared player so no earlier track keeps playing while this list is shown.
        FCPlayerManager.stop();

        tvTitle.setText("添加背景音乐");
        stvAction.setVisibility(View.GONE);
        // A page size of Integer.MAX_VALUE makes the delegate treat the whole list as one page.
        this.delegate = new RVDelegate.Builder<GroupBgm>()
                .setLayoutManager(new LinearLayoutManager(this))
                .setAdapter(adapter = new BgmAdapter())
                .setPageSize(Integer.MAX_VALUE)
                .setRefreshLayout(refreshLayout)
                .setRecyclerView(recyclerView)
                .build();
        refreshLayout.setOnRefreshListener(() -> loadBgmList());
        adapter.setOnItemChildClickListener(this);
        loadBgmList();
    }

    @SuppressLint("CheckResult")
    private void loadBgmList() {
        // bindToLifecycle ties the request to this activity's lifecycle; a failure is reported to
        // the delegate through loadErr(true).
        FCModel.get().getGroupBgmList()
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    delegate.loadData(list, true);
                }, e -> {
                    delegate.loadErr(true);
                });
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_view_all: {
                // Any exception while reading the group's catalog id is swallowed, so a bad row
                // simply opens nothing.
                try {
                    FCSubBgmActivity.start(this, this.adapter.getItem(position).getCatalog().getId());
                } catch (Exception e) {
                }
            }
            break;
            case R.id.stv_use: {
                FCBgmInfo item = (FCBgmInfo) adapter.getItem(position);
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    // The file name is taken from the last '/' onward, slash included; for example
                    // "music/song.mp3" gives "/song.mp3". Items with an empty URL are ignored.
                    String path = item.getUrl().substring(item.getUrl().lastIndexOf("/"));
                    FileDownloader.getInstance().download(item.getUrl(), a.b, path, this);
                    // The progress dialog stays up until onFailure dismisses it or onSuccess
                    // finishes the activity.
                    getDialogManager().showProgressDialog(this, "背景音乐下载中,请稍后...");
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A track chosen on the sub-list screen is passed straight back to this activity's caller.
        if (requestCode == 61731 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSuccess(File file) {
        // The result and finish() run on the main thread, whichever thread the downloader calls
        // from.
        runOnUiThread(()->{
            Intent intent = new Intent();
            intent.putExtra("BgmFile", file.getAbsolutePath());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onFailure() {
        // Failure only closes the dialog; no message is shown and the user stays on the list.
        runOnUiThread(()-> getDialogManager().dismissDialog());
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onProgress(float percent, long speed) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and clears the shared player's listener when this screen is destroyed.
        FCPlayerManager.stop();
        FCPlayerManager.setListener((PlayerListener)null);
    }
}
