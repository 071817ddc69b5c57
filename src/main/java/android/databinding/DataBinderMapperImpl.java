/*
 * Maps layout resource ids to their binding classes for the data binding runtime. getLayoutId
 * turns a root view's tag into a layout id by reading the matching static field of R.layout.
 * getDataBinder then looks that id up in LAYOUTS and builds the binding reflectively through its
 * (DataBindingComponent, View) constructor. The table is the only state; it is static, built once
 * at class initialisation and never changed. Binding several root views at once and naming BR ids
 * are not supported: those two methods return null for any input.
 */
package android.databinding;

import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.*;

/**
 * DataBindingUtil (9.x) instantiates this class by name; the data binding compiler would normally
 * generate it. Each row maps a layout to its binding class; a layout's root carries the tag
 * "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each row holds an int layout id, boxed as Integer, at index 0 and a binding class at index
     * 1, and getDataBinder relies on exactly that order and those types. One binding class may
     * serve several layouts (ItemHomeRoomLargeBinding appears in three rows, BgItemBinding in
     * two), so its constructor has to accept the root view of each of them. If a layout id
     * appeared in two rows, only the earlier row would ever be used. A layout with no row here
     * binds to null.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_add_team_member, MemberListBinding.class},
            {R.layout.activity_add_team_member_search_list, MemberSearchBinding.class},
            {R.layout.activity_addinfo2, UserEditBinding.class},
            {R.layout.activity_audiorecord, VoiceRecordBinding.class},
            {R.layout.activity_bills, CalendarBinding.class},
            {R.layout.activity_bills_gift, ScheduleBinding.class},
            {R.layout.activity_chat_room, RoomBinding.class},
            {R.layout.activity_create_team_message, TeamSettingBinding.class},
            {R.layout.activity_decoration_store, CarDetailBinding.class},
            {R.layout.activity_forger_teenager_pwd, ForgetTeenagerPwdBinding.class},
            {R.layout.activity_friend_black_list_manage, BackRecyclerBinding.class},
            {R.layout.activity_gold_box, GoldBoxDialogBinding.class},
            {R.layout.activity_login2, LoginBinding.class},
            {R.layout.activity_lucky_money_creation, LuckyMoneySendBinding.class},
            {R.layout.activity_lucky_money_detail, LuckyMoneyDetailBinding.class},
            {R.layout.activity_modify_pwd, ChangePasswordBinding.class},
            {R.layout.activity_my_decoration, ProductDetailBinding.class},
            {R.layout.activity_privacy_policy, ConfirmDialogBinding.class},
            {R.layout.activity_proxy_charge, ProxyChargeBinding.class},
            {R.layout.activity_public_chat_hall_ait_friends, PublicChatHallBinding.class},
            {R.layout.activity_public_chat_hall_search_friends, ActivityPublicChatHallSearchFriendsBinding.class},
            {R.layout.activity_register, PhoneInputBinding.class},
            {R.layout.activity_register_code, SmsVerifyBinding.class},
            {R.layout.activity_register_password, PasswordBinding.class},
            {R.layout.activity_room_setting, RoomSettingsBinding.class},
            {R.layout.activity_room_title_edit, EditTitleDescBinding.class},
            {R.layout.activity_select_friend, ViewPagerIndicatorBinding.class},
            {R.layout.activity_setting, AccountSettingBinding.class},
            {R.layout.activity_team_management, TeamSettingsBinding.class},
            {R.layout.activity_team_member_list, TeamMemberListBinding.class},
            {R.layout.activity_team_member_search_list, SearchBinding.class},
            {R.layout.activity_team_weekly_bill, ActivityFamilyCurrencyBinding.class},
            {R.layout.activity_team_weekly_bill_search, ActivityFamilyCurrencySearchBinding.class},
            {R.layout.activity_teenager_mode, ActivityOpenPlanBinding.class},
            {R.layout.activity_teenager_pwd, ActivityPayPasswordBinding.class},
            {R.layout.activity_update_team_name, ActivityTeamNameBinding.class},
            {R.layout.activity_verify_phone, ActivityRegisterBinding.class},
            {R.layout.activity_withdraw_bills, ActivityDateSelectBinding.class},
            {R.layout.all_service_gift, AllServiceGiftBinding.class},
            {R.layout.bg_info_item, BgInfoItemBinding.class},
            {R.layout.bg_item, BgItemBinding.class},
            {R.layout.car_item2, CarItem2Binding.class},
            {R.layout.dialog_all_service_fortune_cat, ViewNobleGiftBinding.class},
            {R.layout.dialog_blind_date_join_list, BlindDateJoinListBinding.class},
            {R.layout.dialog_bottom_gift, DialogBottomGiftBinding.class},
            {R.layout.dialog_buy_car, DialogBuyCarBinding.class},
            {R.layout.dialog_gift_all_service, DialogGiftAllServiceBinding.class},
            {R.layout.dialog_gift_all_service_level_three, GiftNoticeBinding.class},
            {R.layout.dialog_gift_all_service_level_two, GiftDetailBinding.class},
            {R.layout.dialog_help_voice, DialogHelpVoiceBinding.class},
            {R.layout.dialog_level_up, LevelUpBinding.class},
            {R.layout.dialog_robot_welcome, NickEditBinding.class},
            {R.layout.empty_list, EmptyListBinding.class},
            {R.layout.family_info, FamilyInfoBinding.class},
            {R.layout.fragment_av_room_game, ChatRoomInputBinding.class},
            {R.layout.fragment_box_prize, RefreshListBinding.class},
            {R.layout.fragment_box_prize_record, TabPagerBinding.class},
            {R.layout.fragment_chatroom_game_main, RoomDetailBinding.class},
            {R.layout.fragment_find, FindHomeBinding.class},
            {R.layout.fragment_find_ta_list, CommonListBinding.class},
            {R.layout.fragment_me, UserProfileBinding.class},
            {R.layout.fragment_my_car, StatusRecyclerBinding.class},
            {R.layout.fragment_public_chat_hall_my_mesage, ChatHallPagerBinding.class},
            {R.layout.fragment_recycler_view_bind_no_bg, FragmentRecyclerViewBindNoBgBinding.class},
            {R.layout.fragment_rexylerview_bind, LoadListBinding.class},
            {R.layout.fragment_room_common, CommonRecyclerBinding.class},
            {R.layout.fragment_room_contribute, TabViewPagerBinding.class},
            {R.layout.fragment_room_recommend, RoomListBinding.class},
            {R.layout.fragment_team_list, StatusRefreshBinding.class},
            {R.layout.fragment_xrexylerview, TimeRefreshBinding.class},
            {R.layout.head_wear_item, HeadWearItemBinding.class},
            {R.layout.hint_content, HintContentBinding.class},
            {R.layout.home_item, HomeItemBinding.class},
            {R.layout.home_item2, HomeItem2Binding.class},
            {R.layout.home_room_list, HomeRoomListBinding.class},
            {R.layout.image_content, ImageContentBinding.class},
            {R.layout.item_add_team_member, FamilyMemberItemBinding.class},
            {R.layout.item_bg, BgInfoItemBinding.class},
            {R.layout.item_car_shop, CarItemBinding.class},
            {R.layout.item_find_adv, HomeItemBinding.class},
            {R.layout.item_head_wear, ItemHeadWearBinding.class},
            {R.layout.item_help_voice, ItemHelpVoiceBinding.class},
            {R.layout.item_home_hotroom, RoomItemBinding.class},
            {R.layout.item_home_title, ItemHomeRoomLargeBinding.class},
            {R.layout.item_home_top_message, ItemHomeRoomLargeBinding.class},
            {R.layout.item_my_bg, BgItemBinding.class},
            {R.layout.item_my_head_wear, HeadWearItemBinding.class},
            {R.layout.item_official_recommend, ItemHomeRoomLargeBinding.class},
            {R.layout.item_official_recommend_small, ItemHomeRoomBinding.class},
            {R.layout.item_room_theme, ItemBgInfoBinding.class},
            {R.layout.item_team_list, ItemTeamInfoBinding.class},
            {R.layout.item_team_member_list, ItemTeamMemberBinding.class},
            {R.layout.layout_home_notice, NoticeCircleBinding.class},
            {R.layout.list_item_find_star_family_list, HomeItem2Binding.class},
            {R.layout.list_item_friend, UserItemBinding.class},
            {R.layout.list_item_price, PrizeItemBinding.class},
            {R.layout.list_item_price_record, PrizeDetailBinding.class},
            {R.layout.list_item_room_black, UserManageBinding.class},
            {R.layout.login_form, LoginFormBinding.class},
            {R.layout.magic_item, MagicItemBinding.class},
            {R.layout.menu, MenuBinding.class},
            {R.layout.music_box, MusicBoxBinding.class},
            {R.layout.prize_detail, PrizeDetailBinding.class},
            {R.layout.profile_edit, ProfileEditBinding.class},
            {R.layout.room_item, RoomItemBinding.class},
            {R.layout.rotary_rank, RotaryRankBinding.class},
            {R.layout.segment_tab_pager, SegmentTabPagerBinding.class},
            {R.layout.single_text, SingleTextBinding.class},
            {R.layout.team_currency, TeamCurrencyBinding.class},
            {R.layout.team_transaction_record_item, TeamTransactionRecordItemBinding.class},
            {R.layout.user_info_card, UserInfoCardBinding.class},
            {R.layout.user_list_item, UserListItemBinding.class},
            {R.layout.user_rank_item, UserRankItemBinding.class},
            {R.layout.voice_seek, VoiceSeekBinding.class},
            {R.layout.wallet_fragment_redbag, RedPacketBinding.class},
            {R.layout.web_view, WebViewBinding.class},
    };

    /**
     * Scans the whole table from the top on every call and builds a new binding from the first row
     * whose id matches.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (Object[] row : LAYOUTS) {
            // Casting the Object to int unboxes it through Integer, so a first cell that is not an
            // Integer would throw ClassCastException here, and a null cell would throw
            // NullPointerException.
            if ((int) row[0] == layoutId) {
                try {
                    // The binding class needs a public constructor taking exactly
                    // (DataBindingComponent, View), because getConstructor finds only public ones.
                    // Both arguments are passed through as given, including a null component.
                    return ((Class<? extends ViewDataBinding>) row[1])
                            .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
                } catch (ReflectiveOperationException e) {
                    // A missing constructor, an abstract class or an exception thrown inside the
                    // constructor (arriving as InvocationTargetException) all become an unchecked
                    // IllegalStateException that names the layout id and keeps the original as its
                    // cause. A broken row therefore never comes back as null.
                    throw new IllegalStateException("cannot bind layout " + layoutId, e);
                }
            }
        }
        // Reached only when no row carries layoutId, so an unknown layout gives null rather than
        // an exception.
        return null;
    }

    /**
     * Returns null whatever views and layoutId are, so none of the layouts in LAYOUTS can be bound
     * through the several-views form.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * "layout/NAME_0" to R.layout.NAME; 0 when NAME is no layout
     */
    @Override
    public int getLayoutId(String tag) {
        // The prefix is 7 characters and the suffix 2, and they cannot overlap, so any tag that
        // passes is at least 9 characters long and the substring below stays in range.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The text between prefix and suffix is looked up as a public field of R.layout and
            // read as a static field, hence the null receiver. For example, "layout/room_item_0"
            // gives substring(7, 16) = "room_item" and returns R.layout.room_item. The id may
            // belong to a layout that has no row in LAYOUTS, and getDataBinder then returns null
            // for it.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A name with no such field ends here with 0, the same value a rejected tag gets.
            return 0;
        }
    }

    /**
     * Every BR id maps to null; no table from ids to names is kept.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
