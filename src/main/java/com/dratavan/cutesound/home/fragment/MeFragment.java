/*
 * Shows the logged-in user's profile page. Each onResume fetches the current user's info, tied to
 * the fragment lifecycle, pushes it into the binding and keeps it in userInfo, which the family
 * entry needs later. Taps on the page's items reach onClick, which initiate sets as the binding's
 * listener, and are routed to profile, relation, wallet, web and settings screens. While the app
 * bar scrolls, a listener swaps which of the app bar and the compact toolbar is visible.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.UserProfileBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.home.weight.AppBarStateChangeListener;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

@ContentLayout(value = R.layout.fragment_me)
public class MeFragment extends BaseBindingFragment<UserProfileBinding> {

    /**
     * Last user info loaded in onResume; it is null until the first load completes.
     */
    private UserInfo userInfo;

    @Override
    public void initiate() {
        mBinding.setClickListener(this);
        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // Expanded shows the app bar and hides the toolbar, collapsed does the reverse,
                // and any in-between offset is handled like expanded.
                if (state == State.EXPANDED) {
                    //展开状态
                    mBinding.appBarLayout.setVisibility(View.VISIBLE);
                    mBinding.toolbar.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mBinding.appBarLayout.setVisibility(View.INVISIBLE);
                    mBinding.toolbar.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    mBinding.toolbar.setVisibility(View.INVISIBLE);
                    mBinding.appBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume; bindToLifecycle ties the request to the fragment's lifecycle.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(),true)
                .compose(bindToLifecycle())
                .subscribe(userInfo -> {
                    // The binding receives the value before the null check, so a null result is
                    // still bound while the tag keeps its previous visibility.
                    mBinding.setUserInfo(userInfo);
                    this.userInfo = userInfo;
                    if (null == userInfo) {
                        return;
                    }
                    // The family tag is hidden when the family id is "0" or empty, or when
                    // BasicConfig.INSTANCE.isCheck() is true; otherwise it is shown.
                    if ("0".equals(userInfo.getFamilyId()) || TextUtils.isEmpty(userInfo.getFamilyId()) || BasicConfig.INSTANCE.isCheck()) {
                        mBinding.tagText.setVisibility(View.GONE);
                    } else {
                        mBinding.tagText.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayout://点击头像
                Navigator.openPersonalHomepage(getActivity(), AuthModel.get().getCurrentUid());
                break;
            case R.id.tv_user_attentions:
                startActivity(new Intent(getActivity(), AttentionListActivity.class));
                break;
            case R.id.tv_user_fans:
                startActivity(new Intent(getActivity(), FansListActivity.class));
                break;
            case R.id.me_item_car:
                DecorationStoreActivity.start(getActivity(), AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_wallet://钱包
                Navigator.openWallet(getActivity());
                break;
            case R.id.me_item_edit://个人信息修改
                Navigator.openUserInfoModify(getContext(), AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_charm:
                // Charm and level pages receive the current uid as a query parameter appended to
                // their base URL.
                CommonWebViewActivity.start(getActivity(), UriProvider.getCharmLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_level:
                CommonWebViewActivity.start(getActivity(), UriProvider.getLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid());
                break;
            case R.id.me_item_charge: // 钱包充值
                // Logs a statistics event before opening the recharge screen.
                StatUtil.onEvent("my_coin_recharge_click", "我的金币_金币充值");
                Intent intent = new Intent(getActivity(), ChargeActivity.class); // 钱包充值
                startActivity(intent);
                break;
            case R.id.me_item_certification://认证
                CommonWebViewActivity.start(getActivity(), UriProvider.getMengshengRealNamePage());
                break;
            case R.id.me_item_help: // 帮助中心
                Navigator.openFaq(getActivity());
                break;
            case R.id.me_item_contact_us: // 联系我们
                Navigator.openContact(getActivity());
                break;
            case R.id.me_item_setting: // 设置
                Navigator.openSetting(getActivity());
                break;
            case R.id.me_item_family: //家族
                // Needs the family id from the info loaded in onResume; before it arrives the tap
                // does nothing.
                if (userInfo != null) {
                    FamilyHomeActivity.start(mContext, userInfo.getFamilyId());
                }
                break;
            case R.id.me_item_recommend:
                MyRecommendActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_me;
    }
}
