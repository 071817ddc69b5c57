/*
 * Drives the party room screen: it hosts the seat child fragment, mirrors the shared current-room
 * state into the data-bound header, and reacts to chat room events arriving on a lifecycle-bound
 * stream. Each event code routes to one handler: a header refresh, gift and magic animations in
 * the gift view, a timed queue of box prize notices, a whole-mic gift send, or a queue of vehicle
 * animations played one after another in the SVGA view. Views must be bound in onFindViews before
 * initiate subscribes, because the handlers write to the binding and the SVGA view. The gift
 * effect flag in AvRoomDataManager gates every vehicle animation, and the more-menu can flip it.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.sharesdk.framework.Platform;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.UserCardActions;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.avroom.widget.GiftV2View;
import com.dratavan.cutesound.avroom.widget.MessageView;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.RoomDetailBinding;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ListDataDialog;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener for every bound view and as the share dialog's platform
 * callback.
 */
public class HomePartyRoomFragment extends RoomActionFragment implements View.OnClickListener, ShareDialog.OnShareDialogItemClick {

	private RoomDetailBinding binding;
	private UserInfo roomOwnerInfo;
	private GiftV2View giftView;
	private AnimatorSet animatorSet;

	/**
	 * True only between starting a new box-notice interval and its first tick, so that the first
	 * tick shows the queue head instead of removing it.
	 */
	private boolean skipBoxQueueRemoval;
	private Animation boxNotifyAnimation;

	/**
	 * Box prize messages waiting to be shown; index 0 is the one on screen, and it is removed on
	 * the next tick.
	 */
	private List<ChatRoomMessage> pendingBoxMessages;
	/**
	 * Current interval stream for box notices; disposed in onDestroy.
	 */
	private Disposable boxMessageDisposable;

	private long roomUid;
	/**
	 * Passed to the seat child fragment when initiate creates it.
	 */
	private boolean isRoomMin;

	private AvRoomGameFragment roomSeatFragment;

	//载具相关
	private SVGAImageView carSvgaView;
	/**
	 * Set when a vehicle animation starts loading, and cleared when it finishes, fails or has a
	 * malformed URL; it blocks a second start while one is in flight.
	 */
	private boolean carEffectPlaying;
	/**
	 * Pending vehicle effect URLs; the head is the one playing, it is removed when playback ends
	 * or fails, and the next one then starts.
	 */
	private List<String> carEffectQueue = new ArrayList<>();
	private SVGAParser svgaParser;

	/**
	 * Stores the room id and minimised flag as arguments under the keys that onInitArguments reads
	 * back.
	 */
	public static HomePartyRoomFragment newInstance(long roomId, boolean isRoomMin) {
		HomePartyRoomFragment fragment = new HomePartyRoomFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("ROOM_UID", roomId);
		bundle.putBoolean("is_room_min", isRoomMin);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Resets the header for the new room: a blank notice and an id line formatted with zero
		// online and zero visitor counts until fresh data arrives.
		binding.tvNotice.setText("");
		int onlineNum = 0;
		int visitorNum = 0;
		binding.tvRoomId.setText(getString(R.string.room_id_online_number, onlineNum, visitorNum));
		if (roomSeatFragment != null) {
			roomSeatFragment.onNewIntent(intent);
		}
	}

	@Override
	protected void onInitArguments(Bundle arguments) {
		super.onInitArguments(arguments);
		if (arguments != null) {
			// Missing keys fall back to 0 and false.
			roomUid = arguments.getLong("ROOM_UID", 0L);
			isRoomMin = arguments.getBoolean("is_room_min", false);
		}
	}

	@Override
	public void onFindViews() {
		giftView = (GiftV2View) mView.findViewById(R.id.gift_view);
		// The binding must exist before setClickListener and before any event handler writes to
		// it.
		binding = DataBindingUtil.bind(mView);
		binding.setClickListener(this);
		carSvgaView = (SVGAImageView) mView.findViewById(R.id.room_car_svga);
		svgaParser = new SVGAParser(mContext);
		// Hidden until a vehicle animation has parsed.
		carSvgaView.setVisibility(View.GONE);
		carSvgaView.setCallback(new SVGACallback() {
			@Override
			public void a() {
				// Playback ended: clear the flag, drop the finished head from the queue, and start
				// the next entry if one remains; with an empty queue the view is just hidden.
				carEffectPlaying = false;
				if (CollectionUtils.isEmpty(carEffectQueue)) {
					carSvgaView.setVisibility(View.GONE);
					return;
				}
				// For example, with queue [A, B] when A ends, A is removed and B starts; when B
				// ends, the queue becomes empty and no new playback begins.
				carEffectQueue.remove(0);
				if (!CollectionUtils.isEmpty(carEffectQueue))
					playCarSvga(carEffectQueue.get(0));
			}

			@Override
			public void a(int frame, double percentage) {}

			@Override
			public void b() {}
		});
	}

	@SuppressLint("CheckResult")
	@Override
	public void initiate() {
		// The seat fragment is placed into fm_content with commitAllowingStateLoss, so the
		// transaction commits even after state has been saved.
		roomSeatFragment = AvRoomGameFragment.newInstance(isRoomMin);
		getChildFragmentManager().beginTransaction()
			.replace(R.id.fm_content, roomSeatFragment)
			.commitAllowingStateLoss();

		refreshRoomInfo();
		if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
			// A user's own toggle from the more-menu sets haveSelfChange, after which the room's
			// animation setting no longer overrides it.
			if (!AvRoomDataManager.get().haveSelfChange) {
				AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
			}
		}

		// The subscription ends with the fragment lifecycle; null events are ignored.
		IMNetEaseManager.get().getChatRoomEventObservable().compose(bindToLifecycle()).subscribe(event -> {
			if (event == null)
				return;
			switch (event.getEvent()) {
				// Case 1 adds the status tip, then falls through, so both 1 and 10 refresh the
				// header; only 1 also tries the current user's own vehicle animation.
				case 1:
					addRoomStatusMessage();
					// fall through
				case 10:
					refreshRoomInfo();
					if (event.getEvent() == 1) {
						playCarEffect(String.valueOf(AuthModel.get().getCurrentUid()), null, true);
					}
					break;
				case 57:
					showMagicEffect(event.getMagicReceivedInfo());
					break;
				case 64:
					showMultiMagicEffect(event.getMultiMagicReceivedInfo());
					break;
				case 52:
					showGift(event.getGiftReceiveInfo());
					break;
				case 53:
					showMultiGift(event.getMultiGiftReceiveInfo());
					break;
				case 49:
					queueBoxNotify(event.getChatRoomMessage());
					break;
				case 50:
					// Collects the uids of mic queue members that have both an account and a nick,
					// and sends the message's whole-mic gift to them only when at least one
					// qualifies.
					List<Long> uidList = new ArrayList<>();
					SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
					for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
						ChatRoomMember chatRoomMember = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i)).mChatRoomMember;
						if (chatRoomMember != null
							&& !TextUtils.isEmpty(chatRoomMember.getAccount())
							&& !TextUtils.isEmpty(chatRoomMember.getNick())) {
							uidList.add(ParseUtils.parseLong(chatRoomMember.getAccount()));
						}
					}
					if (uidList.size() > 0) {
						GiftModel.get().sendWholeMicroGift(event.getChatRoomMessage(), uidList,
							UserSessionUtils.getCurrentRoomUid(), "").subscribe();
					}
					break;
				case 51:
					// These vehicle events carry the effect URL already, so no user lookup is
					// needed.
					if (event.mRoomCarMsgAttachment != null) {
						playCarEffect(null, event.mRoomCarMsgAttachment.effect, false);
					}
					break;
			}
		});
	}

	/**
	 * Adds at most one kind of notice to the close-screen messages: when the public screen is
	 * closed, the first message content plus a tip; otherwise, when the room has animation effects
	 * off, a single tip.
	 */
	private void addRoomStatusMessage() {
		if (AvRoomDataManager.get().mCurrentRoomInfo != null
			&& AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
			ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTipMessage("房间公屏已关闭");
			ChatRoomMessage FirstLoginChatRoomNotification = IMNetEaseManager.get().getFirstMessageContent();
			chatRoomMessage.setContent("房间公屏已关闭");
			IMNetEaseManager.get().addCloseScreenMessages(FirstLoginChatRoomNotification);
			IMNetEaseManager.get().addCloseScreenMessages(chatRoomMessage);
		} else if (AvRoomDataManager.get().mCurrentRoomInfo != null
			&& !AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect()) {
			ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTipMessage("礼物特效");
			chatRoomMessage.setContent("礼物特效");
			IMNetEaseManager.get().addCloseScreenMessages(chatRoomMessage);
		}
	}

	/**
	 * Shows the owner's number and the pretty-number badge when owner info is cached; otherwise it
	 * requests that info and leaves the id text as it is.
	 */
	private void refreshRoomHeader() {
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (roomInfo == null) return;

		if (roomOwnerInfo != null) {
			binding.tvRoomId.setText("ID:" + roomOwnerInfo.getErbanNo());
			binding.ivBeautiful.setVisibility(roomOwnerInfo.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
		} else {
			UserModel.get().requestUserInfo(roomInfo.getUid());
		}

		binding.setRoomInfo(roomInfo);
		binding.setBoxFlag(AvRoomDataManager.get().mIsNeedGiftEffect);
	}

	/**
	 * Pushes the current room into the binding, syncs the gift effect flag unless the user
	 * overrode it, reads the owner from the user cache, sets the title and lock icon, then
	 * refreshes the header; does nothing when no room is current.
	 */
	public void refreshRoomInfo() {
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (roomInfo != null) {
			binding.setRoomInfo(roomInfo);
			if (!AvRoomDataManager.get().haveSelfChange) {
				AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
			}
			binding.setBoxFlag(AvRoomDataManager.get().mIsNeedGiftEffect);
			roomOwnerInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
			binding.tvNotice.setText(roomInfo.getTitle());
			// The lock icon shows for any non-empty password.
			if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
				binding.ivRoomLock.setVisibility(View.VISIBLE);
			} else {
				binding.ivRoomLock.setVisibility(View.GONE);
			}
			refreshRoomHeader();
		}
	}

	@SuppressLint("CheckResult")
	private void playCarEffect(String uid, String effect, boolean exist) {
		if (exist) {
			UserModel.get()
				.getUserInfo(Long.valueOf(uid), true)
				.compose(this.bindToLifecycle())
				.subscribe(info -> {
					// Skips users with no vehicle, a vehicle not in use, or one whose status is
					// not STATUS_USER_CAN_USE.
					if (info == null ||
						info.getCarInfo() == null ||
						!info.getCarInfo().isUsing() ||
						info.getCarInfo().getStatus() != CarInfo.STATUS_USER_CAN_USE) {
						return;
					}
					if (AvRoomDataManager.get().mIsNeedGiftEffect) {
						carEffectQueue.add(info.getCarInfo().getEffect());
					}
					if (!carSvgaView.a() && !carEffectPlaying) {
						playCarSvga(info.getCarInfo().getEffect());
					}
					// Announces the vehicle to the room whether or not it was played locally.
					IMNetEaseManager.get().sendCarPlayRoomMsgBySdk(info.getCarInfo(), info.getUid(), info.getNick()).subscribe();
				});

		} else {
			if (TextUtils.isEmpty(effect))
				return;
			if (AvRoomDataManager.get().mIsNeedGiftEffect) {
				carEffectQueue.add(effect);
			}
			if (!carSvgaView.a() && !carEffectPlaying) {
				playCarSvga(effect);
			}
		}
	}

	/**
	 * Loads the effect from its URL and plays it; returns without touching the queue when effects
	 * are off or the URL is empty.
	 */
	private void playCarSvga(String effect) {
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
			return;
		}
		if (TextUtils.isEmpty(effect))
			return;
		// Marked as playing before parsing starts, because parsing completes later in a callback.
		carEffectPlaying = true;
		try {
			svgaParser.a(new URL(effect), new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					carSvgaView.setVisibility(View.VISIBLE);
					// Plays one loop, and the frame clears after stop so the view goes blank when
					// it ends.
					carSvgaView.setLoops(1);
					carSvgaView.setClearsAfterStop(true);
					SVGADrawable drawable = new SVGADrawable(videoItem);
					carSvgaView.setImageDrawable(drawable);
					carSvgaView.b();
				}

				@Override
				public void onError() {
					// A failed load is handled like a finished one: the head is dropped and the
					// next URL is tried.
					carEffectPlaying = false;
					carSvgaView.setVisibility(View.GONE);
					if (!CollectionUtils.isEmpty(carEffectQueue)) {
						carEffectQueue.remove(0);
						if (!CollectionUtils.isEmpty(carEffectQueue))
							playCarSvga(carEffectQueue.get(0));
					}
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed URL only clears the flag; the queue head stays in place.
			carEffectPlaying = false;
		}
	}

	@Override
	public void onSetListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_share:
				ShareDialog dialog = new ShareDialog(getActivity());
				dialog.setType(1);
				dialog.setOnShareDialogItemClick(this);
				// The dialog only shows if the activity window has focus; otherwise the click does
				// nothing visible.
				if (getActivity().hasWindowFocus()) {
					dialog.show();
				}
				break;
			case R.id.iv_back:
				// With haveStartDragon set, leaving needs confirmation: on OK the dragon bar is
				// cleared, the end message is sent, and only then does the activity finish.
				if (AvRoomDataManager.get().haveStartDragon) {
					getDialogManager().showOkCancelDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？", false, new ConfirmDialog.ConfirmDialogListener() {
						@SuppressLint("CheckResult")
						@Override
						public void onOk() {
							((AVRoomActivity) getActivity())
								.clearDragonBarObservable()
								.compose(bindToLifecycle())
								.subscribe(result -> {
									HomePartyPresenter presenter = new HomePartyPresenter();
									presenter.sendDragonsEndMessage();
									getActivity().finish();
								});
						}

						@Override
						public void onCancel() {

						}
					});
				} else {
					getActivity().finish();
				}
				break;
			case R.id.ll_id:
			// Both the id row and the title open the online user list.
			case R.id.room_title:
				ListDataDialog.newOnlineUserListInstance(getActivity()).show(getChildFragmentManager());
				break;
			case R.id.room_more:
				showMoreMenu();
				break;
		}
	}

	/**
	 * Builds the more-menu in this order: report, gift effect toggle, then the screen toggle and
	 * room settings for owners and admins only, then exit; the labels reflect the state at the
	 * moment the menu opens.
	 */
	private void showMoreMenu() {
		List<ButtonItem> buttonItems = new ArrayList<>();
		buttonItems.add(UserCardActions.createReportItem(mContext, "举报房间", UserSessionUtils.getCurrentRoomUid()));

		ButtonItem exitItem = new ButtonItem("退出房间", () -> {
			// The KTV check comes first, so an owner on mic in KTV mode gets the KTV prompt even
			// when haveStartDragon is also set.
			if (AvRoomDataManager.get().isKTV && AvRoomDataManager.get().isOwnerOnMic()) {
				getDialogManager().showOkCancelDialog("KTV模式下退出房间会移除您已点的所有歌曲,确定进行此操作?", false,
					new KtvExitListener(this));
			} else if (AvRoomDataManager.get().haveStartDragon) {
				getDialogManager().showOkCancelDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？", false, new DragonExitListener(this));
			} else {
				((AVRoomActivity) getActivity()).requestLeave();
			}
		});

		ButtonItem report = new ButtonItem("房间设置", () -> RoomSettingActivity.start(getContext(),
			AvRoomDataManager.get().mCurrentRoomInfo));

		ButtonItem closeScreen = new ButtonItem((AvRoomDataManager.get().mCurrentRoomInfo != null
			&& (AvRoomDataManager.get().mCurrentRoomInfo).isCloseScreen()) ? "开启房间公屏" : "关闭房间公屏"
			, () -> {
			toggleCloseScreen();
		});
		String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
		ButtonItem giftEffect = new ButtonItem(AvRoomDataManager.get().mIsNeedGiftEffect ? "关闭我的礼物特效" : "开启我的礼物特效", () -> {
			// Marks the flag as user-chosen, so refreshRoomInfo and initiate stop resetting it
			// from the room setting.
			AvRoomDataManager.get().haveSelfChange = true;
			AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
			toast(AvRoomDataManager.get().mIsNeedGiftEffect ? "礼物特效已开启" : "礼物特效已关闭");
			binding.setBoxFlag(AvRoomDataManager.get().mIsNeedGiftEffect);
		});
		buttonItems.add(giftEffect);
		if (AvRoomDataManager.get().isRoomOwner(currentUid) || AvRoomDataManager.get().isRoomAdmin()) {
			buttonItems.add(closeScreen);
			buttonItems.add(report);
		}

		buttonItems.add(exitItem);
		ConfirmDialog dialogManager = ((BaseMvpActivity) getActivity()).getDialogManager();
		// The menu is shown only when the activity, cast to BaseMvpActivity, returns a dialog
		// manager.
		if (dialogManager != null) {
			dialogManager.showButtonItemsDialog(buttonItems, "取消");
		}
	}

	/**
	 * Called by KtvExitListener after the user confirms.
	 */
	final void leaveRoom() {
		((AVRoomActivity) getActivity()).requestLeave();
	}

	/**
	 * Clears the dragon bar, sends the end message, then posts the leave request 500 ms later
	 * through the room id view.
	 */
	final void exitRoomAfterDelay() {
		((AVRoomActivity) getActivity()).clearDragonBarObservable().subscribe(result -> {
			HomePartyPresenter presenter = new HomePartyPresenter();
			presenter.sendDragonsEndMessage();
			binding.tvRoomId.postDelayed(() -> ((AVRoomActivity) getActivity()).requestLeave(), 500L);
		});
	}

	@SuppressLint("CheckResult")
	private void toggleCloseScreen() {
		AvRoomModel.get()
			.closeScreen(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(),
				!AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen())
			.compose(this.bindUntilEvent(FragmentEvent.DESTROY))
			.subscribe((roomInfo, throwable) -> {
				if (throwable == null) {
					IMNetEaseManager.get().closeOpenScreen(roomInfo.getRoomId(), roomInfo).subscribe();
				}
			});
	}

	@Override
	public void onSharePlatformClick(Platform platform) {
		StatUtil.onEvent("room_share_click", "语音房_分享");
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (null != roomInfo) {
			ShareModel.get().shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle())
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.doAfterTerminate(() -> getDialogManager().dismissDialog())
				.subscribe(new SingleObserver<String>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(String s) {
						toast(s);
					}

					@Override
					public void onError(Throwable e) {
						toast(e.getMessage());
					}
				});
		}
	}

	@Override
	public void showActions(List<ActionDialogInfo> list) {
		// The ad list is forwarded only once the seat fragment is attached.
		if (roomSeatFragment != null && roomSeatFragment.isAdded()) {
			roomSeatFragment.setAdList(list);
		}
	}

	@Override
	public void onDestroy() {
		// The gift view is released before super.onDestroy; the box notice animation and interval
		// are then stopped so that no tick touches the views afterwards.
		if (giftView != null) {
			giftView.release();
		}
		super.onDestroy();
		if (null != boxNotifyAnimation) {
			boxNotifyAnimation.cancel();
		}
		if (boxMessageDisposable != null) {
			boxMessageDisposable.dispose();
		}
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet.end();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		roomSeatFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onIndexChanged(int size) {
		super.onIndexChanged(size);
		// The online label shows the size passed in.
		binding.tvOnlineNum.setText("在线" + size);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_chatroom_game_main;
	}

	private void showMagicEffect(MagicReceivedInfo magicReceivedInfo) {
		// Magic and single gift effects are dropped while the fragment is not resumed.
		if (magicReceivedInfo == null || !isResumed())
			return;
		giftView.showMagic(magicReceivedInfo);
	}

	private void showMultiMagicEffect(MultiMagicReceivedInfo multiMagicReceivedInfo) {
		if (multiMagicReceivedInfo == null || !isResumed())
			return;
		giftView.showMultiMagic(multiMagicReceivedInfo);
	}

	private void showMultiGift(MultiGiftReceiveInfo giftReceiveInfo) {
		// Shown whenever the info is non-null, whether or not the fragment is resumed.
		if (giftReceiveInfo == null) return;

		giftView.showMultiGift(giftReceiveInfo);
	}

	private void showGift(GiftReceiveInfo giftReceiveInfo) {
		if (giftReceiveInfo == null || !isResumed()) {
			return;
		}
		giftView.showSingleGift(giftReceiveInfo);
	}

	// Shows the queued box prize notices one at a time, every 6 seconds, until the queue is empty
	private void queueBoxNotify(ChatRoomMessage chatRoomMessage) {
		if (pendingBoxMessages == null) {
			pendingBoxMessages = new ArrayList<>();
		}
		pendingBoxMessages.add(chatRoomMessage);
		// A new interval starts only when none has run yet or the queue was empty before this add;
		// otherwise the running interval reaches the new entry. With A and B added quickly, tick 0
		// shows A, the tick at 6 s removes A and shows B, and the tick at 12 s removes B so
		// takeWhile ends the stream.
		if (boxMessageDisposable == null || pendingBoxMessages.size() == 1) {
			skipBoxQueueRemoval = true;
			boxMessageDisposable = Observable.interval(0L, 6L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(aLong -> {
					// the first tick shows the head of the queue instead of dropping it
					if (pendingBoxMessages.size() > 0 && !skipBoxQueueRemoval) {
						pendingBoxMessages.remove(0);
					}
					// Cleared after every tick, so only the first tick skips removal.
					skipBoxQueueRemoval = false;
				})
				.takeWhile(aLong -> pendingBoxMessages.size() > 0)
				.subscribe(aLong -> {
					showBoxNotify(pendingBoxMessages.get(0));
				});
		}
	}

	private void showBoxNotify(ChatRoomMessage chatRoomMessage) {
		RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
		if (currentRoom == null) return;
		SuperTextView box = (SuperTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_box_notify, null);
		// The message's attachment must be a RoomBoxPrizeAttachment; its nick and prize name fill
		// the highlighted spans.
		RoomBoxPrizeAttachment roomBoxPrizeAttachment = (RoomBoxPrizeAttachment) chatRoomMessage.getAttachment();
		box.setText(new MessageView.SpanBuilder(box)
			.appendSpan("厉害了! ", new ForegroundColorSpan(0x80ffffff))
			.appendSpan(roomBoxPrizeAttachment.getNick() + " ", new ForegroundColorSpan(0xffffd557))
			.appendSpan("开宝箱获得 ", new ForegroundColorSpan(0x80ffffff))
			.appendSpan(roomBoxPrizeAttachment.getPrizeName(), new ForegroundColorSpan(0xffffffff))
			.build());

		if (null == boxNotifyAnimation) {
			// The animation is loaded once and reused for every notice.
			boxNotifyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_box_notify);
		}
		// Clearing the container first means a new notice replaces any that is still animating.
		binding.flBoxNotify.removeAllViews();
		binding.flBoxNotify.setVisibility(View.VISIBLE);
		binding.flBoxNotify.addView(box);
		binding.flBoxNotify.startAnimation(boxNotifyAnimation);
		// The listener is set after the animation starts and is replaced on each call; when the
		// animation ends, the container is emptied and hidden.
		boxNotifyAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				binding.flBoxNotify.removeAllViews();
				binding.flBoxNotify.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
}
