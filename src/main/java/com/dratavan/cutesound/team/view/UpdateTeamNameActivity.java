/*
 * Edit screen for a team's name. init loads the cached team for the "EXTRA_TEAM_ID" extra and
 * fills the field with its name. The title bar's save action sends the new name and, on success,
 * writes the returned team back into TeamModel's cache and closes the screen.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.databinding.ActivityTeamNameBinding;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

/**
 * <p> 编辑群名称 </p>
 */
@ContentLayout(layout = R.layout.activity_update_team_name)
public class UpdateTeamNameActivity extends BaseBindingActivity<ActivityTeamNameBinding> {

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, UpdateTeamNameActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        context.startActivity(intent);
    }

    private String teamId;
    private TeamInfo teamInfo;
    private TeamViewModel repository;
    private EditText nameInput;

    @Override
    protected void init() {
        teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        // The cache must already hold this team id, because getName is called on the result
        // without a check.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);
        repository = new TeamViewModel();
        nameInput = mBinding.etTeamName;
        nameInput.setText(teamInfo.getName());
        // The 15-character limit is set after setText, so an existing longer name is shown in
        // full. The limit only applies to later edits.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // Called last so that nameInput and repository are already set when save is tapped.
        initTitleBar("修改群名称");
    }

    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setActionTextColor(R.color.text_color_primary);
        titleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                String name = nameInput.getText().toString();
                // Trimming is used only for the empty check. For example, " ab " passes and is
                // sent with its spaces.
                if (!name.trim().isEmpty()) {
                    repository.updateTeamName(teamInfo.getId(), name)
                            .compose(bindToLifecycle())
                            .subscribe((teamInfo, throwable) -> {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                    toast("更新失败");
                                } else {
                                    // 更新群本地缓存信息
                                    TeamModel.get().setTeamInfoCache(teamInfo.getTid(), teamInfo);
                                    finish();
                                }
                            });
                } else {
                    // Whitespace-only input ends up here, and nothing is sent.
                    Snackbar.make(mBinding.rootLayout, "所填内容为空！", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
}
