/*
 * Builds the family plaza screen: a banner carousel one third of the screen width tall, a weekly
 * family ranking list, and entries for the full family list, customer service and an instruction
 * web page. onCreate only wires views and adapters, and all data arrives later through the
 * presenter's reactive calls. onResume starts the first load, and after that only pull-to-refresh
 * reloads. loadData runs the banner and ranking requests side by side and funnels both outcomes
 * into one counter, so the refresh spinner stops only after both have answered. Every
 * subscription's Disposable goes into mCompositeDisposable.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.family.contract.FamilyInviteView;
import com.dratavan.cutesound.family.presenter.FamilyPlazaPresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyWeeklyRankBoardAdapter;
import com.dratavan.cutesound.family.view.adapter.BannerPagerAdapter;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager.FullyLinearLayoutManager;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.family.bean.CustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(FamilyPlazaPresenter.class)
public class FamilyPlazaActivity extends BaseMvpActivity<FamilyInviteView, FamilyPlazaPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FamilyInviteView {
    private SwipeRefreshLayout refreshLayout;
    private RollPagerView bannerView;
    // 家族排行布局
    private LinearLayout familyContainer;
    // 获取更多布局
    private TextView getMoreView;
    // 家族本周赛榜
    private RecyclerView rankList;
    private FamilyWeeklyRankBoardAdapter rankAdapter;
    // 客服与说明入口
    private LinearLayout customServiceLayout;
    private LinearLayout instructionLayout;
    private TextView hotlineText;
    private TextView customerServiceIdText;
    // 是否需要刷新
    private boolean needsRefresh = true;
    private BannerPagerAdapter bannerAdapter;
    private View bannerLayout;

    /**
     * Opens the plaza with a plain Intent that carries no extras, because the screen loads
     * everything itself once it resumes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyPlazaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_plaza);

        initTitleBar(getString(R.string.family_plaza));
        // Adds a title-bar action that supplies only an icon and no text. Tapping it opens the
        // family search screen.
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                FamilySearchActivity.start(FamilyPlazaActivity.this);
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_family_list_search;
            }

            @Override
            public String getText() {
                return null;
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_container);
        bannerView = (RollPagerView) findViewById(R.id.rpv_family_plaza);
        familyContainer = (LinearLayout) findViewById(R.id.ll_family_container);
        rankList = (RecyclerView) findViewById(R.id.rv_list);
        getMoreView = (TextView) findViewById(R.id.tv_get_more);
        customServiceLayout = (LinearLayout) findViewById(R.id.ll_family_customer_service);
        instructionLayout = (LinearLayout) findViewById(R.id.ll_family_instruction);
        hotlineText = (TextView) findViewById(R.id.tv_customer_service_hotline);
        customerServiceIdText = (TextView) findViewById(R.id.tv_customer_service_id);
        bannerLayout = findViewById(R.id.rl_banner);
        refreshLayout.setOnRefreshListener(this);
        // The banner takes the full window width, and its height is a third of that width, e.g.
        // 1080 px wide gives 360 px high.
        int widthPixels = Utils.getWindowWidth(this);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = widthPixels;
        layoutParams.height = widthPixels / 3;
        bannerView.setLayoutParams(layoutParams);
        // Replaces both page-indicator drawables. The current page shows as a white rounded bar
        // 9×4 dp, and every other page shows as a translucent 4×4 dp square with the same 2 dp
        // corners.
        bannerView.setHintView(new ColorPointHintView(FamilyPlazaActivity.this, 0xFFFFFFFF, getResources().getColor(R.color.color_66FFFFFF)) {
            @Override
            public Drawable makeFocusDrawable() {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.WHITE);
                drawable.setCornerRadius(Util.dip2px(getContext(), 2f));
                drawable.setSize(Util.dip2px(getContext(), 9f), Util.dip2px(getContext(), 4f));
                return drawable;
            }

            @Override
            public Drawable makeNormalDrawable() {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(getContext().getResources().getColor(R.color.color_66FFFFFF));
                drawable.setCornerRadius(Util.dip2px(getContext(), 2f));
                drawable.setSize(Util.dip2px(getContext(), 4f), Util.dip2px(getContext(), 4f));
                return drawable;
            }
        });
        // Starts with an empty list so the pager has an adapter before any data exists.
        // handleBanners later fills it through setDataList.
        bannerAdapter = new BannerPagerAdapter(new ArrayList<>(), this);
        bannerView.setAdapter(bannerAdapter);
        // Pages turn every 3000 ms, and each slide animates for 500 ms.
        bannerView.setPlayDelay(3000);
        bannerView.setAnimationDurtion(500);
        bannerView.setVisibility(View.VISIBLE);

        // 排行榜
        rankList.setItemAnimator(null);
        rankList.setFocusable(false);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rankList.setLayoutManager(layoutManager);
        // The check keeps the divider from being added a second time if a decoration is already on
        // the list.
        if (rankList.getItemDecorationCount() == 0) {
            rankList.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        }
        // Created with null data. handleRankList supplies the rows through setNewData once the
        // ranking request succeeds.
        rankAdapter = new FamilyWeeklyRankBoardAdapter(this, null);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row is a RankingFamilyInfo taken from getFamilys, so its id opens that
                // family's home page.
                RankingFamilyInfo rankingFamilyInfo = (RankingFamilyInfo) adapter.getData().get(position);
                FamilyHomeActivity.start(FamilyPlazaActivity.this, rankingFamilyInfo.getId());
            }
        });
        rankList.setAdapter(rankAdapter);

        // 查看更多
        getMoreView.setOnClickListener(this);
        // 家族客服
        customServiceLayout.setOnClickListener(this);
        // 家族说明
        instructionLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needsRefresh starts true and is never set back, so only the first resume loads the
        // plaza. Coming back from the search, list, chat or web screens does not reload it. The
        // spinner is switched on by hand here because no swipe started this load, and loadData
        // switches it off.
        if (needsRefresh) {
            needsRefresh = false;
            refreshLayout.setRefreshing(true);
            loadData();
        }
        // This call is outside the needsRefresh guard, so the customer-service info is requested
        // again on every resume.
        getMvpPresenter().loadCustomServiceInfo().subscribe(new SingleObserver<FamilyCustomServiceInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull FamilyCustomServiceInfo familyCustomServiceInfo) {
                showCustomService(familyCustomServiceInfo);
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Walks every service entry. An online entry sets a fixed hint text, and a phone entry puts
     * its content into the hotline format string. If two entries share a type, the later one wins.
     * Other types are ignored, and an empty list leaves both texts as they were.
     */
    public void showCustomService(FamilyCustomServiceInfo familyCustomServiceInfo) {
        List<CustomServiceInfo> services = familyCustomServiceInfo.getServices();
        for (int i = 0; i < services.size(); i++) {
            CustomServiceInfo customServiceInfo = services.get(i);
            if (customServiceInfo.getType() == CustomServiceInfo.TYPE_ONLINE) {
                customerServiceIdText.setText(getResources().getString(R.string.family_customer_service_hint));
            } else if (customServiceInfo.getType() == CustomServiceInfo.TYPE_PHONE) {
                hotlineText.setText(String.format(getResources().getString(R.string.family_customer_service_hotline), customServiceInfo.getContent()));
            }
        }
    }

    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view's id against the three views that registered this listener. Any
        // other id does nothing.
        int id = v.getId();
        if (id == getMoreView.getId()) {
            FamilyListActivity.start(FamilyPlazaActivity.this);
        } else if (id == customServiceLayout.getId()) {
            // The service account's uid is fetched first, and the peer-to-peer chat opens only
            // after it arrives. On failure only a toast is shown.
            getMvpPresenter().getServiceUid().subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onSuccess(@NonNull String serviceUid) {
                    handleServiceId(serviceUid);
                }

                @Override
                public void onError(Throwable e) {
                    toast(e.getMessage());
                }

                public void handleServiceId(String serviceUid) {
                    NimP2PMessageActivity.start(FamilyPlazaActivity.this, serviceUid);
                }
            });
        } else if (id == instructionLayout.getId()) {
            // 家族介绍H5
            String familyInstructionUrl = UriProvider.getFamilyInstructionUrl();
            // The instruction page address comes from UriProvider and opens in the shared web view
            // screen.
            CommonWebViewActivity.start(this, familyInstructionUrl);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe has already shown the spinner, so this only starts the load. loadData hides the
        // spinner when both requests have answered.
        loadData();
    }

    /**
     * 加载横幅与本周家族排行，两者都完成后结束刷新
     */
    private void loadData() {
        // Wraps the two requests in one Observable whose emitter e passes a 1 for each request
        // that finishes, whether it succeeds or fails. The Observer below adds these up and ends
        // the refresh at 2. For example, if the ranking fails first (1) and the banners arrive
        // later (2), the spinner stops after the banners. The order does not matter, and each call
        // gets a new Observer, so an overlapping refresh keeps its own count.
        Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                    getMvpPresenter().loadFamilyPlaza()
                            .subscribe(new SingleObserver<FamilyPlazaInfo>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                }

                                @Override
                                public void onSuccess(@NonNull FamilyPlazaInfo familyPlazaInfo) {
                                    handleBanners(familyPlazaInfo);
                                }

                                @Override
                                public void onError(Throwable e2) {
                                    toast(e2.getMessage());
                                    // A failure still counts as finished. Without this emission
                                    // the counter would never reach 2 and the spinner would keep
                                    // turning.
                                    e.onNext(1);
                                }

                                public void handleBanners(FamilyPlazaInfo familyPlazaInfo) {
                                    // With no banners, the whole banner area is hidden, not just
                                    // the pager, so no empty space is left at the top.
                                    if (CollectionUtils.isEmpty(familyPlazaInfo.getBanners())) {
                                        bannerLayout.setVisibility(View.GONE);
                                    } else {
                                        bannerLayout.setVisibility(View.VISIBLE);
                                        bannerAdapter.setDataList(familyPlazaInfo.getBanners());
                                    }
                                    // Emitted only after the adapter has its data, so the spinner
                                    // cannot stop before the banners are set.
                                    e.onNext(1);
                                }
                            });
                    getMvpPresenter().loadRankingList()
                            .subscribe(new SingleObserver<RespFamilyRankList>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                }

                                @Override
                                public void onSuccess(@NonNull RespFamilyRankList respFamilyFamilyRankEntity) {
                                    handleRankList(respFamilyFamilyRankEntity);
                                }

                                @Override
                                public void onError(Throwable e2) {
                                    // A failed ranking request also counts as finished, so the
                                    // banner half alone cannot stop the spinner.
                                    e.onNext(1);
                                    toast(e2.getMessage());
                                }

                                public void handleRankList(RespFamilyRankList respFamilyFamilyRankEntity) {
                                    // Emitted before the list is updated, so the spinner may stop
                                    // a moment before the new rows are drawn.
                                    e.onNext(1);
                                    // With no families, both the container and the "more" entry
                                    // are hidden and setNewData is skipped. Rows from an earlier
                                    // load stay in the adapter but are not visible.
                                    if (CollectionUtils.isEmpty(respFamilyFamilyRankEntity.getFamilys())) {
                                        familyContainer.setVisibility(View.GONE);
                                        getMoreView.setVisibility(View.GONE);
                                        return;
                                    }
                                    familyContainer.setVisibility(View.VISIBLE);
                                    // The board is treated as showing up to 6 families. A count of
                                    // 6 hides the "more" entry, while a count of 7 shows it.
                                    if (respFamilyFamilyRankEntity.getCount() <= 6) {
                                        getMoreView.setVisibility(View.GONE);
                                    } else {
                                        getMoreView.setVisibility(View.VISIBLE);
                                    }
                                    // setNewData replaces the list rather than appending, so a
                                    // refresh never duplicates rows.
                                    rankAdapter.setNewData(respFamilyFamilyRankEntity.getFamilys());
                                }
                            });
                }
            }).subscribe(new Observer<Integer>() {
                // The Disposable is kept so handleStep can end this subscription itself. Otherwise
                // the shown code never completes the Observable. The counter belongs to this one
                // Observer and starts at 0 for each load.
                Disposable disposable;
                int completedCount = 0;
            // 记录已经完成了几个网络请求
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                mCompositeDisposable.add(d);
            }
            @Override
            public void onNext(@NonNull Integer integer) {
                handleStep(integer);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
            public void handleStep(Integer integer) {
                // Each request adds 1. At 2 both have answered, so the spinner is turned off and
                // the subscription is disposed, which drops any further emissions.
                completedCount += integer;
                if (completedCount == 2) {
                    refreshLayout.setRefreshing(false);
                    disposable.dispose();
                }
            }
        });

    }
}
