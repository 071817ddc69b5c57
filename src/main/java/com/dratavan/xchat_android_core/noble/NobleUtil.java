/*
 * Static helpers that load headwear images with Glide and read noble and user attributes from
 * per-account maps stored in chat-room member and message extensions. The headwear loaders tag the
 * ImageView with the requested url under a caller key, so a callback for an older url cannot
 * overwrite a newer one. Message lookups first resolve an account, then take that account's map
 * from the local, remote or sender extension in that order. getResource also checks the level in
 * that map against the NobleRight that NobleDataManager holds for it; member lookups read the
 * member extension keyed by the member's own account.
 */
package com.dratavan.xchat_android_core.noble;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ImageSplitter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class NobleUtil {

    /**
     * Shows only the first frame that ImageSplitter.splitFirst cuts from the bitmap, with
     * default_cover as a placeholder until it arrives. The id must be an app resource id, because
     * View.setTag(int, Object) rejects other keys. submit() loads into a detached target, so the
     * listener sets the view itself. Returning false in both callbacks leaves Glide's normal
     * handling in place.
     */
    public static void loadPreviewHeadWear(final int id, final String url, final ImageView imageView) {
        imageView.setTag(id, url);
        imageView.setImageResource(R.drawable.default_cover);
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // If the view has since been tagged with another url, this older request
                        // leaves the view alone.
                        if (((String) imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = ImageSplitter.splitFirst(resource);
                        if (((String) imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(drawable);
                        }
                        return false;
                    }
                }).submit();
    }

    /**
     * Turns every frame from ImageSplitter.split into a looping AnimationDrawable. Each frame
     * lasts duration ms, or 200 ms when duration is 0, so five frames with duration 0 loop every
     * 1000 ms. No placeholder is set, so the previous image stays until the new one is ready, and
     * a failed load changes nothing.
     */
    public static void loadHeadWear(final int id, final String url, final int duration, final ImageView imageView) {
        imageView.setTag(id, url);
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        List<Drawable> drawables = ImageSplitter.split(resource);
                        AnimationDrawable drawable = new AnimationDrawable();

                        for (int i = 0; i < drawables.size(); i++) {
                            drawable.addFrame(drawables.get(i), duration == 0 ? 200 : duration);
                        }
                        // Only the request whose url still matches the view's tag may attach and
                        // start the animation; stale results are dropped.
                        if (((String) imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(drawable);
                            drawable.setOneShot(false);
                            drawable.start();
                        }
                        return false;
                    }
                }).submit();
    }

    /**
     * Checks run in this order and the first match wins. Empty gives -1, a ".svga" suffix gives 4,
     * an "http" prefix gives 2, "#" gives 3, a "bubble" prefix gives 5, and anything else gives 1.
     * The suffix test comes first, so "http…/a.svga" yields 4, not 2.
     */
    public static int getResourceType(String resource) {

        if (TextUtils.isEmpty(resource))
            return -1;

        if (resource.toLowerCase().endsWith(".svga"))
            return 4;

        if (resource.toLowerCase().startsWith("http"))
            return 2;

        if (resource.startsWith("#"))
            return 3;

        if (resource.toLowerCase().startsWith("bubble"))
            return 5;

        return 1;
    }


    /**
     * Returns the first banner in the level's NobleConfig, or "" when there is no config or the
     * list is empty.
     */
    public static String getBannerByLevel(int level) {
        NobleConfig config = NobleDataManager.get().getNobleConfig(level);
        if (config != null && !CollectionUtils.isEmpty(config.getBanner())) {
            return config.getBanner().get(0);
        } else {
            return "";
        }
    }

    /**
     * Unlike getBannerByLevel, this returns null rather than "" when there is no config or no open
     * effect, so callers must check for null.
     */
    public static String getOpenEffectByLevel(int level) {
        NobleConfig config = NobleDataManager.get().getNobleConfig(level);
        if (config == null) {
            return null;
        }
        List<String> open_effect = config.getOpenEffect();
        if (CollectionUtils.isEmpty(open_effect)) {
            return null;
        } else {
            return open_effect.get(0);
        }
    }


    /**
     * Levels 1 to 7 take index 1 of pics and every other level takes index 0; an empty or null
     * list gives "".
     */
    private static String getBiggerBadge(List<String> pics, int level) {
        if (CollectionUtils.isEmpty(pics)) return "";

        if (level == 1) {
            return pics.get(1);
        } else if (level == 2) {
            return pics.get(1);
        } else if (level == 3) {
            return pics.get(1);
        } else if (level == 4) {
            return pics.get(1);
        } else if (level == 5) {
            return pics.get(1);
        } else if (level == 6) {
            return pics.get(1);
        } else if (level == 7) {
            return pics.get(1);
        } else {
            return pics.get(0);
        }
    }


    /**
     * Number values (Integer, Long, Float, Double) are turned into text, so Integer 3 becomes "3"
     * and Double 2.0 becomes "2.0". Any other value is cast to String. A missing key therefore
     * returns null, and a Boolean value throws ClassCastException.
     */
    public static String getHeadResource(String type, ChatRoomMember chatRoomMember) {

        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null) {
            return "";
        }

        Object memberObject = chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        if (memberObject != null) {
            Map<String, Object> member = (Map<String, Object>) memberObject;

            if (member.get(type) instanceof Integer
                    || member.get(type) instanceof Long
                    || member.get(type) instanceof Float
                    || member.get(type) instanceof Double
            ) {
                return String.valueOf(member.get(type));
            } else {
                return (String) member.get(type);
            }
        }
        return "";
    }


    /**
     * Maps a resource kind to the NobleRight flag for the level. "badge" passes if any of the
     * three medal flags is set. "zonebg", "cardbg" and unknown kinds always pass once a NobleRight
     * exists for the level. A level of 0 or less, or a level with no NobleRight, always fails.
     */
    private static boolean hasRightToDo(String what, int safe_level) {

        if (safe_level <= 0 || TextUtils.isEmpty(what))
            return false;

        NobleRight nobleRight = NobleDataManager.get().getNobleRight(safe_level);

        if (nobleRight == null)
            return false;

        switch (what) {
            case "badge":
                return nobleRight.isUserMedal()
                        || nobleRight.isRoomMedal()
                        || nobleRight.isScreenMedal();
            case "headwear":
                return nobleRight.isMicDecorate();
            case "halo":
                return nobleRight.isMicHalo();
            case "bubble":
                return nobleRight.isChatBubble();
            case "zonebg":
                return true;
            case "cardbg":
                return true;
            case "banner":
                return nobleRight.isEnterNotice();
            case "open_effect":
                return nobleRight.isOpenEffect();
            default:
                return true;
        }
    }

    /**
     * 需要权限来区分
     */
    private static boolean hasRightToDo(String what, ChatRoomMember mMessage) {

        // The level comes from the member's own extension map; getLevel returns 0 when it cannot
        // find a level, and that denies the right.
        if (TextUtils.isEmpty(what) || mMessage == null)
            return false;

        int safe_level = getLevel(mMessage);

        if (safe_level == 0)
            return false;

        return hasRightToDo(what, safe_level);
    }

    /**
     * 通过level判断
     */
    private static int getLevel(ChatRoomMember mMessage) {

        // Returns 0 when the member has no extension map or no "level" entry.
        Map<String, Object> localExtension = getExtension(mMessage);

        if (localExtension == null || localExtension == null)
            return 0;

        Map<String, Object> pics = localExtension;

        if (pics == null)
            return 0;

        Object o = pics.get("level");

        if (o == null) {
            return 0;
        }

        int safe_level = 0;

        // Only String and Integer are read; any other type, such as Long or Double, leaves the
        // level at 0. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (o instanceof String) {
            safe_level = Integer.valueOf((String) o);
        } else if (o instanceof Integer) {
            safe_level = (int) o;
        }

        return safe_level;
    }


    /**
     * Turns a String or Integer level into text; any other type gives null, and the callers treat
     * null as having no level.
     */
    private static String getLevel(Object o) {

        if (o == null) {
            return null;
        }

        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof Integer) {
            return String.valueOf(o);
        }

        return null;
    }

    /**
     * 获取消息对应用户的账号
     *
     * @throws NullPointerException
     */
    private static String getAccount(ChatRoomMessage mMessage) throws NullPointerException {

        String uid = "";

        // For tip, text and notification messages the account is the sender; any other type not
        // matched here gives "".
        if (mMessage.getMsgType() == MsgTypeEnum.tip) {
            uid = mMessage.getFromAccount();
        } else if (mMessage.getMsgType() == MsgTypeEnum.text) {
            uid = mMessage.getFromAccount();
        } else if (mMessage.getMsgType() == MsgTypeEnum.notification) {
            uid = mMessage.getFromAccount();
        } else if (mMessage.getMsgType() == MsgTypeEnum.custom) {
            // For custom messages the account is read from the attachment. For gift, multi-gift
            // and magic messages this is the receiver's uid, not the sender's. A custom message
            // whose header matches none of these branches gives "".
            CustomAttachment attachment = (CustomAttachment) mMessage.getAttachment();
            if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT ||
                    attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT) {
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                uid = "" + giftAttachment.getGiftReceiveInfo().getUid();
            } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
                MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
                uid = "" + multiGiftAttachment.getMultiGiftReceiveInfo().getUid();
            } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP) {
                RoomTipAttachment roomTipAttachment = (RoomTipAttachment) attachment;
                uid = "" + roomTipAttachment.getUid();
            } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                FaceAttachment faceAttachment = (FaceAttachment) attachment;
                uid = "" + faceAttachment.getUid();
            } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
                // A single-magic subtype reads one receiver. Any other magic subtype is treated as
                // all-mic and cast to MagicAllMicAttachment.
                if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                    MagicAttachment magicAttachment = (MagicAttachment) attachment;
                    uid = "" + magicAttachment.getMagicReceivedInfo().getUid();
                } else {
                    MagicAllMicAttachment magicAttachment = (MagicAllMicAttachment) attachment;
                    uid = "" + magicAttachment.getMultiMagicReceivedInfo().getUid();
                }
            }
        }

        return uid;
    }

    /**
     * 按贵族等级权限取出用户扩展信息中的资源
     */
    public static String getResource(String type, ChatRoomMessage message, String account) {

        // The steps are: check the arguments, find the account's map, parse its level, check the
        // right, then convert the value. Any failed step returns "".
        if (message == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(type))
            return "";


        Map<String, Object> localExtension = getExtension(message, account);
        if (localExtension == null) {
            return "";
        }
        String level = null;
        if (localExtension.get("level") != null) {
            level = getLevel(localExtension.get("level"));
        }
        // The level can be stored as "3" or as Integer 3. A level that getLevel cannot read (for
        // example Double 3.0) or a level of 0 or less ends here with "".
        if (TextUtils.isEmpty(level) || Integer.valueOf(level) <= 0) {
            return "";
        }
        if (!hasRightToDo(type, Integer.valueOf(level))) {
            return "";
        }

        Object o = localExtension.get(type);

        if (o == null)
            return "";

        // Numbers become their text form and Booleans become "1" or "0". Anything else is cast to
        // String, so another type throws ClassCastException.
        if (localExtension.get(type) instanceof Integer
                || localExtension.get(type) instanceof Long
                || localExtension.get(type) instanceof Float
                || localExtension.get(type) instanceof Double
        ) {
            return String.valueOf(o);
        } else if (o instanceof Boolean) {
            if ((Boolean) o)
                return "1";
            else
                return "0";
        } else {
            return (String) o;
        }
    }

    /**
     * Returns the toString of whatever value the member's map holds for Key, or "" when there is
     * no map or no value.
     */
    public static String getLevel(String Key, ChatRoomMember chatRoomMember) {

        Map<String, Object> strings = getExtension(chatRoomMember);
        if (strings == null) {
            return "";
        }
        if (strings.get(Key) == null) {
            return "";
        } else {
            return strings.get(Key).toString();
        }
    }

    public static String getCarName(String type, ChatRoomMessage mMessage) {

        // The account comes from getAccount, so for gift and magic messages this reads the
        // receiver's map, not the sender's.
        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(type) == null) {
            return "";
        }

        return localExtension.get(type).toString();
    }

    /**
     * Same lookup as getCarName: the toString of the value in the resolved account's map, or "".
     */
    public static String getLevel(String type, ChatRoomMessage mMessage) {

        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(type) == null) {
            return "";
        }

        return localExtension.get(type).toString();
    }

    public static boolean getIsOfficial(String type, ChatRoomMessage mMessage) {

        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(type) == null) {
            return false;
        }

        // Unboxes the stored value, so a non-Boolean value throws ClassCastException; a missing
        // map or value gives false.
        return (boolean) localExtension.get(type);
    }

    /**
     * Returns null, not an empty list, when the account has no tag list; the value is cast to
     * List<String> without checking its elements.
     */
    public static List<String> getUserTagList(ChatRoomMessage mMessage){
        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(UserInfo.USER_TAG_LIST) == null){
            return null;
        }

        return (List<String>) localExtension.get(UserInfo.USER_TAG_LIST);
    }

    public static boolean getIsNewUser(String type, ChatRoomMessage mMessage) {

        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(type) == null) {
            return false;
        }

        // Same rule as getIsOfficial: the stored value must be a Boolean, and a missing map or
        // value reads as false.
        return (boolean) localExtension.get(type);
    }

    public static int getGender(ChatRoomMessage mMessage) {
        Map<String, Object> localExtension = getExtension(mMessage, getAccount(mMessage));

        if (localExtension == null || localExtension.get(UserInfo.GENDER) == null){
            return 0;
        }
        // The stored gender must be an Integer for this cast; a missing map or value gives 0.
        return (int) localExtension.get(UserInfo.GENDER);

    }

    /**
     * Takes the account from the caller instead of deriving it with getAccount, so any account
     * present in the message extensions can be read.
     */
    public static String getLevel(String type, ChatRoomMessage mMessage, String account) {

        Map<String, Object> localExtension = getExtension(mMessage, account);

        if (localExtension == null || localExtension.get(type) == null) {
            return "";
        }

        return localExtension.get(type).toString();
    }

    /**
     * 依次从本地扩展、远程扩展、发送者扩展中取出该账号的用户信息
     */
    private static Map<String, Object> getExtension(ChatRoomMessage mMessage, String account) {

        // mMessage must not be null, because every branch dereferences it.
        Map<String, Object> localExtension = null;
        Object localExtensionObject = null;
        Object remoteExtensionObject = null;
        Object roomMessageExtensionObject = null;

        if (mMessage.getLocalExtension() != null && mMessage.getLocalExtension().get(account) != null) {
            localExtensionObject = mMessage.getLocalExtension().get(account);
        }

        // Remote is consulted only when local has no entry for the account, and the sender
        // extension only when remote found none. Local therefore wins over remote, and remote over
        // sender.
        if (localExtensionObject == null && mMessage.getRemoteExtension() != null && mMessage.getRemoteExtension().get(account) != null) {
            remoteExtensionObject = mMessage.getRemoteExtension().get(account);
        }

        if (remoteExtensionObject == null && mMessage.getChatRoomMessageExtension() != null) {

            if (mMessage.getChatRoomMessageExtension().getSenderExtension() != null && mMessage.getChatRoomMessageExtension().getSenderExtension().get(account) != null) {
                roomMessageExtensionObject = mMessage.getChatRoomMessageExtension().getSenderExtension().get(account);
            }
        }
        // The chosen entry is cast to a map without checking its type, so an entry of another type
        // throws ClassCastException.
        if (localExtensionObject != null) {
            localExtension = (Map<String, Object>) localExtensionObject;
        } else if (remoteExtensionObject != null) {
            localExtension = (Map<String, Object>) remoteExtensionObject;
        } else if (roomMessageExtensionObject != null) {
            localExtension = (Map<String, Object>) roomMessageExtensionObject;
        }

        return localExtension;
    }


    /**
     * Reads the map stored under the member's own account in the member's extension. It returns
     * null for a null member, an empty account, a missing extension or a missing entry.
     */
    private static Map<String, Object> getExtension(ChatRoomMember mMessage) {

        if (mMessage == null || TextUtils.isEmpty(mMessage.getAccount()) || mMessage.getExtension() == null) {
            return null;
        }

        Object memberObject = mMessage.getExtension().get(mMessage.getAccount());

        if (memberObject != null) {
            return (Map<String, Object>) memberObject;
        }

        return null;
    }
}
