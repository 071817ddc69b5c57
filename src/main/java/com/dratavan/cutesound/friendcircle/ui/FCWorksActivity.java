/*
 * Shows the details of one work by hosting FCCommentMainFragment for the id passed to start().
 * onCreate and onNewIntent both call loadComments, which reads the id and the openComment flag and
 * replaces the fragment. A new intent therefore swaps in a fresh fragment without creating a new
 * activity. RtcEngineManager is told the screen is open from onCreate until onDestroy, and
 * FCPlayerManager and PlayerModel are both stopped on entry.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.player.PlayerModel;

public class FCWorksActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stv_action)
    TextView stvAction;

    private String worksId;

    /**
     * Same as the three-argument form with openComment set to false.
     */
    public static void start(Context context, String worksId) {
        start(context, worksId, false);
    }

    public static void start(Context context, String worksId, boolean openComment) {
        Intent intent = new Intent(context, FCWorksActivity.class);
        intent.putExtra("worksId", worksId);
        intent.putExtra("openComment", openComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_works);
        StatusBarUtil.StatusBarLightMode(this, false);
        ButterKnife.bind(this);
        stvAction.setVisibility(View.GONE);
        tvTitle.setText("作品详情");
        loadComments(getIntent());
        RtcEngineManager.get().setOpenFCWorksActivity(true);
        FCPlayerManager.stop();
        PlayerModel.get().stop();
    }

    private void loadComments(Intent intent) {
        worksId = intent.getStringExtra("worksId");
        boolean openComment = intent.getBooleanExtra("openComment", false);
        // replace() with a fixed tag leaves one fragment in the container per call.
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost that
        // the change may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FCCommentMainFragment.newInstance(worksId, openComment),
                        FCCommentMainFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // launched the activity.
        setIntent(intent);
        loadComments(intent);
    }

    @OnClick
    public void onClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RtcEngineManager.get().setOpenFCWorksActivity(false);
        // The cast picks the PlayerListener overload of setListener for the null argument.
        FCPlayerManager.setListener((PlayerListener) null);
    }

}
