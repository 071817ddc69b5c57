/*
 * Shows a bottom-sheet list of users who have signed up as blind-date guests, with tabs for all,
 * gender 1 and gender 2. onCreate first reads the picking right (blindAuth) and whether the
 * current user already holds a seat. bindViews then builds the adapter, shows tab 0 and starts
 * loadJoinList, whose callback refreshes the gender lists and redraws the open tab. Without the
 * right, the action button signs the user up or cancels the sign-up. With the right,
 * onSelectionChanged mirrors the adapter's selection into allItems, maleItems and femaleItems, and
 * the button confirms those users and invites them to free seats. Every subscription goes into one
 * CompositeDisposable, which dismiss disposes.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.dating.DatingSignupViewModel;
import com.dratavan.cutesound.databinding.BlindDateJoinListBinding;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BlindDateJoinListDialog extends BottomSheetDialog implements View.OnClickListener, BlindDateJoinListAdapter
        .SelectionChangeListener {

    private boolean blindAuth;          // 嘉宾选人权限
    /**
     * Latest sign-up list from loadJoinList; it stays null until the first response arrives.
     */
    private List<UserInfo> allJoiners;
    private CompositeDisposable disposables;
    private BlindDateJoinListAdapter joinListAdapter;
    private RecyclerView listView;

    private AvRoomDataManager roomDataManager;
    private BlindDateJoinListBinding binding;

    private final Context context;

    /**
     * Picks the theme in onCreate: 1 gives the black style and any other value the white one, so
     * it only takes effect if set before the dialog is created.
     */
    public int selectedTab = 1;
    private Drawable selectedTagDrawable = ContextCompat.getDrawable(getContext(), R.drawable
            .shape_gift_dialog_tab_tag_selected);

    private Drawable normalTagDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gift_dialog_tab_tag_normal);

    /**
     * Set in onCreate when a seated member's account matches the current uid; for users without
     * the picking right it turns the action button into an inactive notice.
     */
    private boolean isOnMic = false;

    /**
     * 0 is all, 1 is gender 1 and 2 is gender 2; it is kept so loadJoinList and toggleSelectAll
     * redraw the tab the user is on.
     */
    private int currentTab = 0;
    /**
     * Signed-up users split by gender 1 and 2 on each load; users with any other gender value
     * appear only under tab 0.
     */
    private List<UserInfo> maleUsers = new ArrayList<>();
    private List<UserInfo> femaleUsers = new ArrayList<>();

    /**
     * Holds the adapter's current selection, not the full sign-up list; onSelectionChanged
     * rebuilds all three lists together, with maleItems and femaleItems as the gender 1 and 2
     * subsets.
     */
    private List<BlindDateJoinListAdapter.JoinItem> allItems = new ArrayList<>();
    private List<BlindDateJoinListAdapter.JoinItem> maleItems = new ArrayList<>();
    private List<BlindDateJoinListAdapter.JoinItem> femaleItems = new ArrayList<>();

    /**
     * Whether the current user appears in the last loaded sign-up list; it decides whether the
     * action button signs up or cancels.
     */
    private boolean isSelfJoined = false;
    private DatingSignupViewModel joinApi;

    public BlindDateJoinListDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        joinApi = new DatingSignupViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        roomDataManager = AvRoomDataManager.get();
        blindAuth = roomDataManager.isBlindAuth();

        // Looks up keys 0 to size-1 of the seat map and stops at the first seat whose member
        // account, parsed as a number, equals the current uid. This must run before bindViews,
        // because the first updateActionButton call there reads isOnMic.
        for (int i = 0; i < roomDataManager.mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo;
            if ((roomQueueInfo = roomDataManager.mMicQueueMemberMap.get(i)) != null) {
                if (roomQueueInfo.mChatRoomMember != null) {
                    String account = roomQueueInfo.mChatRoomMember.getAccount();
                    if (AuthModel.get().getCurrentUid() == Long.valueOf(account)) {
                        isOnMic = true;
                        break;
                    }
                }
            }
        }
        if (selectedTab == 1) {
            getContext().setTheme(R.style.gift_dialog_black);
        } else {
            getContext().setTheme(R.style.gift_dialog_white);
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_blind_date_join_list);

        View parent = findViewById(R.id.sv_dialog_gift_layout);
        bindViews(parent);
        // design_bottom_sheet is the BottomSheetDialog's own container; forcing it expanded and
        // not hideable, with a 1000dp peek height, keeps the list open at full height instead of
        // collapsed or swiped away.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000.0f));
        }

        // 动态设置宽高
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // The window is stretched to the full screen with a 50% dim behind it.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);
        getWindow().setDimAmount(0.5f);
    }

    /**
     * Wires the binding and listeners, then shows the first tab and starts loading. The tab
     * listener is attached only after the initial check of tv_all and after initList, so that
     * check cannot call selectTab before the adapter exists.
     */
    private void bindViews(View parent) {
        binding = BlindDateJoinListBinding.bind(parent);
        binding.setClick(this);
        binding.rgTabs.check(R.id.tv_all);
        binding.tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        binding.ivSelectAll.setOnClickListener(v -> binding.tvSelectAll.performClick());
        // One button has two roles: with the picking right it invites the selected users,
        // otherwise it toggles the user's own sign-up.
        binding.tvAction.setOnClickListener(v -> {
            if (blindAuth) {
                batchInviteUsers();
            } else {
                toggleJoin();
            }
        });


        // initList must come first because selectTab and updateActionButton use joinListAdapter;
        // the list shows only the empty view until loadJoinList's callback redraws it.
        initList();
        selectTab(0);
        loadJoinList();
        if (blindAuth) {
            binding.tvAction.setText(R.string.take_up);

            binding.ivSelectAll.setVisibility(View.VISIBLE);
            binding.tvSelectAll.setVisibility(View.VISIBLE);
            joinListAdapter.setEmptyView(createEmptyView(listView, "暂无嘉宾等待，赶快邀请参加吧~"));
        } else {
            binding.ivSelectAll.setVisibility(View.GONE);
            binding.tvSelectAll.setVisibility(View.GONE);
            joinListAdapter.setEmptyView(createEmptyView(listView, "暂无嘉宾等待，赶快申请参加吧~"));
        }
        // tv_all, tv_magic and tv_noble_gift_tab map to tabs 0, 1 and 2, that is all, gender 1 and
        // gender 2.
        binding.rgTabs.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.tv_all) {
                selectTab(0);
            } else if (i == R.id.tv_magic) {
                selectTab(1);
            } else if (i == R.id.tv_noble_gift_tab) {
                selectTab(2);
            }
        });
    }

    /**
     * In filtered mode the adapter gets the selection list for the tab as it is. Otherwise the
     * tab's full user list and the current selection go through mergeSelection, and its result
     * becomes the adapter data. The button is refreshed either way.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        if (isFiltered) {
            if (tab == 0) {
                joinListAdapter.setNewData(allItems);
            } else if (tab == 1) {
                joinListAdapter.setNewData(maleItems);
            } else if (tab == 2) {
                joinListAdapter.setNewData(femaleItems);
            }
        } else {
            if (tab == 0) {
                List<BlindDateJoinListAdapter.JoinItem> list = BlindDateJoinListAdapter.mergeSelection(allItems, allJoiners);
                joinListAdapter.setNewData(list);
            } else if (tab == 1) {
                List<BlindDateJoinListAdapter.JoinItem> list = BlindDateJoinListAdapter.mergeSelection(allItems, maleUsers);
                joinListAdapter.setNewData(list);
            } else if (tab == 2) {
                List<BlindDateJoinListAdapter.JoinItem> list = BlindDateJoinListAdapter.mergeSelection(allItems, femaleUsers);
                joinListAdapter.setNewData(list);
            }
        }
        updateActionButton();
    }


    /**
     * Fetches the sign-up list asynchronously; the callback updates the views directly, and once
     * dismiss has disposed the subscription no further results reach it.
     */
    public void loadJoinList() {
        Disposable disposable = joinApi.getSignupUsers().subscribe(joiners -> {
            // The flag is recomputed only when the list is non-empty; an empty response leaves
            // isSelfJoined at its previous value.
            if (!CollectionUtils.isEmpty(joiners)) {
                isSelfJoined = false;
                for (UserInfo userInfo : joiners) {
                    if (userInfo.getUid() == AuthModel.get().getCurrentUid()) {
                        isSelfJoined = true;
                        binding.tvAction.setText(R.string.cancel_join);
                        break;
                    }
                }
            }

            allJoiners = joiners;
            maleUsers.clear();
            femaleUsers.clear();
            updateActionButton();
            // Gender 1 goes to maleUsers and gender 2 to femaleUsers; any other value goes into
            // neither list.
            for (UserInfo up : allJoiners) {
                if (up.getGender() == 1) {
                    maleUsers.add(up);
                } else if (up.getGender() == 2) {
                    femaleUsers.add(up);
                }
            }
            int listSize = joiners.size();
            String outputString = null;
            // Caps the displayed count: 150 joiners show 99+, while 42 joiners show 42.
            if (listSize > 99) {
                outputString = String.format("等待参加(%s人)", "99+");
            } else {
                outputString = String.format("等待参加(%d人)", listSize);
            }
            binding.tvWaitCount.setText(outputString);
            // Redraws the open tab so it reflects the new lists, then restyles the button.
            selectTab(currentTab);
            updateActionButton();
        });
        disposables.add(disposable);
    }

    /**
     * Sends stateOff when the user is already signed up and stateOn otherwise; on success it shows
     * a toast, reloads the list and flips isSelfJoined.
     */
    private void toggleJoin() {
        if (isSelfJoined) {
            Disposable disposable = joinApi.signup(DatingSignupViewModel.stateOff).subscribe(result -> {
                ToastUtils.show("已取消参加申请");
                loadJoinList();
                updateActionButton();
                isSelfJoined = !isSelfJoined;
            });
            disposables.add(disposable);
        } else {
            Disposable disposable = joinApi.signup(DatingSignupViewModel.stateOn).subscribe(result -> {
                ToastUtils.show("已申请参加，请耐心等待");
                loadJoinList();
                updateActionButton();
                isSelfJoined = !isSelfJoined;
            });
            disposables.add(disposable);
        }
    }

    /**
     * First refuses with a toast if a gender that has selected users has no free seat; when
     * findFreePositionNoOwnerAndNoVip returns null, this check is skipped. It then confirms all
     * selected sign-ups in one request and, once that succeeds, seats the users through
     * inviteToMic.
     */
    private void batchInviteUsers() {

        AvRoomDataManager.FreePositionClass findFreePos = roomDataManager.findFreePositionNoOwnerAndNoVip();
        if (findFreePos != null) {
            List<Integer> girlFreePos = findFreePos.girl;
            List<Integer> boyFreePos = findFreePos.boy;
            if (femaleItems.size() > 0) {
                if (girlFreePos.size() == 0) {
                    ToastUtils.show("女嘉宾位置已满，无法继续添加上座人数！");
                    return;
                }
            }
            if (maleItems.size() > 0) {
                if (boyFreePos.size() == 0) {
                    ToastUtils.show("男嘉宾位置已满，无法继续添加上座人数！");
                    return;
                }
            }
        }

        List<BlindDateJoinListAdapter.JoinItem> allItems = this.allItems;
        StringBuilder sb = new StringBuilder();
        // Joins the selected uids with commas and drops the trailing one, so uids 11 and 22 give
        // 11,22. With nothing selected, no request is sent.
        for (BlindDateJoinListAdapter.JoinItem item : allItems) {
            sb.append(item.user.getUid()).append(",");
        }
        if (sb.length() > 0) {
            String userIds = sb.deleteCharAt(sb.length() - 1).toString();
            Disposable disposable = joinApi.confirmSignup(userIds).subscribe(result -> {
                // Only allItems is cleared here; maleItems and femaleItems keep the selection, so
                // inviteToMic, called afterwards, still knows whom to seat.
                allItems.clear();
                this.femaleUsers.clear();
                this.maleUsers.clear();
                loadJoinList();
                inviteToMic();
            });
            disposables.add(disposable);
        }
    }

    /**
     * Pairs the i-th selected gender 2 user with the i-th free girl seat, and likewise gender 1
     * users with boy seats; extras on either side are skipped. With girl seats 2, 4 and 6 and two
     * selected users, those users go to seats 2 and 4. Each invite is subscribed without handlers
     * and is not added to disposables.
     */
    private void inviteToMic() {
        AvRoomDataManager.FreePositionClass findFreePos = roomDataManager.findFreePositionNoOwnerAndNoVip();
        if (findFreePos != null) {
            List<Integer> girlFreePos = findFreePos.girl;
            List<Integer> boyFreePos = findFreePos.boy;
            for (int i = 0; i < girlFreePos.size(); i++) {
                if (i < femaleItems.size()) {
                    long uid = femaleItems.get(i).user.getUid();
                    int pos = girlFreePos.get(i);
                    IMNetEaseManager.get().inviteMicroPhoneBySdk(uid, pos).subscribe();
                    Log.d("lx======女", "uid=" + uid + "position=" + pos);
                }
            }
            for (int i = 0; i < boyFreePos.size(); i++) {
                if (i < maleItems.size()) {
                    long uid = maleItems.get(i).user.getUid();
                    int pos = boyFreePos.get(i);
                    IMNetEaseManager.get().inviteMicroPhoneBySdk(uid, pos).subscribe();
                    Log.d("lx======男", "uid=" + uid + "position=" + pos);
                }
            }
        }
    }

    /**
     * Applies three layers in order, with later ones overriding text and background: the user's
     * own sign-up state, then the seated notice for users without the right, then the
     * picking-right label, whose background shows whether anything is selected. It reads
     * joinListAdapter, so it cannot run before initList.
     */
    private void updateActionButton() {
        TextView btn = binding.tvAction;
        if (isSelfJoined) {
            btn.setText(R.string.cancel_join);
            btn.setBackgroundResource(R.drawable.shape_b3b3b3_50dp);
        } else {
            btn.setText(R.string.my_join);
            btn.setBackgroundResource(R.drawable.shape_09d1d4_50dp);
        }
        if (isOnMic && !blindAuth) {
            btn.setText("您已是嘉宾，无需申请");
            btn.setBackgroundResource(R.drawable.shape_b3b3b3_50dp);
            // A user already on a seat without picking rights gets a button with no click action.
            btn.setOnClickListener(null);
        }
        if (blindAuth) {
            btn.setText(R.string.take_up);
            if (joinListAdapter.getSelectedItems().size() == 0) {
                btn.setBackgroundResource(R.drawable.shape_84e8e9_50dp);
            } else {
                btn.setBackgroundResource(R.drawable.shape_09d1d4_50dp);
            }
        }
    }

    /**
     * When true, the list shows only the selected items; the select-all control toggles it.
     */
    boolean isFiltered = false;

    /**
     * Turning the filter on recolours the control and asks the adapter to retainSelected. Turning
     * it off passes the adapter's current rows and the open tab's full user list through
     * mergeSelection and shows the result.
     */
    private void toggleSelectAll() {
        isFiltered = !isFiltered;

        if (isFiltered) {
            int color = ContextCompat.getColor(getContext(), R.color.color_09d1d4);
            binding.tvSelectAll.setTextColor(color);
            binding.ivSelectAll.setImageResource(R.drawable.ic_checkbox_checked);
            joinListAdapter.retainSelected();
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.white);
            binding.tvSelectAll.setTextColor(color);
            binding.ivSelectAll.setImageResource(R.drawable.ic_check);
            List<BlindDateJoinListAdapter.JoinItem> list;
            if (currentTab == 0) {
                list = BlindDateJoinListAdapter.mergeSelection(joinListAdapter.getData(), allJoiners);
            } else if (currentTab == 1) {
                list = BlindDateJoinListAdapter.mergeSelection(joinListAdapter.getData(), maleUsers);
            } else {
                list = BlindDateJoinListAdapter.mergeSelection(joinListAdapter.getData(), femaleUsers);
            }
            joinListAdapter.setNewData(list);
        }
    }

    /**
     * The adapter receives blindAuth at construction, so blindAuth must already be read; this
     * dialog is registered for the adapter's selection changes.
     */
    private void initList() {
        joinListAdapter = new BlindDateJoinListAdapter(blindAuth);
        joinListAdapter.setOnSelectionChangeListener(this);
        listView = binding.recyclerView;
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(joinListAdapter);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), 1, 1, R.color.color_4d4d4d));
    }


    /**
     * Disposing after the dialog closes stops pending callbacks from reaching the closed dialog's
     * views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        disposables.dispose();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Inflates against the list to get its layout params without attaching the view; setEmptyView
     * then receives it.
     */
    private View createEmptyView(ViewGroup parent, String text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_blind_date_join_list_dialog, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.no_data_text);
        textView.setText(text);
        return view;
    }

    /**
     * Receives the adapter's full selection. The three lists are rebuilt from scratch so that
     * removed items drop out, split by gender 1 and 2, and the button background follows the new
     * count.
     */
    @Override
    public void onSelectionChanged(List<BlindDateJoinListAdapter.JoinItem> selectedItems) {

        allItems.clear();
        maleItems.clear();
        femaleItems.clear();
        allItems.addAll(selectedItems);
        for (BlindDateJoinListAdapter.JoinItem item : allItems) {
            UserInfo user = item.user;
            if (user.getGender() == 1) {
                maleItems.add(item);
            } else if (user.getGender() == 2) {
                femaleItems.add(item);
            }
        }
        updateActionButton();
    }
}
