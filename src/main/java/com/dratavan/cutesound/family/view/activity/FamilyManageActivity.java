/*
 * Builds a three-column grid of management entries for the current family and sends each tap to
 * the matching screen. The entries are fixed when the screen is created. Member management and
 * family info are always present, and currency management comes first only when the cached family
 * has money enabled. Each entry carries a numeric id, and the click handler dispatches on that id
 * rather than on the position, so the optional first entry does not shift which screen a tap
 * opens.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.FamilyNoticeView;
import com.dratavan.cutesound.family.presenter.FamilyManagePresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyManageAdapter;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.family.bean.FamilyManageItemInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族管理页
 */
@CreatePresenter(FamilyManagePresenter.class)
public class FamilyManageActivity extends BaseMvpActivity<FamilyNoticeView, FamilyManagePresenter>
        implements BaseQuickAdapter.OnItemClickListener, FamilyNoticeView {
    private RecyclerView recyclerView;
    private FamilyManageAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manage_activty);
        initTitleBar(getString(R.string.family_manage_title));
        recyclerView = (RecyclerView) findViewById(R.id.rv_family_manage);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F5F5F5), 1, 1, false));
        List<FamilyManageItemInfo> infoList = new ArrayList<>();
        //判定是否开启了家族币管理项
        if (FamilyModel.Instance().getMyFamily().isOpenMoney()) {
            FamilyManageItemInfo moneyInfo = new FamilyManageItemInfo();
            // Ids 1 to 3 have to match the branches in onItemClick.
            moneyInfo.setId(1);
            moneyInfo.setName("家族币管理");
            moneyInfo.setImg(R.drawable.ic_family_manage_currency);
            infoList.add(moneyInfo);
        }

        FamilyManageItemInfo memberInfo = new FamilyManageItemInfo();
        memberInfo.setId(2);
        memberInfo.setName("成员管理");
        memberInfo.setImg(R.drawable.ic_family_manage_member);
        infoList.add(memberInfo);

        FamilyManageItemInfo infoInfo = new FamilyManageItemInfo();
        infoInfo.setId(3);
        infoInfo.setName("家族信息");
        infoInfo.setImg(R.drawable.ic_family_manage_info);
        infoList.add(infoInfo);

        adapter = new FamilyManageAdapter(this, infoList);
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With money off the grid holds two entries, and position 0 is member management with id
        // 2. Dispatching on the id keeps that mapping right.
        final FamilyManageItemInfo item = (FamilyManageItemInfo) adapter.getData().get(position);
        if (1 == item.getId()) {
            FamilyCurrencyActivity.start(this);
        } else if (2 == item.getId()) {
            FamilyMemberListActivity.start(this, 3);
        } else if (3 == item.getId()) {
            FamilyInfoActivity.start(this);
        }
    }

}
