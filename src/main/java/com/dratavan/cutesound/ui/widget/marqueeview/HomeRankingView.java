/*
 * Shows three ranking pages from a RankingInfo (star, noble and room lists) in a pager that
 * appears endless. setHomeNoticeInfoList or startWithLists clears the page list and builds one
 * data-bound page per list. It then installs an adapter that reports Integer.MAX_VALUE pages and
 * maps each position modulo the page count. Finally it starts a five-second timer that advances
 * one page. dispatchTouchEvent decides whether the parent may intercept, disables the attached
 * SwipeRefreshLayout while touched, and sets isTouch, which the timer reads to pause. The timer is
 * disposed on detach.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.NoticeCircleBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.RankingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述: 无限轮播
 */

public class HomeRankingView extends ViewPager {
    /**
     * Total path lengths and last coordinates of the current gesture; mLeft keeps the x where the
     * gesture started.
     */
    private float xDistance, yDistance, xLast, mLeft;
    private float yLast;
    /**
     * Auto-advance timer; replaced on each data set and disposed on detach.
     */
    private Disposable subscribe;
    private boolean isTouch;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keys 0 to 2 are also the page positions that createView uses to choose title and layout.
     */
    private SparseArray<List<RankingInfo.Ranking>> mListMap;
    /**
     * The same instance is handed to the adapter, so clearing it also empties the adapter's pages.
     */
    private List<View> list = new ArrayList<>(3);
    /**
     * Binding of the page most recently created; the bind helpers read it, so they must run right
     * after createView assigns it.
     */
    private NoticeCircleBinding binding;
    private NoticeClickListener noticeClickListener;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    public HomeRankingView(Context context) {
        this(context, null);
    }

    public HomeRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置list数据
     */
    public void setHomeNoticeInfoList(RankingInfo info) {
        if (info == null) return;
        // Without clearing, each call would append three more pages after the old ones.
        list.clear();
        initData(info);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event turns off the refresh gesture until the gesture ends, and at first keeps the
        // parent from intercepting.
        isTouch = true;
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(false);
        getParent().requestDisallowInterceptTouchEvent(true);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0F;
                xLast = ev.getX();
                yLast = ev.getY();
                mLeft = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Sums absolute steps, so a back-and-forth motion still counts fully toward the
                // total.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // The parent may intercept when the gesture began within 100 px of the left edge
                // or is mostly vertical. For example, a down at x=300 followed by 40 px across and
                // 10 px down keeps the pager in control.
                if (mLeft < 100 || xDistance < yDistance) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (yDistance > 100) {
                    int v = xDistance < 100 ? -1 : (xDistance == 100 ? 0 : 1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a release or cancel resumes auto-advance and re-enables refresh.
                isTouch = false;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public boolean isTouch() {
        return isTouch;
    }

    private void initData(RankingInfo info) {
        // The map is reused; put overwrites keys 0 to 2, so its size stays 3 and three pages are
        // built each time.
        if (mListMap == null) {
            mListMap = new SparseArray<>();
        }
        mListMap.put(0, info.starList);
        mListMap.put(1, info.nobleList);
        mListMap.put(2, info.roomList);

        for (int i = 0; i < mListMap.size(); i++) {
            list.add(createView(mListMap.get(i), i));
        }

        // A fresh adapter is set each call, so the pages rebuilt above replace the old ones.
        setAdapter(new MyViewPagerAdapter(list));

        // Disposing the previous timer keeps only one timer advancing pages.
        if (subscribe != null) {
            subscribe.dispose();
        }

        // Each emission moves one page forward unless the pager is being touched. This never runs
        // off the end because the adapter reports an effectively endless count. Errors are ignored.
        subscribe = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!isTouch) setCurrentItem(getCurrentItem() + 1);
                }, throwable -> {
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is restarted only by supplying data again.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    /**
     * 设置list
     *
     * @param listMap     轮播数据
     */
    public void startWithLists(RankingInfo listMap) {
        // Zero animation ids; the animation arguments are ignored.
        startWithLists(listMap, 0, 0);
    }

    /**
     * 设置list，动画参数未使用
     *
     * @param listMap     轮播数据
     * @param enterAnim 进入的动画效果（未使用）
     * @param exitAnim  退出的动画效果（未使用）
     */
    public void startWithLists(RankingInfo listMap, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        setHomeNoticeInfoList(listMap);
    }

    private View createView(List<RankingInfo.Ranking> list, int position) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_notice, null);
        binding = DataBindingUtil.bind(view);

        TextView tv_notice_title = view.findViewById(R.id.tv_notice_title);
        // The position decides the title, the visible flag on the binding, and whether person or
        // room images are bound.
        if (position == 0) {
            tv_notice_title.setText("元气榜");
            binding.setVisible(true);
            bindAvater(list, binding.iv4, binding.iv5, binding.iv6);
        } else if (position == 1) {
            tv_notice_title.setText("氪金榜");
            binding.setVisible(true);
            bindAvater(list, binding.iv4, binding.iv5, binding.iv6);
        } else if (position == 2) {
            tv_notice_title.setText("御宅榜");
            binding.setVisible(false);
            bindRoomAvater(list, binding.ivImage1, binding.ivImage2, binding.ivImage3);
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noticeClickListener != null) {
                    // Each page's listener captures its own index and list.
                    noticeClickListener.onNoticeClick(position, list);
                }
            }
        });

        return view;
    }

    private void bindAvater(List<RankingInfo.Ranking> list, ImageView iv1, ImageView iv2, ImageView iv3) {
        if (list != null) {
            int i = list.size();
            // Fewer than three entries fill the later slots first. With two entries, slot 2 gets
            // the rank-one badge and slot 3 gets rank two, and slot 1 is left unchanged.
            if (i > 2) {
                binding.ivCircleCover1.setImageResource(R.drawable.ic_person_rank_one);
                binding.ivCircleCover2.setImageResource(R.drawable.ic_person_rank_two);
                binding.ivCircleCover3.setImageResource(R.drawable.ic_person_rank_three);
                bindAvater(iv1, list.get(0));
                bindAvater(iv2, list.get(1));
                bindAvater(iv3, list.get(2));
            } else if (i > 1) {
                binding.ivCircleCover2.setImageResource(R.drawable.ic_person_rank_one);
                binding.ivCircleCover3.setImageResource(R.drawable.ic_person_rank_two);
                bindAvater(iv2, list.get(0));
                bindAvater(iv3, list.get(1));
            } else if (i > 0) {
                binding.ivCircleCover3.setImageResource(R.drawable.ic_person_rank_one);
                bindAvater(iv3, list.get(0));
            }
        }
    }

    private void bindAvater(ImageView iv, RankingInfo.Ranking ranking) {
        // A null entry shows the default head image instead of loading one.
        if (ranking != null) {
            ImageLoadUtils.loadAvatar(iv.getContext(), ranking.getAvatar(), iv);
        } else {
            iv.setImageResource(R.drawable.default_user_head);
        }
    }

    /**
     * Same slot filling as bindAvater, but it sets the room rank badges and loads with the small
     * round background loader.
     */
    private void bindRoomAvater(List<RankingInfo.Ranking> list, ImageView iv1, ImageView iv2, ImageView iv3) {
        if (list != null) {
            int i = list.size();
            if (i > 2) {
                binding.ivCover1.setImageResource(R.drawable.ic_room_rank_one);
                binding.ivCover2.setImageResource(R.drawable.ic_room_rank_two);
                binding.ivCover3.setImageResource(R.drawable.ic_room_rank_three);
                bindRoomAvater(iv1, list.get(0));
                bindRoomAvater(iv2, list.get(1));
                bindRoomAvater(iv3, list.get(2));
            } else if (i > 1) {
                binding.ivCover2.setImageResource(R.drawable.ic_room_rank_one);
                binding.ivCover3.setImageResource(R.drawable.ic_room_rank_two);
                bindRoomAvater(iv2, list.get(0));
                bindRoomAvater(iv3, list.get(1));
            } else if (i > 0) {
                binding.ivCover3.setImageResource(R.drawable.ic_room_rank_one);
                bindRoomAvater(iv3, list.get(0));
            }
        }
    }

    private void bindRoomAvater(ImageView iv, RankingInfo.Ranking ranking) {
        if (ranking != null) {
            ImageLoadUtils.loadSmallRoundBackground(iv.getContext(), ranking.getAvatar(), iv);
        } else {
            iv.setImageResource(R.drawable.default_user_head);
        }
    }


    //对外设置 item 的点击事件
    public void setNoticeClickListener(NoticeClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    /**
     * Receives the page index 0 to 2 and the list that page was built from.
     */
    public interface NoticeClickListener {
        void onNoticeClick(int position, List<RankingInfo.Ranking> list);
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mLists;

        MyViewPagerAdapter(List<View> lists) {
            mLists = lists;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so the view is its own key.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // The huge count lets the timer keep advancing; instantiateItem maps each position
            // back to one of the three pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        //最核心 的 方法 实现 无限
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // For example, position 7 maps to 7 % 3 = 1, the noble page. The outer list is the
            // same instance as mLists.
            position %= list.size();
            // The same three views serve every position, and a View can have only one parent, so
            // it is detached first.
            ViewGroup group = (ViewGroup) mLists.get(position).getParent();
            if (group != null) {
                group.removeView(mLists.get(position));
            }
            container.addView(mLists.get(position));
            return mLists.get(position);
        }
    }
}
