/*
 * A popup menu placed at the window's top-right, whose items depend on the user's position in the
 * family. A patriarch sees the extra menu1 item and a disband item. Other members see only an exit
 * item. Window placement, views and listeners are all set in the constructor from the FamilyInfo.
 * Clicks forward to an optional listener, which must dismiss the dialog.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;

public class FamilyMoreMenuDialog extends Dialog {

    /**
     * Must not be null. Its position is read when building the menu and again on each menu2 click.
     */
    private FamilyInfo info;
    private LinearLayout exitLayout;
    private TextView menu1View;
    private TextView menu2View;

    private FamilyMoreMenuListener listener;


    public FamilyMoreMenuDialog(@NonNull Context context, FamilyInfo familyInfo, View menu) {
        super(context, R.style.easy_dialog_style);
        this.info = familyInfo;
        initView(menu);
    }

    private void initView(View menu) {
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // With RIGHT | TOP gravity, x is an offset from the right edge and y an offset from the
        // top.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        if (menu != null) {
            // For a 96x48 px anchor, the popup sits 48 px from the right edge and 48 px from the
            // top. An anchor that has not yet been laid out gives 0 for both.
            lp.x = menu.getWidth() / 2;
            lp.y = menu.getHeight();
        }
        w.setAttributes(lp);

        setContentView(R.layout.dialog_family_menu);
        exitLayout = (LinearLayout) findViewById(R.id.ll_exit_family);
        // Outside taps close the menu without calling the listener.
        setCanceledOnTouchOutside(true);

        menu1View = (TextView) findViewById(R.id.tv_menu1);
        // Only a patriarch gets the menu1 item and its onInvite listener. For everyone else it is
        // hidden and has no click handler.
        if (info.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
            menu1View.setVisibility(View.VISIBLE);
            menu1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onInvite(FamilyMoreMenuDialog.this, info);
                    }
                }
            });
        }else{
            menu1View.setVisibility(View.GONE);
        }

        menu2View = (TextView) findViewById(R.id.tv_menu2);
        if (info.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
            menu2View.setText(getContext().getResources().getString(R.string.family_disband));
            // These are ARGB colours: grey for the patriarch's disband item, black for a member's
            // exit item.
            menu2View.setTextColor(0xff999999);
            menu2View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family_dissolve_family,0,0,0);
        } else {
            menu2View.setText(getContext().getResources().getString(R.string.family_exit_family));
            menu2View.setTextColor(0xff000000);
            menu2View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family_menu_exit,0,0,0);
        }


        // One handler serves both roles and chooses the callback by position at click time.
        menu2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (info.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
                        // 职位为10时解散家族, 否则退出家族
                        listener.onDisband(FamilyMoreMenuDialog.this, info);
                    } else {
                        listener.onExit(FamilyMoreMenuDialog.this, info);
                    }
                }
            }
        });
    }

    public void setListener(FamilyMoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the dialog and the FamilyInfo given at construction.
     */
    public interface FamilyMoreMenuListener {
        /**
         * 退出家族
         */
        void onExit(DialogInterface dialog, FamilyInfo info);

        /**
         * 解散家族
         */
        void onDisband(DialogInterface dialog, FamilyInfo info);

        /**
         * 附加菜单
         */
        void onInvite(DialogInterface dialog, FamilyInfo info);
    }
}
