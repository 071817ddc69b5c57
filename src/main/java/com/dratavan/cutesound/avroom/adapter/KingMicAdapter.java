/*
 * Lays out a room's mic seats in a four-column grid. Adapter position 0 is a full-width boss seat,
 * position 8 uses the king-seat layout, and every other position uses a standard seat. Each
 * position p binds the RoomQueueInfo for mic position p - 1 from AvRoomDataManager. The king seat
 * animates by occupancy: a taken seat shows a continuously rotating background, while an empty one
 * shows the king frame with three stars that appear one after another in a self-restarting loop.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.PrizeAnimations;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.ParseUtils;

public class KingMicAdapter extends MicListAdapter{

    public KingMicAdapter() {
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        // With the span lookup installed on attach, position 0 fills one row and positions 1–4 and
        // 5–8 form the next two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The layout manager is set before the adapter because setAdapter calls
        // onAttachedToRecyclerView. That method installs the span lookup only if a
        // GridLayoutManager is already present.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 for position 0, 0 for ordinary seats, and 2 for
        // position 8. Each type gets its own layout and holder class.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_boss_micro, parent, false);
            return new VipMicViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_micro, parent, false);
            return new CharmViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_micro_king, parent, false);
            return new KingMicViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvRoomDataManager instance = AvRoomDataManager.get();
        // Adapter position 0 maps to mic position -1 and position 8 maps to mic 7. When the
        // manager has no queue info for that mic, the holder keeps its previous binding.
        int micPosition = position - 1;
        RoomQueueInfo roomQueueMemberInfoByMicPosition = instance.getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueMemberInfoByMicPosition == null) {
            return;
        }
        ((MicViewHolder) holder).bind(roomQueueMemberInfoByMicPosition, micPosition);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The boss seat takes all 4 columns; every other item takes 1.
                    return position == 0 ? 4 : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == 8) {
            return 2;
        }
        return 0;
    }


    public class KingMicViewHolder extends CharmViewHolder {
        ImageView bossChairView;
        FrameLayout kingFrame;
        FrameLayout kingBgFrame;
        /**
         * The three stars cycled by startStarAnimation.
         */
        ImageView[] starViews = new ImageView[3];

        private RotateAnimation rotateAnimation;
        private ValueAnimator starAnimator;
        /**
         * Counts stars played since the loop last started. Zero means the loop is not running,
         * which bind uses as its start guard.
         */
        private int starIndex;

        KingMicViewHolder(View rootView) {
            super(rootView);
            starViews[0] = (ImageView) rootView.findViewById(R.id.iv_star1);
            starViews[1] = (ImageView) rootView.findViewById(R.id.iv_star2);
            starViews[2] = (ImageView) rootView.findViewById(R.id.iv_star3);
            bossChairView = (ImageView) rootView.findViewById(R.id.iv_boss_chair);
            kingFrame = ((FrameLayout) rootView.findViewById(R.id.fl_king));
            kingBgFrame = ((FrameLayout) rootView.findViewById(R.id.fl_king_bg));
        }
        @Override
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            super.bind(mRoomQueueInfo, position);

            ChatRoomMember mChatRoomMember = mRoomQueueInfo.mChatRoomMember;
            upImage.setImageResource(R.drawable.bg_micro_8);

            // Built once per holder and reused across binds: a full turn about the view's centre
            // every 6 seconds at constant speed, repeating without end.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0, 359
                        , RotateAnimation.RELATIVE_TO_SELF, 0.5f
                        , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(6000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            }

            // A seat counts as taken only when the member's account is non-empty and parses to a
            // positive number; otherwise the empty-seat branch runs.
            if (mChatRoomMember != null && !TextUtils.isEmpty(mChatRoomMember.getAccount())
                    && ParseUtils.parseLong(mChatRoomMember.getAccount()) > 0) {
                // Resetting the counter to zero lets the star loop start again when this seat
                // later becomes empty.
                starIndex = 0;
                kingFrame.setVisibility(View.GONE);

                if (starAnimator != null) {
                    starAnimator.cancel();
                }

                kingBgFrame.setVisibility(View.VISIBLE);
                kingBgFrame.startAnimation(rotateAnimation);
            } else {
                kingFrame.setVisibility(View.VISIBLE);
                kingBgFrame.setVisibility(View.GONE);
                rotateAnimation.cancel();

                // 星星闪烁尚未开始时启动
                if (starIndex == 0) {
                    startStarAnimation();
                }
            }
        }

        /**
         * Increments before choosing, so stars play in the order index 1, 2, 0, 1, and so on:
         * starIndex 1 gives starViews[1], 2 gives starViews[2], and 3 gives starViews[3 % 3] =
         * starViews[0].
         */
        private void startStarAnimation() {
            starIndex++;
            starAnimator = PrizeAnimations.playAppearAnimation(starViews[starIndex % starViews.length]);
            starAnimator.start();
            starAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished star starts the next one, so the loop runs until this listener
                    // is taken off.
                    startStarAnimation();
                    starAnimator.removeListener(this);
                }
            });
        }

        @Override
        public void reset() {
            super.reset();
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

            if (starAnimator != null) {
                // Listeners are removed before cancel because a cancelled Animator still reports
                // onAnimationEnd, which would otherwise start the next star.
                starAnimator.removeAllListeners();
                starAnimator.cancel();
            }
        }
    }
}
