/*
 * Shows the first-run guide as a three-page pager, with an enter button that is shown only on the
 * last page. Tapping the button clears the first-user preference, opens the main screen and closes
 * the guide.
 */
package com.dratavan.cutesound;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.CommonWidget;
import com.dratavan.xchat_android_core.PreferencesUtils;

/**
 * @类名:UserGuideActivity
 * @功能:用户向导页
 */
public class UserGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView enterHomeButton;
    private GuidePagerAdapter adapter;
    private CommonWidget widget = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_page);
        enterHomeButton = (ImageView) findViewById(R.id.enter_home);

        // This instance is used only for its page count. The pager gets a separate instance, which
        // also has three pages.
        adapter  = new GuidePagerAdapter(this);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 pages, the button is visible only at position 2. Before any page change,
                // it keeps the visibility set in the layout.
                if(position==adapter.getCount()-1){
                    enterHomeButton.setVisibility(View.VISIBLE);
                }
                else {
                    enterHomeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        enterHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before leaving, and finish removes the guide from the back
                // stack.
                PreferencesUtils.setFristUser(false);
                MainActivity.start(UserGuideActivity.this);
                finish();
            }
        });
    }

}
