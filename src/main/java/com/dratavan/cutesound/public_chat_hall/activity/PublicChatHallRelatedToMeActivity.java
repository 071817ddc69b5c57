package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.public_chat_hall.message.PublicChatHallMessageTabsFragment;

/**
 * 公聊与我相关界面
 */
public class PublicChatHallRelatedToMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_chat_hall_related_to_me);

        initView();
    }

    /**
     * Started without flags, so each call stacks a new instance.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PublicChatHallRelatedToMeActivity.class));
    }

    protected void initView() {
        initTitleBar("与我相关");

        // Tagged with the fragment's simple class name, so it can be looked up with
        // findFragmentByTag; a recreated screen keeps its restored one instead of adding another.
        if (getSupportFragmentManager().findFragmentByTag(PublicChatHallMessageTabsFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container,
                            PublicChatHallMessageTabsFragment.newInstance(),
                            PublicChatHallMessageTabsFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

}
