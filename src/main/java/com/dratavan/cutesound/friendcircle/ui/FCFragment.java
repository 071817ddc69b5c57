/*
 * Hosts a vertically paged set of child fragments and, on first use, a looping three-image swipe
 * hint. initiate reads the is_first_show_guide preference, shows the hint layout and starts
 * guideTicker on the handler, then installs the vertical pager and a listener that clears the flag
 * and stops the hint once any page other than 0 is selected. The handler and guideTick are shared
 * between the ticker and the teardown methods, which remove the callback before the bound views
 * are released. Hidden-state changes are passed on to the child fragment of the current page, and
 * tapping the attention text opens FCAttentionActivity.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.friendcircle.adapter.FCMainPagerAdapter;
import com.dratavan.cutesound.friendcircle.widget.PageListeners;
import com.dratavan.cutesound.friendcircle.widget.VerticalViewPager;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

public class FCFragment extends BaseFragment {
    Unbinder unbinder;
    private Handler handler = new Handler();
    /**
     * Counts ticks since the hint started; only its value modulo 4 is used, so the 400 ms frames
     * repeat every 1.6 s.
     */
    private long guideTick = 0;
    public static SparseArray<String> guideTexts = new SparseArray<>();

    private Runnable guideTicker = new Runnable() {
        @Override
        public void run() {
            // For example tick 5 gives 5 % 4 = 1, the frame with the 20 and 50 images showing.
            showGuideStep(guideTick % 4L);
            guideTick++;
            // Reposts itself, so the loop runs until removeCallbacks is called in onPageSelected,
            // onDestroyView or onDestroy.
            handler.postDelayed(this, 400);
        }
    };

    @BindView(R.id.view_pager)
    VerticalViewPager viewPager;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_guide)
    LinearLayout layoutGuide;
    @BindView(R.id.iv_guide_80)
    ImageView ivGuide80;
    @BindView(R.id.iv_guide_50)
    ImageView ivGuide50;
    @BindView(R.id.iv_guide_20)
    ImageView ivGuide20;

    private FCMainPagerAdapter pagerAdapter;


    @Override
    public void initiate() {
        // The stored value comes back as Object and is cast; with nothing stored the default true
        // shows the hint, and it keeps showing on later visits until onPageSelected or onDestroy
        // writes false.
        if ((Boolean) SharedPreferenceUtils.get("is_first_show_guide", true)) {
            layoutGuide.setVisibility(View.VISIBLE);
            handler.post(guideTicker);
        }

        viewPager.setVertical(true);
        // The adapter is kept in pagerAdapter because onHiddenChanged looks up the current page's
        // fragment through it; using the child fragment manager ties the pages to this fragment's
        // lifecycle.
        viewPager.setAdapter(pagerAdapter = new FCMainPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new PageListeners.PageChangeListener() {
            private boolean showGuide;

            @Override
            public void onPageSelected(int i) {
                // 翻到非首页且仍在首次引导时，关闭引导
                showGuide = (Boolean) SharedPreferenceUtils.get("is_first_show_guide", true);
                // The flag is read again on each selection, so this block runs once: after it
                // writes false, later selections skip it.
                if (i != 0 && showGuide) {
                    SharedPreferenceUtils.put("is_first_show_guide", false);
                    layoutGuide.setVisibility(View.GONE);
                    handler.removeCallbacks(guideTicker);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // layoutGuide may already be null here because onDestroyView unbinds the views first; the
        // flag is written false regardless, so a later instance of this fragment will not show the
        // hint unless the flag is reset.
        if (layoutGuide != null) layoutGuide.setVisibility(View.GONE);
        if (handler != null) handler.removeCallbacks(guideTicker);
        SharedPreferenceUtils.put("is_first_show_guide", false);
        super.onDestroy();
    }

    // 显示动画效果
    private void showGuideStep(long step) {
        // Frames build up 20, then 20 and 50, then all three, then all hidden; INVISIBLE keeps
        // each image's space so the layout does not shift between frames.
        if (step == 0) {
            ivGuide20.setVisibility(View.VISIBLE);
            ivGuide50.setVisibility(View.INVISIBLE);
            ivGuide80.setVisibility(View.INVISIBLE);
        } else if (step == 1) {
            ivGuide20.setVisibility(View.VISIBLE);
            ivGuide50.setVisibility(View.VISIBLE);
            ivGuide80.setVisibility(View.INVISIBLE);
        } else if (step == 2) {
            ivGuide20.setVisibility(View.VISIBLE);
            ivGuide50.setVisibility(View.VISIBLE);
            ivGuide80.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            ivGuide20.setVisibility(View.INVISIBLE);
            ivGuide50.setVisibility(View.INVISIBLE);
            ivGuide80.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ticker must stop before unbind, because showGuideStep touches the guide ImageViews,
        // which unbind sets to null.
        handler.removeCallbacks(guideTicker);
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the visibility change so the child fragment on the visible page can react; this
        // relies on initiate having created pagerAdapter.
        pagerAdapter.getFragment(viewPager.getCurrentItem()).onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_attention})
    public void onClick() {
        FCAttentionActivity.start(mContext);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fc;
    }
}
