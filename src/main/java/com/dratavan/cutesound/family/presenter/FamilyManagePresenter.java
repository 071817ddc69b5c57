package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyNoticeView;

/**
 *  家族公告设置presenter
 */

public class FamilyManagePresenter extends BaseMvpPresenter<FamilyNoticeView> {

}
