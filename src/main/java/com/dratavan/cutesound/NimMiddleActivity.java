/*
 * Sits between a notification tap and the app's screens, deciding where to go and then finishing
 * itself. If the IM notify-content extra is present, it opens a room when the newest message is an
 * open-room notice with a positive uid. Otherwise it shows the main screen. Notification or
 * AV-chat extras cause the launch intent to be forwarded to MainActivity, and any other launch
 * opens MainActivity with no intent.
 */
package com.dratavan.cutesound;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;

import java.util.ArrayList;

/**
 * @类名:NimMiddleActivity
 * @功能:IM跳转中间类
 */

public class NimMiddleActivity extends BaseActivity {

	/**
	 * Extra key checked in onCreate. When present, the whole launch intent is passed on to
	 * MainActivity.
	 */
	public static String fromNotificationExtra = "from_notification";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (intent != null) {
			if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
				handleNotifyContent(intent);
			} else if (intent.hasExtra(fromNotificationExtra) || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
				//判断是否带了开启首页的标志
				openMainActivity(intent);
			} else {
				openMainActivity(null);
			}
		}
	}

	private void handleNotifyContent(Intent intent) {
		ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
		if (messages != null && messages.size() > 0) {
			// Only the last message in the list is examined.
			IMMessage message = messages.get(messages.size() - 1);
			if (message.getMsgType() == MsgTypeEnum.custom) {
				// Assumes every custom-type message carries a CustomAttachment, since the cast is
				// unchecked.
				CustomAttachment attachment = (CustomAttachment) message.getAttachment();
				//是否是开房通知，如果是的话，用户点击后进入房间
				if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_OPEN_ROOM_NOTI) {
					OpenRoomNotiAttachment openRoomNotiAttachment = (OpenRoomNotiAttachment) attachment;
					if (openRoomNotiAttachment.getUid() > 0L) {
						// The main screen is started before the room, and openMainActivity also
						// finishes this activity.
						openMainActivity(null);
						AVRoomActivity.start(this, openRoomNotiAttachment.getUid());
						return;
					}
				}
			}
		}
		// When no room was started, the main screen opens here.
		openMainActivity(null);
	}

	/**
	 * Each route ends here, so this screen never stays open after it has routed.
	 */
	private void openMainActivity(Intent mainIntent) {
		MainActivity.start(this, mainIntent);
		finish();
	}
}
