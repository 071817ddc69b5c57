/*
 * Dialog that shows a user's profile card and a grid of caller-supplied action buttons. onCreate
 * fills the card from cached user info, builds the buttons after layout, and starts two RxJava
 * subscriptions and an EventBus registration. Later UserInfo and OtherUserInfoEvent posts for the
 * same uid re-run updateView, and follow events update the follow label. An UpMic bus message
 * swaps the button grid for a four-column mic-seat grid whose taps invite a user to a seat.
 * onDetachedFromWindow disposes the subscriptions and unregisters from EventBus, pairing with
 * onCreate.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.adapter.UpMicAdapter;
import com.dratavan.cutesound.databinding.UserInfoCardBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.praise.event.IsLikedEvent;
import com.dratavan.xchat_android_core.praise.event.PraiseEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.UpMic;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.HomePartyModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.realm.RealmList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = "UserInfoDialog";
    private Context context;
    private long uid;
    private boolean isMySelf;
    /**
     * Sets the top margin of the button area: -5dp when true, 10dp otherwise. Only the
     * four-argument constructor can make it false.
     */
    private boolean isInRoom = true;
    private UpMicAdapter adapter;
    /**
     * Chat room event subscription that refreshes the mic-seat adapter.
     */
    private Disposable subscribe;
    private Disposable upMicDisposable;
    /**
     * Set only by requestRoomInfo; it is disposed with the others on detach.
     */
    private Disposable userRoomDisposable;
    private long myUid;
    private List<ButtonItemBase> buttons;
    /**
     * Current follow state. It is written only by the follow events and read by the follow button
     * to choose between follow and unfollow.
     */
    private boolean isAttention;
    private UserInfo userInfo;
    private HomePartyModel homePartyModel;
    private UserInfoCardBinding binding;

    /**
     * Uses the black dialog style and leaves isInRoom true.
     */
    public UserInfoDialog(Context context, long uid, List<ButtonItemBase> buttons) {
        super(context, R.style.userinfo_dialog_black);
        this.context = context;
        this.uid = uid;
        this.buttons = buttons;
    }
    /**
     * Uses the white dialog style and lets the caller choose isInRoom.
     */
    public UserInfoDialog(Context context, long uid, List<ButtonItemBase> buttons, boolean isInRoom) {
        super(context, R.style.userinfo_dialog_white);
        this.context = context;
        this.uid = uid;
        this.buttons = buttons;
        this.isMySelf = uid == AuthModel.get().getCurrentUid();
        this.homePartyModel = new HomePartyModel();
        this.isInRoom = isInRoom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        // The binding targets the fl_content subtree, so setContentView must run first; the
        // binding then routes clicks to onClick.
        binding = DataBindingUtil.bind(findViewById(R.id.fl_content));
        binding.setClickListener(this);
        setCanceledOnTouchOutside(true);
        // The cached info can be null, and then updateView changes nothing. The card is filled
        // only when a matching UserInfo or OtherUserInfoEvent arrives after the registration at
        // the end of onCreate.
        userInfo = UserModel.get().getCacheUserInfoByUid(uid, true);

        myUid = AuthModel.get().getCurrentUid();
        // On the viewer's own card, flContainer is hidden and no liked-state query is made.
        if (uid == myUid) {
            binding.flContainer.setVisibility(View.GONE);
        } else {
            // This subscription ignores the result; the follow label changes only through
            // onIsLiked and onPraise.
            PraiseModel.get().isPraised(myUid, uid).subscribe();
        }

        updateView();

        // Posted so it runs after layout, when flItem has a real width to divide among the
        // buttons.
        binding.flItem.post(() -> {
            // A null button list leaves the button area empty.
            if (buttons != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.flItem.getLayoutParams();
                marginLayoutParams.setMargins(ScreenUtil.dip2px(15), ScreenUtil.dip2px(isInRoom ? -5 : 10), ScreenUtil.dip2px(15), 0);
                binding.flItem.setLayoutParams(marginLayoutParams);
                for (int i = 0; i < buttons.size(); i++) {
                    ButtonItemBase buttonItemBase = buttons.get(i);
                    // Inflated against the flexbox without attaching, so the returned layout
                    // params are FlexboxLayout params that can be cast and resized.
                    View inflate = LayoutInflater.from(getContext()).inflate(buttonItemBase.layoutId, binding.flexbox, false);
                    FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) inflate.getLayoutParams();
                    // Each button gets a quarter of the container width, so a 1000px-wide flItem
                    // gives 250px buttons.
                    layoutParams.width = binding.flItem.getWidth() / 4;
                    inflate.setLayoutParams(layoutParams);

                    ((TextView) inflate.findViewById(R.id.text)).setText(buttonItemBase.text);
                    ((ImageView) inflate.findViewById(R.id.image)).setImageResource(buttonItemBase.imageResId);
                    // Each button runs its own callback first, then closes the dialog unless that
                    // item sets notDismiss.
                    inflate.setOnClickListener(v -> {
                        buttonItemBase.listener.onClick();
                        if (!buttonItemBase.notDismiss) {
                            dismiss();
                        }
                    });
                    binding.flexbox.addView(inflate);
                }
            }
        });

        subscribe = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
            // Only the listed event codes refresh the mic-seat adapter, and only after an UpMic
            // message has created it; all other events are ignored.
            switch (roomEvent.getEvent()) {
                case 4:
                case 5:
                case 6:
                case 9:
                case 36:
                case 37:
                    if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        // Each UpMic message hides the button grid, shows the list as four columns and installs a
        // fresh adapter that replaces any earlier one.
        upMicDisposable = RxBus.getInstance().toObservable(UpMic.class).observeOn(AndroidSchedulers.mainThread()).subscribe(upMic -> {
            binding.flexbox.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
            adapter = new UpMicAdapter();
            binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvList.setAdapter(adapter);
            adapter.setOnUpMicClickListener(position -> {
                // When leave mode is on and the shown user owns the room, no invite is sent; the
                // dialog shows a tip and closes.
                if (AvRoomDataManager.get().isLeaveMode() && uid == AvRoomDataManager.get().getRoomUid()) {
                    ToastUtils.show(context.getString(R.string.tips_close_leave_mode_first));
                    dismiss();
                    return;
                }
                // The adapter position is shifted down by one to get the seat index, so position 1
                // invites to seat 0. The invited account comes from the UpMic message, not from
                // uid.
                IMNetEaseManager.get().inviteMicroPhoneBySdk(ParseUtils.toLong(upMic.acount), position - 1).subscribe();
                dismiss();
            });
        });

        // Registered last, so non-sticky EventBus posts sent during the setup above are not
        // received.
        EventBus.getDefault().register(this);
    }

    private void updateView() {
        // Without user info, nothing on the card changes.
        if (userInfo != null) {
            binding.setUserInfo(userInfo);
            initGenderAndBirth(userInfo.getGender(), userInfo.getAge());

            //更新家族
            if (!"0".equals(userInfo.getFamilyId()) && !TextUtils.isEmpty(userInfo.getFamilyId()) && !BasicConfig.INSTANCE.isCheck()) {
                FamilyModel.Instance().loadFamilySimpleInfo(userInfo.getFamilyId())
                        .subscribe(new BeanObserver<FamilyInfo>() {
                            @Override
                            public void onSuccess(FamilyInfo familyInfo) {
                                binding.llFamily.setVisibility(View.VISIBLE);
                                binding.tvFamily.setText(familyInfo.getFamilyName());
                            }

                            @Override
                            public void onErrorMsg(String error) {

                            }
                        });
            } else {
                binding.llFamily.setVisibility(View.GONE);
            }

            //标签
            if (userInfo.getDefUser() != UserInfo.USER_TYPE_OFFICIAL) {
                RealmList<String> userTagList = userInfo.getUserTagList();
                // The first five children of the level row stay. Every child from index 5 on is
                // removed one by one until getChildAt(5) returns null, so a row of eight children
                // loses three.
                for (View view = binding.llLevel.getChildAt(5); view != null; view = binding.llLevel.getChildAt(5)) {
                    binding.llLevel.removeView(view);
                }
                if (userTagList != null && userTagList.size() > 0) {
                    for (String s : userTagList) {
                        ImageView image = new ImageView(context);
                        image.setTag("userTag");
                        // Each tag image is 16dp high, takes its width from its aspect ratio and
                        // has 3dp of space on each side.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(16));
                        layoutParams.setMarginStart(DensityUtils.dip2px(context, 3));
                        layoutParams.setMarginEnd(ScreenUtil.dip2px(3));
                        image.setLayoutParams(layoutParams);
                        image.setAdjustViewBounds(true);
                        binding.llLevel.addView(image);
                        ImageLoadUtils.loadImage(context, s, image);
                    }
                }
            }
        }
    }

    /**
     * Gender 1 and 2 each set their own icon, and other values keep the current one. The age is
     * shown as given, with no calculation from a birth time.
     */
    public void initGenderAndBirth(int gender, int age) {
        SuperTextView genderAge = binding.stvGender;
        if (gender == 1) {
            genderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_man_white, 0, 0, 0);
            genderAge.a(0xFF72D1E7);
        }
        if (gender == 2) {
            genderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_women_white, 0, 0, 0);
            genderAge.a(0xFFEF82B6);
        }
        genderAge.setText(age + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsLiked(IsLikedEvent event) {
        // The liked state decides both the label and which way the next follow tap goes.
        isAttention = event.isLiked;
        if (isAttention) {
            binding.tvAttention.setText("已关注");
        } else {
            binding.tvAttention.setText("关注");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        // A non-empty error is shown as a toast and leaves the follow state unchanged.
        if (!TextUtils.isEmpty(event.getError())) {
            ToastUtils.show(event.getError());
            return;
        }
        isAttention = event.isPraise();
        if (isAttention) {
            binding.tvAttention.setText("已关注");
            ToastUtils.show("关注成功，相互关注可成为好友哦！");
        } else {
            binding.tvAttention.setText("关注");
            ToastUtils.show("取消关注成功");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Every UserInfo posted on the bus arrives here, so only the one for this dialog's uid
        // replaces the card data.
        if(userInfo.getUid() == uid) {
            this.userInfo = userInfo;
            updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherUserInfoEvent(OtherUserInfoEvent event) {
        // Events without data, or for another user, are ignored.
        if (event.getData() == null || event.getData().getUid() != uid)
            return;

        userInfo = event.getData();
        updateView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each disposable is null-checked because one may never have been created, as
        // userRoomDisposable is not when requestRoomInfo never ran. The unregister pairs with the
        // registration in onCreate.
        if (subscribe != null) subscribe.dispose();
        if (upMicDisposable != null) upMicDisposable.dispose();
        if (userRoomDisposable != null) userRoomDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Ids arrive here through the click listener set on the binding in onCreate.
        switch (v.getId()) {
            case R.id.close_image:
                dismiss();
                break;

            case R.id.avatar:
            case R.id.user_info_page_btn:
                Navigator.openPersonalHomepage(context, uid);
                dismiss();
                break;
            //关注按钮
            case R.id.attention_btn:
                // The null check guards the whole if/else below. The request sends the opposite of
                // isAttention, and the label changes only when the PraiseEvent arrives.
                if (userInfo != null)
                    if (isAttention) {
                        PraiseModel.get().praise(userInfo.getUid(), false).subscribe();
                    } else {
                        PraiseModel.get().praise(userInfo.getUid(), true).subscribe();
                    }
                break;
            case R.id.tv_report:
                // Opens the report web page with this dialog's uid as the reported user.
                CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL + "/kime/modules/report/index.html?reportUid=" + uid);
                break;
            default:
                break;
        }
    }

    private void requestRoomInfo(UserInfo userInfo) {
        if (userInfo == null)
            return;

        // The flatMap turns an unsuccessful or empty room result into an error carrying the server
        // message, so the success handler sees only returned room data.
        userRoomDisposable = AvRoomModel.get().getUserRoom(userInfo.getUid()).flatMap(new Function<RoomResult, SingleSource<RoomInfo>>() {
            @Override
            public SingleSource<RoomInfo> apply(RoomResult roomResult) throws Exception {
                if (roomResult.isSuccess() && roomResult.getData() != null) {
                    return Single.just(roomResult.getData());
                } else {
                    return Single.error(new Throwable(roomResult.getErrorMessage()));
                }
            }
        }).subscribe(data -> {
            // A valid room is opened by its uid; otherwise a toast says the user is in no room.
            // The dialog closes in both cases.
            if (data != null && data.isValid()) {
                AVRoomActivity.start(context, data.getUid());
            } else {
                ToastUtils.show("用户不在任何房间内");
            }

            dismiss();
        });
    }
}
