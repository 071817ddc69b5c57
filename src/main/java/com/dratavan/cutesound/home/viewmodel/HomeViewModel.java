/*
 * Holds the bindable state of the home hall screen: four panel slots, an advertisement strip, the
 * user's own family and a family ranking. The constructor fills the own-family fields at once from
 * the cached family. loadData then starts two requests tied to the fragment's lifecycle: the find
 * data feeds the panels and adverts, and the ranking request feeds rankingItems. Panel and advert
 * taps go through bannerSkip, while the open methods launch family screens with the stored
 * context.
 */
package com.dratavan.cutesound.home.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.widget.Toast;

import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.family.view.activity.FamilyPlazaActivity;
import com.dratavan.cutesound.home.fragment.HomeHallFragment;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.find.FindAdvInfo;
import com.dratavan.xchat_android_core.find.FindInfo;
import com.dratavan.xchat_android_core.find.FindModel;
import com.dratavan.xchat_android_core.find.FindPanelInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel {

    /**
     * True once a find response with a panel list has arrived, and false when that list was null;
     * it stays unset until then.
     */
    public final ObservableField<Boolean> loadData = new ObservableField<>();

    //分区
    public ObservableField<PanelItem> panel1 = new ObservableField<>();
    public ObservableField<PanelItem> panel2 = new ObservableField<>();
    public ObservableField<PanelItem> panel3 = new ObservableField<>();
    public ObservableField<PanelItem> panel4 = new ObservableField<>();

    /**
     * The four panel fields in display order, so updatePanels can fill them by index.
     */
    ArrayList<ObservableField<PanelItem>> panelFields = new ArrayList<>();
    //广告
    public final ObservableField<Boolean> hasAdvs = new ObservableField<>();
    public final ObservableArrayList<AdvItem> advItems = new ObservableArrayList<>();
    //我加入的家族
    public final ObservableField<Boolean> noFamily = new ObservableField<>();
    public final ObservableField<Boolean> hasFamily = new ObservableField<>();
    public final ObservableField<String> familyIcon = new ObservableField<>();
    public final ObservableField<String> familyName = new ObservableField<>();
    public final ObservableField<String> familyId = new ObservableField<>();
    public final ObservableField<String> memberCount = new ObservableField<>();
    //家族排行
    public final ObservableField<Boolean> hasRanking = new ObservableField<>();
    public ObservableArrayList<RankingItem> rankingItems = new ObservableArrayList<>();

    private Context context;
    private HomeHallFragment lifecycleFragment;

    /**
     * The fragment supplies the lifecycle that both loadData subscriptions are bound to.
     */
    public HomeViewModel(Context context, HomeHallFragment fragment) {
        this.context = context;
        this.lifecycleFragment = fragment;

        this.panelFields.add(panel1);
        this.panelFields.add(panel2);
        this.panelFields.add(panel3);
        this.panelFields.add(panel4);


        loadMyFamily();
    }

    @SuppressLint("CheckResult")
    public void loadData() {

        FindModel.get()
                .loadFindData()
                .compose(lifecycleFragment.bindToLifecycle())
                .subscribe(info -> {
                    updatePanels(info);
                    updateAdvs(info);
                }, throwable -> {
                    // A failed find request only shows its message; panels and adverts keep their
                    // previous values.
                    Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });

        // The ranking list is requested separately, so it can arrive before or after the find
        // data.
        FamilyModel.Instance()
                .loadFamilyRankingList(1, String.valueOf(1), String.valueOf(6))
                .compose(lifecycleFragment.bindToLifecycle())
                .subscribe(list -> {
                    updateRankingList(list.getFamilys());
                });
    }

    public void loadMyFamily() {
        // Reads the family the model already holds, without a request. hasFamily and noFamily are
        // always set as opposites.
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            hasFamily.set(true);
            noFamily.set(false);

            familyIcon.set(familyInfo.getFamilyIcon());
            familyName.set(familyInfo.getFamilyName());
            familyId.set(familyInfo.getFamilyId());
            // The count is stored as text for direct display, so 12 becomes "12".
            memberCount.set(familyInfo.getMemberCount() + "");

        } else {
            hasFamily.set(false);
            noFamily.set(true);
        }
    }

    private void updateRankingList(List<RankingFamilyInfo> list) {
        // An empty or null list only clears the flag; earlier rankingItems stay in the list.
        if (CollectionUtils.isEmpty(list)) {
            hasRanking.set(false);
        } else {
            hasRanking.set(true);
            rankingItems.clear();
            for (RankingFamilyInfo info : list) {
                RankingItem rankingItem = new RankingItem(context, info);
                rankingItems.add(rankingItem);
            }
        }
    }

    private void updatePanels(FindInfo info) {
        // Slots are filled by position, and any panels after the fourth are ignored. With two
        // panels, slots 1 and 2 get visible items and slots 3 and 4 get a new hidden item, so
        // stale panels disappear.
        if (info.getPanelList() != null) {
            this.loadData.set(true);
            for (int index = 0; index < this.panelFields.size(); index++) {
                if (index < info.getPanelList().size()) {
                    final FindPanelInfo panelInfo = info.getPanelList().get(index);
                    PanelItem panelItem = new PanelItem();
                    panelItem.picUrl.set(panelInfo.getPanelPic());
                    panelItem.visible.set(true);
                    panelItem.title.set(panelInfo.getPanelName());
                    // The listener captures this panel's own skip type and URL, so each tap routes
                    // with the values of its own panel.
                    panelItem.onClick.set(() -> {
                        bannerSkip(panelInfo.getSkipType(), panelInfo.getSkipUrl());
                    });
                    this.panelFields.get(index).set(panelItem);
                } else {
                    PanelItem panelItem = new PanelItem();
                    panelItem.visible.set(false);
                    this.panelFields.get(index).set(panelItem);
                }
            }
        } else {
            this.loadData.set(false);
        }
    }

    private void updateAdvs(FindInfo info) {
        // With no adverts, only hasAdvs changes. Otherwise the list is rebuilt from scratch, one
        // AdvItem per entry in server order.
        if (CollectionUtils.isEmpty(info.getAdvList())) {
            hasAdvs.set(false);
        } else {
            hasAdvs.set(true);
            advItems.clear();
            for (FindAdvInfo advInfo : info.getAdvList()) {
                AdvItem advItem = new AdvItem();
                advItem.icon.set(advInfo.getAdvIcon());
                advItem.name.set(advInfo.getAdvName());
                advItem.onClick.set(() -> {
                    bannerSkip(advInfo.getSkipType(), advInfo.getSkipUri());
                });
                advItems.add(advItem);
            }
        }
    }

    private void bannerSkip(int skipType, String skipUrl) {
        // All panel and advert routing goes through RouterHandler, using the context given at
        // construction.
        RouterHandler.bannerSkip(this.context, skipType, skipUrl);
    }

    public final void openFamilyPlaza() {
        FamilyPlazaActivity.start(this.context);
    }

    public final void openCreateFamily() {
        CommonWebViewActivity.start(this.context, UriProvider.getCreateFamilyUrl());
    }

    public final void openMyFamily() {
        // Looks the family up again at click time, so a family joined after loadMyFamily still
        // opens.
        if (FamilyModel.Instance().getMyFamily() != null) {
            FamilyHomeActivity.start(this.context, FamilyModel.Instance().getMyFamily().getFamilyId());
        } else {
            Toast.makeText(this.context, "没有家族", Toast.LENGTH_SHORT).show();
        }
    }
}
