/*
 * A presenter for a FamilyMemberView that adds nothing to the inherited BaseMvpPresenter
 * behaviour.
 */
package com.dratavan.cutesound.family.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.FamilyMemberView;

public class FamilySelectFriendPresenter extends BaseMvpPresenter<FamilyMemberView> {

}
