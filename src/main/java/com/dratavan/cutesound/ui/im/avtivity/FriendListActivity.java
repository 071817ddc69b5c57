/*
 * Hosts a FriendListFragment under the "我的好友" title in the fans layout's fragment container.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;

public class FriendListActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar("我的好友");
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FriendListFragment.newInstance(false,0),FansListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
