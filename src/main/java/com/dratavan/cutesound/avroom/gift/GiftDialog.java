/*
 * Bottom-sheet dialog for sending gifts or magic items in a voice room, either to one fixed user
 * (a positive targetUid) or to members picked from the mic queue. Constructors collect the
 * candidate recipients; onCreate applies the theme, inflates the layout and calls bindViews, which
 * fills the gift pager, the wallet balance, the target or mic-avatar row and the count popup.
 * Three radio tabs switch the shared gift adapter between the normal list and the backpack list,
 * or swap in a lazily loaded magic list, and the send button dispatches on the checked tab.
 * Selection state (selectedGift, giftCount, the mic adapter's selected tag) is read at send time,
 * and Rx subscriptions plus EventBus registration live from onCreate until detach.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SnapHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.MagicAdapter;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.databinding.DialogBottomGiftBinding;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.RecieveGiftKnapMsgEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the page callback for the pager layout managers, the gift-cell click listener and
 * the mic-avatar selection listener, so all UI state changes route back into this one object.
 */
public class GiftDialog extends BottomSheetDialog implements View.OnClickListener, PagerGridLayoutManager.a,
        GiftAdapter.GiftClickListener, MicAvatarAdapter.MicSelectListener {


    /**
     * Gift the send path uses; set to the first item by initGiftPager and replaced by onGiftClick.
     */
    private GiftInfo selectedGift;
    private DialogBottomGiftBinding binding;
    /**
     * Quantity per recipient; starts at 1, changed only through setGiftCount, and reset to 1 on
     * each tab switch.
     */
    private int giftCount = 1;

    /**
     * Normal gift list, built once in bindViews and restored into the adapter when the normal tab
     * is picked again.
     */
    private List<GiftInfo> gifts;
    /**
     * Last backpack list received from requestKnapGifts; null until the first response arrives.
     */
    private List<GiftInfo> knapGifts;

    /**
     * Recipient candidates shown in the avatar row; the mic adapter's selected tag indexes into
     * this list with an offset of one.
     */
    private List<MicMemberInfo> micMembers;
    private MicAvatarAdapter micMemberAdapter;
    private GiftAdapter giftAdapter;
    private GiftSendListener giftSendListener;

    private boolean enableSend = true;
    /**
     * Read in onCreate to pick the dialog style and passed to the adapters; 1 is the default and
     * the second constructor switches to 2 when hasMic is false, so any outside change must happen
     * before the dialog is shown.
     */
    public int theme = 1;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * dialog's context here.
     */
    private Drawable selectedTagDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gift_dialog_tab_tag_selected);
    private Drawable normalTagDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gift_dialog_tab_tag_normal);


    /**
     * Callback that performs the actual gift sending; the dialog only validates input and hands
     * over the choice.
     */
    public interface GiftSendListener {

        /**
         * Used for a fixed target or a single selected mic member.
         */
        void onSendGiftBtnClick(GiftInfo gift, long targetUid, int giftCount, String giftRecieveInfo, boolean isFullMicroSend);

        /**
         * Used when the whole mic row is selected; receives the full member list with the
         * per-member count.
         */
        void onSendGiftBtnClick(GiftInfo gift, List<MicMemberInfo> targetUids, int giftCount, String giftRecieveInfo, boolean isFullMicroSend);
    }

    /**
     * A positive value means a fixed recipient: the mic row is hidden and every send path prefers
     * this uid over any mic selection.
     */
    private long targetUid;
    private Context context;
    private boolean hasMic;
    public boolean autoMagic;

    /**
     * Created in onCreate and disposed in onDetachedFromWindow; every network subscription made by
     * the dialog is added here.
     */
    private CompositeDisposable disposables;

    /**
     * Read in bindViews, where it keeps the type-3 gifts out of the normal list and hides the
     * magic tab.
     */
    private boolean hideNobleGifts;
    /**
     * 魔法相关
     */
    private MagicAdapter magicAdapter;
    /**
     * Read in bindViews to hide the magic tab.
     */
    private boolean hideMagicTab;
    private boolean onMic;

    /**
     * Only effective when called before the dialog is shown, since bindViews reads the flag during
     * onCreate.
     */
    public void setHideNobleGifts(boolean hideNobleGifts) {
        this.hideNobleGifts = hideNobleGifts;
    }

    /**
     * Leaves micMembers null, so initMicMembers hides the member row.
     */
    public GiftDialog(Context context, long targetUid, boolean enableSend) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.enableSend = enableSend;
        this.context = context;
        this.targetUid = targetUid;
    }


    public void setGiftSendListener(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }


    /**
     * Builds recipients from the live mic queue through loadMicMembers, which also sets
     * selectedMember when targetUid is on a mic.
     */
    public GiftDialog(Context context, long targetUid, boolean hasMic, boolean autoMagic, boolean hideMagicTab) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.targetUid = targetUid;
        this.micMembers = new ArrayList<>();
        // loadMicMembers returns a fresh list, so copying it into a new ArrayList only detaches it
        // from that call.
        this.micMembers.addAll(loadMicMembers(targetUid));
        this.hasMic = hasMic;
        if (!hasMic) {
            theme = 2;
        }
        this.autoMagic = autoMagic;
        this.hideMagicTab = hideMagicTab;
        this.onMic = AvRoomDataManager.get().isOnMic(String.valueOf(this.targetUid));
    }


    /**
     * Builds recipients from a caller-supplied mic queue instead of the global one; targetMember,
     * when non-null, becomes the preselected avatar.
     */
    public GiftDialog(Context context, SparseArray<RoomQueueInfo> members, ChatRoomMember
            targetMember) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;

        List<MicMemberInfo> micMemberses = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            ChatRoomMember chatRoomMember = members.get(members.keyAt(i)).mChatRoomMember;
            // Skips empty seats, members without account or nick, and accounts for which isOwner
            // is true. Unlike loadMicMembers, an empty avatar is allowed and gender is not copied.
            if (chatRoomMember == null ||
                    TextUtils.isEmpty(chatRoomMember.getAccount()) ||
                    TextUtils.isEmpty(chatRoomMember.getNick()) ||
                    AvRoomDataManager.get().isOwner(chatRoomMember.getAccount())) {
                continue;
            }
            // The reference is kept before the fields are filled; the same instance is added to
            // the list below, which lets initMicMembers find it with indexOf.
            if (targetMember != null && targetMember.getAccount().equals(chatRoomMember.getAccount()))
                selectedMember = micMemberInfo;
            if (AvRoomDataManager.get().isRoomOwner(chatRoomMember.getAccount()))
                micMemberInfo.setRoomOwnner(true);
            micMemberInfo.setNick(chatRoomMember.getNick());
            micMemberInfo.setAvatar(chatRoomMember.getAvatar());
            micMemberInfo.setMicPosition(members.keyAt(i));
            micMemberInfo.setUid(ParseUtils.toLong(chatRoomMember.getAccount()));
            micMemberses.add(micMemberInfo);
        }
        // In leave mode, a visitor (not the room owner) still gets the room owner as a recipient,
        // built from cached room data with mic position -1.
        if (AvRoomDataManager.get().isLeaveMode() && !AvRoomDataManager.get().isRoomOwner()) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            micMemberInfo.setRoomOwnner(true);
            micMemberInfo.setNick(AvRoomDataManager.get().nick);
            micMemberInfo.setAvatar(AvRoomDataManager.get().avatar);
            micMemberInfo.setMicPosition(-1);
            micMemberInfo.setUid(AvRoomDataManager.get().getRoomUid());
            micMemberInfo.setGender(AvRoomDataManager.get().gender);
            // Inserting at index 0 shifts every queue member by one, so selection tags are
            // computed from the final list order.
            micMemberses.add(0, micMemberInfo);
        }
        this.micMembers = micMemberses;
    }

    /**
     * Display data for the fixed target; filled from the user cache in bindViews when either value
     * is empty.
     */
    private String nick;
    private String avatar;

    /**
     * Walks the global mic queue map in key order and turns each occupied seat into a
     * MicMemberInfo carrying nick, avatar, seat key, uid and gender. A missing map is treated as
     * empty, giving an empty list or just the leave-mode owner entry.
     */
    private List<MicMemberInfo> loadMicMembers(long targetUid) {
        List<MicMemberInfo> micMemberses = new ArrayList<>();
        SparseArray<RoomQueueInfo> mMicQueueMembers = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMembers == null) {
            mMicQueueMembers = new SparseArray<>();
        }
        for (int i = 0; i < mMicQueueMembers.size(); i++) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            RoomQueueInfo roomQueueInfo = mMicQueueMembers.get(mMicQueueMembers.keyAt(i));
            ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
            // A seat is dropped if its member or account, nick or avatar is missing, or if isOwner
            // holds for the account.
            if (chatRoomMember == null ||
                    TextUtils.isEmpty(chatRoomMember.getAccount()) ||
                    TextUtils.isEmpty(chatRoomMember.getNick()) ||
                    TextUtils.isEmpty(chatRoomMember.getAvatar()) ||
                    AvRoomDataManager.get().isOwner(chatRoomMember.getAccount())) {
                continue;
            }
            // Matches the numeric target uid against the string account, e.g. targetUid 1001
            // selects the member whose account is "1001".
            if (String.valueOf(targetUid).equals(chatRoomMember.getAccount()))
                selectedMember = micMemberInfo;
            if (AvRoomDataManager.get().isRoomOwner(chatRoomMember.getAccount()))
                micMemberInfo.setRoomOwnner(true);
            micMemberInfo.setNick(chatRoomMember.getNick());
            micMemberInfo.setAvatar(chatRoomMember.getAvatar());
            micMemberInfo.setMicPosition(mMicQueueMembers.keyAt(i));
            // Long.valueOf throws NumberFormatException on a non-numeric account; the other
            // constructor uses ParseUtils.toLong here instead.
            micMemberInfo.setUid(Long.valueOf(chatRoomMember.getAccount()));
            micMemberInfo.setGender(roomQueueInfo.gender);
            micMemberses.add(micMemberInfo);
        }
        if (AvRoomDataManager.get().isLeaveMode() && !AvRoomDataManager.get().isRoomOwner()) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            micMemberInfo.setRoomOwnner(true);
            micMemberInfo.setNick(AvRoomDataManager.get().nick);
            micMemberInfo.setAvatar(AvRoomDataManager.get().avatar);
            micMemberInfo.setMicPosition(-1);
            micMemberInfo.setUid(AvRoomDataManager.get().getRoomUid());
            micMemberInfo.setGender(AvRoomDataManager.get().gender);
            micMemberses.add(0, micMemberInfo);
        }
        return micMemberses;
    }

    /**
     * Optional; when null the mic-menu text stays hidden and kickFromMic does nothing.
     */
    private HomePartyPresenter presenter;

    public void setPresenter(HomePartyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same recipient building as the three-argument constructor, then records whether the magic
     * tab should open first.
     */
    public GiftDialog(Context context, SparseArray<RoomQueueInfo> members, ChatRoomMember targetMember,
                      boolean autoMagic) {
        this(context, members, targetMember);
        this.autoMagic = autoMagic;
    }

    /**
     * Recipient to preselect when the avatar row is built; assigned during recipient collection,
     * and only by the constructors that build the list.
     */
    private MicMemberInfo selectedMember;


    /**
     * Sets up everything in a fixed order: the disposable container before any subscription, the
     * theme before setContentView so the inflated views pick it up, then view binding, sheet
     * behaviour, window size and the room-event subscription.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();

        // Registration here pairs with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(true);

        if (theme == 1) {
            getContext().setTheme(R.style.gift_dialog_black);
        } else {
            getContext().setTheme(R.style.gift_dialog_white);
        }
        setContentView(R.layout.dialog_bottom_gift);
        // The bound root is the sheet layout; bindViews needs the theme already applied and reads
        // the flags and presenter set before show().
        bindViews(findViewById(R.id.sv_dialog_gift_layout));

        // design_bottom_sheet is the support library's sheet container; the sheet is kept expanded
        // and cannot be swiped away, with a peek height of 1000dp so a collapsed state still shows
        // the whole content.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            //设置默认展开
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }
        //获取屏幕拥高
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        // The window fills the screen with a 50% dim behind it. The real display metrics are read
        // but not used for sizing.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0.5f);
        //监听房间事件
        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
            onRoomEvent(roomEvent);
        }));

    }


    /**
     * Reacts only to event code 54, showing the expiry toast; every other room event is ignored.
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        switch (roomEvent.getEvent()) {
            case 54:
                showGiftExpired();
                break;
        }
    }

    /**
     * Fills all views from model data and registers the view listeners. Its visibility changes are
     * order dependent: later steps hide the info text or the magic tab again after earlier ones,
     * so moving a block can change what is shown.
     */
    private void bindViews(View view) {
        binding = DataBindingUtil.bind(view);
        binding.setClick(this);
        // Type-3 gifts are put in front of the list unless hideNobleGifts is set or theme is 2.
        gifts = GiftModel.get().getGiftInfosByType();
        if (!hideNobleGifts && theme != 2) {
            gifts.addAll(0, GiftModel.get().getGiftInfosByType(3));
        }
        // Snaps the gift list to whole pages when scrolling.
        SnapHelper snapHelper = new com.gcssloop.widget.c();
        snapHelper.attachToRecyclerView(binding.rvGifts);

        binding.tvNormalGiftTab.setSelected(true);
        binding.tvNobleGiftTab.setSelected(false);
        // With no gifts, giftAdapter stays null, and the send, click and tab handlers then return
        // early.
        if (gifts != null && gifts.size() > 0) {
            giftAdapter = new GiftAdapter(getContext(), gifts, theme);
            binding.rvGifts.setAdapter(giftAdapter);
            giftAdapter.setOnGiftClickListener(this);
            //对布局进行viewpager操作
            initGiftPager();
        }
        // Shows the cached balance at once and asks for a fresh one; onWalletInfoUpdate re-reads
        // the cache when an UpdateWalletInfoEvent arrives.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            binding.tvGold.setText(String.format("%s金币", walletInfo.getGoldNum() + ""));
        }
        long currentUid = AuthModel.get().getCurrentUid();
        PayModel.get().getWalletInfo(currentUid);

        initNumberPopup();
        // A fixed target replaces the mic row with a single nick and avatar view.
        if (targetUid > 0) {
            binding.layoutTargetUser.setVisibility(View.VISIBLE);
            binding.rvMicAvatars.setVisibility(View.GONE);
            binding.layoutMicMembers.setVisibility(View.GONE);
            binding.giftDialogInfoText.setVisibility(View.GONE);
            // nick and avatar are only taken from the local user cache; if the user is not cached
            // they stay as they are.
            if (StringUtil.isEmpty(nick) || StringUtil.isEmpty(avatar)) {
                UserInfo nobleUserInfo = UserModel.get().getCacheUserInfoByUid(targetUid);
                if (nobleUserInfo != null) {
                    nick = nobleUserInfo.getNick();
                    avatar = nobleUserInfo.getAvatar();
                }
            }
            binding.tvTargetNick.setText(nick);
            ImageLoadUtils.loadAvatar(context, avatar, binding.ivTargetAvatar);
        }
        if (hideMagicTab) {
            binding.tvMagic.setVisibility(View.GONE);
        }
        if (presenter == null) {
            binding.giftDialogInfoText.setVisibility(View.GONE);
        }
        initMicMembers();
        binding.tvNormalGiftTab.setChecked(true);
        // The magic tab is checked after the normal tab, so with autoMagic set it wins, and the
        // magic panel opens at once.
        if (autoMagic) {
            binding.tvMagic.setChecked(true);
            showMagicPanel();
        }
        // Hiding noble gifts also hides the magic tab, even when autoMagic opened it above.
        if (hideNobleGifts) {
            binding.tvMagic.setVisibility(View.GONE);
        }
        binding.etGiftMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text longer than 15 characters shows a toast and disables sending; e.g.
                // 16 letters disable the button and deleting one re-enables it.
                if (editable.toString().trim().length() > 15) {
                    ToastUtils.show("喊话内容限定15个字");
                    binding.btnSend.setEnabled(false);
                } else {
                    binding.btnSend.setEnabled(true);
                }
            }
        });

        // Tab marks: 1 is the normal tab, 2 magic, 3 backpack; the listener keeps the underline in
        // step with the checked radio button.
        updateTabDrawables(1);
        binding.rgGiftTab.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.tv_normal_gift_tab:
                    updateTabDrawables(1);
                    break;
                case R.id.tv_magic:
                    updateTabDrawables(2);
                    break;
                case R.id.tv_noble_gift_tab:
                    updateTabDrawables(3);
                    break;
            }
        });

    }

    /**
     * Gives both drawables their intrinsic bounds (setCompoundDrawables needs explicit bounds) and
     * puts the selected one under the chosen tab and the normal one under the other two.
     */
    private void updateTabDrawables(int currentCheck) {
        selectedTagDrawable.setBounds(0, 0, selectedTagDrawable.getMinimumWidth(), selectedTagDrawable.getMinimumHeight());
        normalTagDrawable.setBounds(0, 0, normalTagDrawable.getMinimumWidth(), normalTagDrawable.getMinimumHeight());
        binding.tvNormalGiftTab.setCompoundDrawables(null, null, null, currentCheck == 1 ? selectedTagDrawable : normalTagDrawable);
        binding.tvMagic.setCompoundDrawables(null, null, null, currentCheck == 2 ? selectedTagDrawable : normalTagDrawable);
        binding.tvNobleGiftTab.setCompoundDrawables(null, null, null, currentCheck == 3 ? selectedTagDrawable : normalTagDrawable);
    }

    /**
     * Builds a new pager layout manager for the adapter's current list, sizes the page indicator
     * and selects the first item; it runs again after every list swap so the selection and
     * indicator match the new list.
     */
    private void initGiftPager() {
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        gridLayoutManager.a(this);
        binding.rvGifts.setLayoutManager(gridLayoutManager);
        // One indicator dot per eight items, rounded up: 17 gifts give ceil(2.125) = 3 dots. Theme
        // 1 uses a different unselected-dot drawable.
        binding.giftIndicator.initIndicator((int) Math.ceil(giftAdapter.getGifts().size() / 8f), theme == 1 ? R.drawable.shape_indicator_present_33cccccc : R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple);
        // Selects the first gift when the adapter list is non-empty.
        if (CollectionUtils.isEmpty(giftAdapter.getGifts())) {
            return;
        }
        giftAdapter.setSelectedPosition(0);
        selectedGift = giftAdapter.getGifts().get(0);
        // Type-3 gifts force a count of 1 and disable the count selector.
        if (selectedGift.getGiftType() == 3) {
            setGiftCount(1);
            binding.giftNumberLayout.setEnabled(false);
        }
    }

    /**
     * Shows the avatar row for micMembers with 5dp spacing and reselects selectedMember. Tag 0 is
     * reserved for "everyone", so member i gets tag i + 1: the third member has tag 3.
     */
    private void initMicMembers() {
        // A null or empty list hides the row and the mic-menu text, so send paths fall through to
        // their "no members" branches.
        if (micMembers == null || micMembers.size() <= 0) {
            binding.layoutMicMembers.setVisibility(View.GONE);
            binding.giftDialogInfoText.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvMicAvatars.setLayoutManager(manager);
        binding.rvMicAvatars.addItemDecoration(new SpacingDecoration(Utils.dip2px(context, 5), 0, false));
        micMemberAdapter = new MicAvatarAdapter(getContext(), theme);
        micMemberAdapter.setMicMembers(micMembers);
        micMemberAdapter.setOnMicSelectListener(this);
        binding.rvMicAvatars.setAdapter(micMemberAdapter);
        if (selectedMember != null) {
            int index = micMembers.indexOf(selectedMember);
            if (index >= 0) {
                micMemberAdapter.setSelectedTag(index + 1);
            }
        }
    }

    /**
     * Loads the magic list once and keeps the adapter; later visits only rebuild the indicator for
     * the items already loaded.
     */
    private void showMagicList() {
        binding.rvMagic.setVisibility(View.VISIBLE);
        if (magicAdapter == null) {
            Disposable remoteMagicListDisposable = MagicModel.get()
                    .getRemoteMagicList()
                    .subscribe((magicInfos, throwable) -> {
                        // An empty list without an error leaves magicAdapter null, so the next
                        // visit to the tab requests the list again.
                        if (!CollectionUtils.isEmpty(magicInfos)) {
                            magicAdapter = new MagicAdapter(context, magicInfos, theme);
                            binding.rvMagic.setAdapter(magicAdapter);
                            binding.rvMagic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            // This pager manager replaces the linear one set just before it,
                            // giving magic the same 2-by-4 paging as gifts.
                            PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
                            gridLayoutManager.a(this);
                            binding.rvMagic.setLayoutManager(gridLayoutManager);
                            binding.giftIndicator.initIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8f), R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple);
                        } else if (throwable != null) {
                            dismiss();
                            Toast.makeText(context, "获取魔法列表失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
            disposables.add(remoteMagicListDisposable);
        } else {
            // Magic indicators always use the light unselected-dot drawable, whatever the theme.
            binding.giftIndicator.initIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8f), R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple);
        }
    }

    /**
     * Fetches the backpack gifts, puts them in the shared adapter and re-runs initGiftPager, so
     * the first backpack item becomes selectedGift. The result is unwrapped by
     * RxHelper.handleBeanData.
     */
    private void requestKnapGifts() {
        Disposable knapDisposable = GiftModel.get().requestKnapGiftInfos()
                .compose(RxHelper.handleBeanData())
                .subscribe(giftInfoList -> {
                    giftAdapter.setGifts(giftInfoList);
                    this.knapGifts = giftInfoList;
                    initGiftPager();
                });
        disposables.add(knapDisposable);
    }

    /**
     * Count popup; rebuilt by initNumberPopup whenever the tab changes.
     */
    private com.zyyoona7.lib.a numberPopup;

    /**
     * Builds the count popup in the theme's layout and routes every option to onClick. The "all"
     * option is visible only while the backpack tab is checked, which is why the tab handlers
     * rebuild the popup after changing the check.
     */
    private void initNumberPopup() {
        numberPopup = new com.zyyoona7.lib.a(getContext())
                .a(theme == 1 ? R.layout.dialog_gift_number :
                        R.layout.dialog_gift_number_white)
                .a(true)
                .a();
        if (binding.tvNobleGiftTab.isChecked()) {
            numberPopup.d(R.id.tv_all).setVisibility(View.VISIBLE);
        } else {
            numberPopup.d(R.id.tv_all).setVisibility(View.GONE);
        }
        numberPopup.d(R.id.number_1).setOnClickListener(this);
        numberPopup.d(R.id.number_10).setOnClickListener(this);
        numberPopup.d(R.id.number_99).setOnClickListener(this);
        numberPopup.d(R.id.number_66).setOnClickListener(this);
        numberPopup.d(R.id.number_188).setOnClickListener(this);
        numberPopup.d(R.id.number_520).setOnClickListener(this);
        numberPopup.d(R.id.number_1314).setOnClickListener(this);
        numberPopup.d(R.id.tv_all).setOnClickListener(this);
    }

    /**
     * Single handler for the dialog buttons, the tabs and the popup count options, dispatched by
     * view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                ChargeActivity.start(context);
                dismiss();
                break;
            case R.id.btn_send:
                StatisticManager.Instance().onEvent("gift_send", "点击打赏");
                // The checked tab decides the action: normal gifts, magic, or backpack gifts with
                // the stock check turned on.
                if (binding.tvNormalGiftTab.isChecked()) {
                    sendGift(false);
                } else if (binding.tvMagic.isChecked()) {
                    sendMagic();
                } else if (binding.tvNobleGiftTab.isChecked()) {
                    sendGift(true);
                }
                break;

            // Opens the decoration store for the fixed target, otherwise for the selected mic
            // member. With "everyone" selected, tag 0 gives index -1 and nothing opens.
            case R.id.tv_send_car:
                int index;
                // With a fixed target, the store opens for targetUid.
                if (targetUid > 0) {
                    DecorationStoreActivity.start(context, targetUid);
                    break;
                } else if (micMemberAdapter == null) {
                    break;
                } else {
                    index = micMemberAdapter.getSelectedTag() - 1;
                }
                if (index < 0) {
                    break;
                }
                DecorationStoreActivity.start(context, micMembers.get(index).getUid());
                break;
            case R.id.tv_magic:
                showMagicPanel();
                break;
            case R.id.gift_dialog_info_text:
                kickFromMic();
                break;
            case R.id.number_1:
                GiftDialog.this.setGiftCount(1);
                break;
            case R.id.number_10:
                GiftDialog.this.setGiftCount(10);
                break;
            case R.id.number_99:
                GiftDialog.this.setGiftCount(99);
                break;
            case R.id.number_66:
                GiftDialog.this.setGiftCount(66);
                break;
            case R.id.number_188:
                GiftDialog.this.setGiftCount(188);
                break;
            case R.id.number_520:
                GiftDialog.this.setGiftCount(520);
                break;
            case R.id.number_1314:
                GiftDialog.this.setGiftCount(1314);
                break;
            // Sets the count to the selected backpack gift's stock; a stock of 0 is ignored by
            // setGiftCount.
            case R.id.tv_all:
                GiftDialog.this.setGiftCount(selectedGift.getCount());
                break;
            case R.id.gift_number_layout:
                showNumberPopup();
                break;
            // Shows the previously loaded backpack list at once (null on the first visit), turns
            // on per-item counts and requests a fresh list, which replaces it when it arrives.
            case R.id.tv_noble_gift_tab:
                if (giftAdapter != null) {
                    giftAdapter.setGifts(knapGifts);
                }
                binding.giftNumberLayout.setEnabled(true);
                showGiftPanel(true);
                //加载背包礼物
                requestKnapGifts();
                initNumberPopup();
                giftCount = 1;
                binding.giftNumberText.setText("1");
                break;
            // When there is no gift adapter this returns before the popup and count are reset.
            case R.id.tv_normal_gift_tab:
                showGiftPanel(false);
                if (giftAdapter == null) {
                    return;
                }
                giftAdapter.setGifts(gifts);
                initGiftPager();
                initNumberPopup();
                giftCount = 1;
                binding.giftNumberText.setText("1");
                break;
        }
    }

    /**
     * Hides the gift grid and count selector; INVISIBLE rather than GONE keeps the count area's
     * space in the layout.
     */
    private void showMagicPanel() {
        binding.rvGifts.setVisibility(View.GONE);
        binding.giftNumberLayout.setVisibility(View.INVISIBLE);
        binding.layoutGiftAmount.setBackground(null);
        showMagicList();
    }

    /**
     * Restores the gift grid, count selector and amount background; isKnap makes the adapter show
     * per-item stock counts.
     */
    private void showGiftPanel(boolean isKnap) {
        binding.rvMagic.setVisibility(View.GONE);
        binding.rvGifts.setVisibility(View.VISIBLE);
        binding.giftNumberLayout.setVisibility(View.VISIBLE);
        binding.layoutGiftAmount.setBackgroundResource(R.drawable.shape_gift_amount_bg);
        if (giftAdapter != null) {
            giftAdapter.setShowCount(isKnap);
        }
    }

    /**
     * Picks the magic recipient in priority order: fixed target, one selected member (tag > 0),
     * everyone (tag 0). Returns early when the magic list has not loaded or there is neither a
     * target nor a member row.
     */
    private void sendMagic() {
        if (micMemberAdapter == null && targetUid <= 0) return;
        if (magicAdapter == null) return;
        MagicInfo magicInfo = magicAdapter.getSelectedMagic();
        if (targetUid > 0) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            micMemberInfo.setUid(targetUid);
            sendMagicTo(magicInfo, micMemberInfo);
        } else if (micMemberAdapter != null && micMemberAdapter.getSelectedTag() > 0) {
            // Tag 2 sends to micMembers.get(1), following the tag = index + 1 rule.
            sendMagicTo(magicInfo, micMembers.get(micMemberAdapter.getSelectedTag() - 1));
        } else if (micMemberAdapter != null && micMemberAdapter.getSelectedTag() == 0) {
            sendMagicToAll(magicInfo, micMembers.size());
        } else if (micMembers.size() == 0) {
            Toast.makeText(context, "暂无成员在麦上", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(boolean isFullMicroSend) {
        // Checks run in order: adapter and listener present, message valid, then the recipient in
        // the same priority as sendMagic. For the backpack tab each branch also checks stock; e.g.
        // with 20 in stock, 10 to each of 3 mic members needs 30 and is refused. A null message
        // (gift without a message) passes the empty check and is handed on as null.
        if (giftAdapter == null)
            return;
        if (giftSendListener == null) {
            return;
        }
        String msg = getGiftMessage();
        if (Objects.equals(msg, "")) {
            Toast.makeText(context, "请输入喊话内容", Toast.LENGTH_SHORT).show();
        } else if (targetUid > 0) {
            if (isFullMicroSend && (giftCount > selectedGift.getCount())) {
                Toast.makeText(context, "礼物数量不足", Toast.LENGTH_SHORT).show();
                return;
            }
            giftSendListener.onSendGiftBtnClick(selectedGift, targetUid, giftCount, msg, isFullMicroSend);
            binding.etGiftMessage.setText("");
        } else if (micMemberAdapter != null && micMemberAdapter.getSelectedTag() == 0) { // 全麦送
            // Sending to everyone multiplies the count by the member count before comparing it
            // with stock.
            if (isFullMicroSend && ((giftCount * micMembers.size()) > selectedGift.getCount())) {
                Toast.makeText(context, "礼物数量不足", Toast.LENGTH_SHORT).show();
                return;
            }
            giftSendListener.onSendGiftBtnClick(selectedGift, micMembers, giftCount, msg, isFullMicroSend);
            binding.etGiftMessage.setText("");
        } else if (micMemberAdapter != null && micMemberAdapter.getSelectedTag() > 0) {
            if (isFullMicroSend && (giftCount > selectedGift.getCount())) {
                Toast.makeText(context, "礼物数量不足", Toast.LENGTH_SHORT).show();
                return;
            }
            MicMemberInfo micMemberInfo = micMembers.get(micMemberAdapter.getSelectedTag() - 1);
            giftSendListener.onSendGiftBtnClick(selectedGift, micMemberInfo.getUid(), giftCount, msg, isFullMicroSend);
            binding.etGiftMessage.setText("");
        } else if (micMembers.size() == 0) {
            Toast.makeText(context, "暂无成员在麦上", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            Toast.makeText(context, "请选择送礼物的人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 全麦送魔法
     */
    private void sendMagicToAll(MagicInfo magicInfo, int size) {
        // Sends one magic to every listed mic member. After the server confirms, the wallet is
        // charged locally by price times size, e.g. price 10 for 4 members deducts 40, and the
        // resulting broadcast message is then sent to the room.
        List<Long> uids = new ArrayList<>();
        for (MicMemberInfo micMemberInfo :
                micMembers) {
            uids.add(micMemberInfo.getUid());
        }
        // The error goes to a ToastErrorConsumer before the subscriber runs; on error the result
        // is null, so no gold is deducted and nothing is broadcast.
        Disposable disposable = MagicModel.get()
                .sendAllMicMagic(magicInfo.getMagicId(), uids)
                .doOnError(new ToastErrorConsumer(true))
                .subscribe((multiMagicReceivedInfo, throwable) -> {
                    if (multiMagicReceivedInfo != null) {
                        PayModel.get().minusGold((int) magicInfo.getPrice() * size);
                        MagicModel.get()
                                .sendMultiMagicMessage(multiMagicReceivedInfo)
                                .subscribe((avRoomDataManager, throwable1) -> onMagicSent(avRoomDataManager, throwable1));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 点对点送魔法
     */
    private void sendMagicTo(MagicInfo magicInfo, MicMemberInfo micMemberInfo) {
        // Single-recipient form of sendMagicToAll: the server call, a local charge of one price,
        // then the room message.
        Disposable disposable = MagicModel.get()
                .sendMagic(magicInfo.getMagicId(), micMemberInfo.getUid())
                .doOnError(new ToastErrorConsumer(true))
                .subscribe((magicReceivedInfo, throwable) -> {
                    if (magicReceivedInfo != null) {
                        PayModel.get().minusGold((int) magicInfo.getPrice());
                        MagicModel.get()
                                .sendSingleMagicMessage(magicReceivedInfo)
                                .subscribe((message, throwable1) -> onMagicSent(message, throwable1));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 魔法消息已发送
     */
    private void onMagicSent(ChatRoomMessage message, Throwable throwable) {
        // A sent message is also added to the local message list (the sender does not get it back)
        // and reported to the magic model; on failure only the stack trace is printed.
        if (message != null) {
            IMNetEaseManager.get().addMessagesImmediately(message); //发给自己
            MagicModel.get().onSendRoomMessageSuccess(message);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null for gifts that do not allow a message. Otherwise an untouched field yields the
     * default phrase, whitespace only yields "", which sendGift refuses, and any other text is
     * sent trimmed: "  hi " becomes "hi".
     */
    private String getGiftMessage() {
        if (selectedGift.isSendMsg()) {
            if (binding.etGiftMessage.getText().toString().length() == 0) {
                return "确认过眼神，你是我的人";
            } else if (Objects.equals(binding.etGiftMessage.getText().toString().trim(), "")) {
                return "";
            } else {
                return binding.etGiftMessage.getText().toString().trim();
            }
        } else {
            return null;
        }
    }

    /**
     * Counts of zero or below leave giftCount unchanged, but the popup call after the check still
     * runs.
     */
    private void setGiftCount(int count) {
        if (count > 0) {
            giftCount = count;
            binding.giftNumberText.setText("" + giftCount);
        }
        if (numberPopup != null)
            numberPopup.e();
    }

    /**
     * Hands the selected member's mic position and uid to the presenter, then closes the dialog.
     * onMicSelected shows the text that triggers this only when a single member (tag > 0) is
     * selected and a presenter is set.
     */
    private void kickFromMic() {
        if (presenter != null) {
            presenter.showMicMenuForAccount(micMemberAdapter.getMicMembers().get(micMemberAdapter.getSelectedTag() - 1).getMicPosition(), micMemberAdapter.getMicMembers().get(micMemberAdapter.getSelectedTag() - 1).getUid() + "", true);

            dismiss();
        }
    }

    /**
     * Anchors the popup to the count selector; the last offset is -15 for theme 1 and 0 otherwise.
     */
    private void showNumberPopup() {
        numberPopup.a(binding.giftNumberLayout, 1, 0, 0, theme == 1 ? -15 : 0);
    }

    /**
     * Ends the EventBus registration and every Rx subscription started since onCreate.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Re-reads the cached wallet instead of using the event, so it shows whatever balance the pay
     * model currently holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            binding.tvGold.setText(String.format("%s金币", walletInfo.getGoldNum() + ""));
        }
    }

    /**
     * Subtracts the event amount from the selected gift's stock, e.g. 5 in stock and 2 sent leave
     * 3, and redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveGiftKnapMsg(RecieveGiftKnapMsgEvent event) {
        giftAdapter.getGifts().get(giftAdapter.getSelectedPosition()).setCount(giftAdapter.getGifts().get(giftAdapter.getSelectedPosition()).getCount() - event.getData());
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the expiry notice as a toast.
     */
    public void showGiftExpired() {
        ToastUtils.show("该礼物已过期");
    }

    /**
     * With a fixed target, the mic member list is emptied when user info arrives; the event data
     * itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(OtherUserInfoEvent event) {
        UserInfo userInfo = event.getData();
        if (targetUid > 0 && micMembers != null) {
            micMembers.clear();
        }
    }

    /**
     * Brings the tapped avatar into view; the mic-menu text shows only for a single selected
     * member when a presenter exists.
     */
    @Override
    public void onMicSelected(int position) {
        binding.rvMicAvatars.smoothScrollToPosition(position);
        if (micMemberAdapter.getSelectedTag() > 0 && presenter != null) {
            binding.giftDialogInfoText.setVisibility(View.VISIBLE);
        } else {
            binding.giftDialogInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the tapped cell and makes its gift the one to send. Type-3 gifts lock the count
     * selector (the count is set to 1), and the message field appears only for gifts that allow a
     * message.
     */
    @Override
    public void onGiftClick(View v, int position) {
        if (giftAdapter == null || giftAdapter.getGifts() == null)
            return;

        giftAdapter.setSelectedPosition(position);
        giftAdapter.notifyDataSetChanged();
        selectedGift = giftAdapter.getGifts().get(position);
        if (selectedGift.getGiftType() == 3) {
            setGiftCount(1);
            binding.giftNumberLayout.setEnabled(false);
        } else {
            binding.giftNumberLayout.setEnabled(true);
        }
        if (selectedGift.isSendMsg()) {
            binding.etGiftMessage.setVisibility(View.VISIBLE);
        } else {
            binding.etGiftMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the page size reported by the pager layout manager; nothing else depends on it.
     */
    @Override
    public void a(int pageSize) {
        Log.d("giftdialog", "onPageSizeChanged() called with: pageSize = [" + pageSize + "]");
    }

    /**
     * Keeps the page indicator on the page index reported by the pager layout manager.
     */
    @Override
    public void b(int position) {
        binding.giftIndicator.setSelectedPage(position);
    }
}
