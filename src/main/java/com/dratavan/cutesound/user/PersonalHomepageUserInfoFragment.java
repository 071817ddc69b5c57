/*
 * Shows the profile tab of a user's homepage: photos, family, guard ranking, received gifts, cars
 * and magic, each filled through the UserProfileView callbacks of
 * PersonalHomepageUserInfoPresenter. The user id arrives through the arguments set in newInstance
 * and is read in onAttach, before onCreate asks the presenter for user info, gift wall, cars and
 * magic. The callbacks switch each section between its list and its empty hint and hand lists,
 * some padded with marker entries, to the adapters built in initiate. A UserInfo event on EventBus
 * for the same user repeats all four requests, and the host can react to family taps through
 * setFamilyClickListener.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.user.GiftWallAdapter;
import com.dratavan.cutesound.ui.user.ShowPhotoActivity;
import com.dratavan.cutesound.ui.user.UserPhotoAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.adapter.PersonalHomepageCarListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageMagicListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageRankListAdapter;
import com.dratavan.cutesound.user.presenter.PersonalHomepageUserInfoPresenter;
import com.dratavan.cutesound.user.view.UserProfileView;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ListUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(value = PersonalHomepageUserInfoPresenter.class)
public class PersonalHomepageUserInfoFragment extends BaseMvpFragment<UserProfileView, PersonalHomepageUserInfoPresenter>
    implements UserProfileView, PersonalHomepageCarListAdapter.OnCarBuyListener {

    /*
    用户Id
    */
    private long userId;
    @BindView(R.id.fpu_photo_data)
    FrameLayout mPhotoDataLayout;
    @BindView(R.id.fpu_photo_no_data)
    TextView mPhotoNoDataHint;
    @BindView(R.id.tv_user_desc)
    TextView mPhotoUserDesc;
    @BindView(R.id.list_item_user_photo)
    RecyclerView mPhotoRecyclerView;
    @BindView(R.id.tv_family_info)
    TextView mFamilyInfo;
    @BindView(R.id.iv_family)
    RoundedImageView mFamilyImage;
    @BindView(R.id.tv_family_name)
    TextView mFamilyName;
    @BindView(R.id.fpu_family_container)
    LinearLayout mFamilyContainer;
    @BindView(R.id.fpu_rank_container)
    LinearLayout mRankContainer;
    @BindView(R.id.fpu_rank_no_data)
    TextView mRankNoDataHint;
    @BindView(R.id.list_item_personal_rank)
    RecyclerView mRankRecyclerView;

    /**
     * Created once in initiate. showRanks replaces its data rather than the adapter.
     */
    private PersonalHomepageRankListAdapter rankAdapter;

    /**
     * Created once in initiate. showGiftWall hands it the padded list on each load.
     */
    private GiftWallAdapter giftAdapter;
    @BindView(R.id.tv_gift_num)
    TextView mGiftNum;
    @BindView(R.id.gift_text_view)
    TextView mGiftNoDataHint;
    @BindView(R.id.rv_gift_list)
    RecyclerView mGiftRecyclerView;

    /**
     * Its owner flag is fixed in initiate by comparing the logged-in uid with userId, so it does
     * not change afterwards.
     */
    private PersonalHomepageCarListAdapter carAdapter;
    @BindView(R.id.rv_car_list)
    RecyclerView mCarRecyclerView;
    @BindView(R.id.ll_cars)
    LinearLayout mCarLayout;

    private PersonalHomepageMagicListAdapter magicAdapter;

    @BindView(R.id.tv_magic_num)
    TextView mMagicNum;
    @BindView(R.id.magic_text_view)
    TextView mMagicNoDataHint;
    @BindView(R.id.rv_magic_list)
    RecyclerView mMagicRecyclerView;

    /**
     * Optional. While it is null, tapping the family row does nothing.
     */
    private StringCallback familyClickListener;

    /**
     * The id is stored in the arguments under user_id, the same key onAttach reads, so it stays
     * available when the fragment is recreated from its arguments.
     */
    public static PersonalHomepageUserInfoFragment newInstance(long userId) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("user_id", userId);
        PersonalHomepageUserInfoFragment mPersonalHomepageUserInfoFragment = new PersonalHomepageUserInfoFragment();
        mPersonalHomepageUserInfoFragment.setArguments(mBundle);
        return mPersonalHomepageUserInfoFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments userId stays 0, and every later request and uid comparison uses 0.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_personal_homepage_user_info;
    }

    @Override
    public void onFindViews() {
        // Attaching this fragment as the presenter's view is what routes the presenter's results
        // to the show methods below.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        // Opens the guard ranking web page for this profile, passing userId as the uid query
        // parameter after the base web URL.
        mRankContainer.setOnClickListener(v -> {
            CommonWebViewActivity.start(mContext,
                UriProvider.JAVA_WEB_URL + "/kime/modules/guardRank/index.html?uid=" + userId);
        });
    }

    @Override
    public void initiate() {
        // Every adapter starts with no data and is filled later by its show method.
        mPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rankAdapter = new PersonalHomepageRankListAdapter(R.layout.item_personal_homepage_rank, null);
        mRankRecyclerView.setAdapter(rankAdapter);

        mGiftRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is turned off for the grid so it does not take part in the parent's
        // nested scroll.
        mGiftRecyclerView.setNestedScrollingEnabled(false);
        giftAdapter = new GiftWallAdapter(mContext);
        giftAdapter.setGiftWallInfoList(null);
        mGiftRecyclerView.setAdapter(giftAdapter);

        mCarRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCarRecyclerView.setNestedScrollingEnabled(false);
        carAdapter = new PersonalHomepageCarListAdapter(R.layout.item_personal_homepage_car, null, AuthModel.get().getCurrentUid() == userId, this);
        mCarRecyclerView.setAdapter(carAdapter);

        mMagicRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        magicAdapter = new PersonalHomepageMagicListAdapter(R.layout.list_item_magic_wall_info, null);
        mMagicRecyclerView.setAdapter(magicAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy. loadUserData runs here, after onAttach
        // has already set userId.
        EventBus.getDefault().register(this);
        loadUserData(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fires four separate requests, and each result comes back through its own show callback.
     */
    private void loadUserData(long userId) {
        getMvpPresenter().loadUserInfo(userId);
        getMvpPresenter().loadGiftWall(userId);
        getMvpPresenter().loadCars(userId);
        getMvpPresenter().loadMagicWall(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Runs on the main thread for any UserInfo posted on the bus. Only one whose uid matches
        // this profile repeats the four requests; all others are ignored.
        if (userInfo.getUid() == userId) {
            loadUserData(userId);
        }
    }

    @Override
    public void onBuy() {
        // Opens the decoration store for the user whose homepage this is.
        DecorationStoreActivity.start(mContext, userId);
    }

    @Override
    public void showVoice(String voiceResUrl) {
        mPhotoUserDesc.setText(voiceResUrl);
    }

    @Override
    public void showPhotos(RealmList<UserPhoto> userPhotos) {
        // The photos are copied into an ArrayList that both the adapter and the viewer intent use.
        // A null list becomes empty.
        ArrayList<UserPhoto> photoList = new ArrayList<>();
        if (userPhotos != null) {
            photoList.addAll(userPhotos);
        }

        UserPhotoAdapter userPhotoAdapter = new UserPhotoAdapter(photoList, 0);
        // The owner always sees the photo list, even when it is empty. Other viewers see the
        // no-photo hint instead when there are no photos.
        if (AuthModel.get().getCurrentUid() == userId) {
            userPhotoAdapter.setSelf(true);
            mPhotoNoDataHint.setVisibility(View.GONE);
            mPhotoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            userPhotoAdapter.setSelf(false);
            if (photoList.size() == 0) {
                mPhotoNoDataHint.setVisibility(View.VISIBLE);
                mPhotoRecyclerView.setVisibility(View.GONE);
            } else {
                mPhotoNoDataHint.setVisibility(View.GONE);
                mPhotoRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is created and set on every call, so a reload replaces the photos shown
        // instead of adding to them.
        mPhotoRecyclerView.setAdapter(userPhotoAdapter);
        userPhotoAdapter.setImageClickListener(new UserPhotoAdapter.ImageClickListener() {
            @Override
            public void click(int position, UserPhoto photo) {
                // Any exception while starting the photo viewer is logged and not rethrown, so a
                // failed tap leaves the screen as it was.
                try{
                    Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("photoList", photoList);
                    startActivity(intent);
                }catch (Exception e){
                    Log.e("PersonalHomepageUserInfo", "failed to open photo viewer", e);
                }

            }

            @Override
            public void addClick() {
                Navigator.openModifyPhotos(getBaseActivity(), userId);
            }
        });
    }

    @Override
    public void showEmpty() {
        mFamilyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFamily(FamilyInfo familyInfo) {
        mFamilyContainer.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadRectImage(mContext, familyInfo.getFamilyIcon(), mFamilyImage, R.drawable.default_cover, 10);
        mFamilyName.setText(TextUtils.isEmpty(familyInfo.getFamilyName()) ? "" : familyInfo.getFamilyName());
        // For example, family id 123 with 5 members gives the text "ID:123  成员:5", two spaces
        // apart.
        String id = String.format(Locale.CHINA, "ID:%s", familyInfo.getFamilyId());
        String member = String.format(Locale.CHINA, "成员:%s", String.valueOf(familyInfo.getMemberCount()));
        mFamilyInfo.setText(String.format("%s  %s", id, member));
        // The listener field is read at tap time, so a callback set after the family is shown
        // still applies.
        mFamilyContainer.setOnClickListener(v -> {
            if (familyClickListener != null) {
                familyClickListener.onResult(familyInfo.getFamilyId());
            }
        });
    }

    @Override
    public void showRanks(RealmList<UserRankInfo> userRankInfos) {
        // A null or empty list hides the list, shows the hint and clears the adapter, so entries
        // from an earlier load disappear.
        if (ListUtils.isListEmpty(userRankInfos)) {
            mRankRecyclerView.setVisibility(View.GONE);
            mRankNoDataHint.setVisibility(View.VISIBLE);
            rankAdapter.setNewData(null);
        } else {
            mRankRecyclerView.setVisibility(View.VISIBLE);
            mRankNoDataHint.setVisibility(View.GONE);
            rankAdapter.setNewData(userRankInfos);
        }
    }

    @Override
    public void showGiftWall(List<GiftWallInfo> giftWalls) {

        if (null == giftWalls) {
            giftWalls = new ArrayList<>();
        }
        // The header shows the sum of receive counts, not the number of entries. For example,
        // counts 2, 3 and 0 show (5), and a zero sum shows the empty hint even when entries exist.
        int allGiftNumber = 0;
        for (GiftWallInfo item : giftWalls) {
            allGiftNumber += item.getReciveCount();
        }
        mGiftNum.setText(String.format(Locale.CHINA, "TA收到的礼物  (%d)", allGiftNumber));
        if (allGiftNumber == 0) {
            mGiftNoDataHint.setVisibility(View.VISIBLE);
            mGiftRecyclerView.setVisibility(View.GONE);
        }else{
            mGiftNoDataHint.setVisibility(View.GONE);
            mGiftRecyclerView.setVisibility(View.VISIBLE);
        }
        int length = giftWalls.size();

        // Above eight entries, the list is extended in place: entries carrying only id -9998 are
        // added until length % 4 reaches 3, then one entry with id -9999 is appended. With 10
        // entries, index 2 adds one filler plus the final entry, giving 12. With 12 entries, index
        // 0 adds three fillers plus the final entry, giving 16.
        if (length > 8) {
            int index = length % 4;

            for (int i = index; i < (Integer.valueOf(3)); i++) {
                GiftWallInfo giftWallInfo = new GiftWallInfo();
                giftWallInfo.setGiftId(-9998);
                giftWalls.add(giftWallInfo);
            }
            GiftWallInfo giftWallInfo = new GiftWallInfo();
            giftWallInfo.setGiftId(-9999);
            giftWalls.add(giftWallInfo);
        }

        giftAdapter.setGiftWallInfoList(giftWalls);

    }

    @Override
    public void showCars(List<CarInfo> carInfos) {

        // The passed list is edited in place. Its first car is dropped and an entry with id -9999
        // and an empty picture takes the front slot, so an empty list becomes a single entry.
        if (carInfos == null) {
            carInfos = new ArrayList<>();
        }
        if (carInfos.size() > 0) {
            carInfos.remove(0);
        }
        CarInfo myCar = new CarInfo();
        myCar.setCarId(-9999);
        myCar.setPic("");
        carInfos.add(0, myCar);
        // Above six entries, entries with id -9998 are added until size % 3 reaches 2, then one
        // entry with id -9997 ends the list. With 7 entries, index 1 adds one filler and the end
        // entry, giving 9. With 9 entries, index 0 adds two fillers and the end entry, giving 12.
        if (carInfos.size() > 6) {
            int index = carInfos.size() % 3;
            for (int i = index; i < Integer.valueOf(2); i++) {
                CarInfo carInfo = new CarInfo();
                carInfo.setCarId(-9998);
                carInfo.setPic("");
                carInfos.add(carInfo);
            }
            CarInfo carInfo = new CarInfo();
            carInfo.setCarId(-9997);
            carInfo.setPic("");
            carInfos.add(carInfo);
        }

        carAdapter.setNewData(carInfos);
    }

    @Override
    public void showMagics(List<MagicInfo> magicInfos) {

        if (null == magicInfos) {
            magicInfos = new ArrayList<>();
        }
        // The header shows the sum of all amounts. A zero total shows the hint, but the adapter
        // still receives the full list.
        int allMagicNum = 0;
        for (MagicInfo item : magicInfos) {
            allMagicNum += item.getAmount();
        }

        mMagicNum.setText(String.format(Locale.CHINA, "被施展的魔法  (%d)", allMagicNum));

        if (allMagicNum == 0) {
            mMagicNoDataHint.setVisibility(View.VISIBLE);
            mMagicRecyclerView.setVisibility(View.GONE);
        }else{
            mMagicNoDataHint.setVisibility(View.GONE);
            mMagicRecyclerView.setVisibility(View.VISIBLE);
        }

        magicAdapter.setNewData(magicInfos);
    }

    /**
     * The callback receives the family id each time the family row is tapped. Setting null stops
     * the reaction.
     */
    public void setFamilyClickListener(StringCallback familyClickListener) {
        this.familyClickListener = familyClickListener;
    }
}
