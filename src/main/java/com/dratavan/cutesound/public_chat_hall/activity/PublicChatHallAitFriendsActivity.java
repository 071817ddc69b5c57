/*
 * Picker for the friends to @-mention in the public chat hall, with friend, following and fan
 * lists on three pager tabs. AitFriendEvent posts, received over EventBus, add or remove a user in
 * two parallel lists of ids and nicknames, and the title bar shows how many are chosen. Pressing
 * confirm, or a PublicChatHallEvent from AitFriendsSearchActivity, posts a
 * PublicChatHallSelectFriendEvent carrying both lists and closes the screen. Events are only
 * received between onCreate and onDestroy.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.PublicChatHallBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.public_chat_hall.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallSelectFriendEvent;
import com.dratavan.cutesound.public_chat_hall.message.FansFragment;
import com.dratavan.cutesound.public_chat_hall.message.PublicChatHallFriendListFragment;
import com.dratavan.cutesound.public_chat_hall.message.PublicChatHallAttentionFragment;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @好友选择界面
 */
@ContentLayout(R.layout.activity_public_chat_hall_ait_friends)
public class PublicChatHallAitFriendsActivity extends BaseBindingActivity<PublicChatHallBinding> {

    /**
     * Tab titles are in the same order as the fragments added in initFragments: friends,
     * following, fans.
     */
    private final String[] tabTitles = {"好友", "关注", "粉丝"};

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * selectedIds and selectedNames are parallel: the nickname at index i belongs to the uid at
     * index i, and every add or remove touches both lists at the same index.
     */
    private List<String> selectedIds;
    private List<String> selectedNames;

    public static void start(Context context) {
        Intent intent = new Intent(context, PublicChatHallAitFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The lists are created here, before setContentView runs, because the overridden
     * setContentView calls updateTitleBar, which reads selectedIds.size().
     */
    public PublicChatHallAitFriendsActivity() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        selectedIds = new ArrayList<>();
        selectedNames = new ArrayList<>();
    }

    @Override
    protected void init() {
        initFragments();

        pagerAdapter.setFragments(fragments);

        mBinding.aitFriendPager.setAdapter(pagerAdapter);
        mBinding.publicChatTabs.setViewPager(mBinding.aitFriendPager, tabTitles);
        // With three pages, a limit of 2 keeps every other page alive from any tab. From page 0,
        // pages 1 and 2 stay created, so no tab's fragment is torn down while swiping.
        mBinding.aitFriendPager.setOffscreenPageLimit(2);
        mBinding.setClickListener(this);
    }

    private void initFragments() {
        fragments.add(PublicChatHallFriendListFragment.newInstance());
        fragments.add(PublicChatHallAttentionFragment.newInstance());
        fragments.add(FansFragment.newInstance());
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Refreshes the title right after the layout is set, so the first title reflects the current
     * selection count, which is zero on a fresh screen.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        updateTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty selection shows the plain title. Otherwise the count is formatted into the numbered
     * title, so three selected users pass "3" to title_ait_friends_number.
     */
    public void updateTitleBar() {
        if (selectedIds.size() == 0) {
            initTitleBar(getString(R.string.title_ait_friends));
        } else {
            initTitleBar(getString(R.string.title_ait_friends_number, String.valueOf(selectedIds.size())));
        }
    }

    /**
     * Type "0" adds the user unless the uid is already present, so duplicates are ignored. Type
     * "1" removes the uid and the nickname at the same index. With ids [a, b] and names [A, B],
     * removing b finds index 1 and leaves [a] and [A]. Other types change nothing, but the title
     * is refreshed in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countingAitFriends(AitFriendEvent event) {
        switch (event.getType()) {
            case "0":
                if (!selectedIds.contains(event.getUid())) {
                    selectedIds.add(event.getUid());
                    selectedNames.add(event.getNick());
                }
                break;
            case "1":
                if (selectedIds.contains(event.getUid())) {
                    int index = selectedIds.indexOf(event.getUid());
                    selectedIds.remove(index);
                    selectedNames.remove(index);
                }
                break;
            default:
                break;
        }

        updateTitleBar();
    }

    /**
     * Fired when AitFriendsSearchActivity reports a pick, so a selection made via search submits
     * the current lists just as confirm does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchComplete(PublicChatHallEvent event) {
        submitSelection();
    }

    @Override
    public void onClick(View view) {
        // The base class handling runs first; only the confirm button and the search hint are
        // handled here.
        super.onClick(view);

        int viewId = view.getId();
        if (viewId == R.id.btn_confirm) {
            submitSelection();
        } else if (viewId == R.id.tv_search_hints) {
            AitFriendsSearchActivity.start(this);
        }
    }

    /**
     * Posts the current id and nickname lists together, then finishes, so the selection is
     * delivered exactly when this screen closes.
     */
    private void submitSelection() {
        EventBus.getDefault().post(new PublicChatHallSelectFriendEvent()
                .setUids(selectedIds)
                .setUserNames(selectedNames));

        finish();
    }

}
