/*
 * Single-field edit screen built in code. The "title" extra names the field and also serves as
 * window title, label and input hint. The trimmed text goes back to the caller only when it is not
 * empty.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 修改一项资料（extra "title" 是要改的项目名）。完成时以 RESULT_OK 返回，新内容在 extra "content"
 */
public class ModifyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        int pad = ScreenUtil.dip2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        root.addView(titleView);
        EditText input = new EditText(this);
        input.setHint("请输入" + title);
        root.addView(input);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            // Trimming comes first, so input made only of spaces counts as empty. The screen then
            // stays open with a toast instead of returning a result.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                toast("所填内容为空！");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("content", text));
            finish();
        });
        root.addView(done);
        setContentView(root);
    }
}
