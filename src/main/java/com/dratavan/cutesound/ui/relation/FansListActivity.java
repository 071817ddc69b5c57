/*
 * Screen that shows the fans list by placing one FansListFragment, created with argument 0, into
 * its fragment container.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * Hosts the current user's fans list under a title bar.
 */
public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initTitleBar("我的粉丝");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FansListFragment.newInstance(0), FansListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
