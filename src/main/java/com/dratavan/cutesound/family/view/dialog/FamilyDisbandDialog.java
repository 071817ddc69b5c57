/*
 * Shows the family disband notice, filling its tip with the content of the customer-service entry
 * of type 1 from FamilyModel. It offers to open a NIM one-to-one chat with that entry's uid. Views
 * are bound in the constructor, and the service lookup runs in onCreate, when the dialog is first
 * shown. If no service data is found, the tip is left unformatted and the contact button shows a
 * toast instead of opening a chat.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.family.bean.CustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;

/**
 * <p> 解散家族
 */

public class FamilyDisbandDialog extends Dialog {

    private FamilyCustomServiceInfo customServiceInfo;
    /**
     * The type-1 service entry chosen in onCreate. It stays null when the model has none, which
     * sends the contact button into its toast branch.
     */
    private CustomServiceInfo serviceInfo;
    private TextView tipView;
    private TextView cancelView;
    private TextView contactServiceView;


    public FamilyDisbandDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
        // Views are bound here, so they already exist when onCreate writes the tip text.
        initView();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_disband_family);
        tipView = (TextView) findViewById(R.id.tv_disband_tip);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        contactServiceView = (TextView) findViewById(R.id.tv_contact_service);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes whether or not a chat can be opened.
                dismiss();
                if(serviceInfo!=null){
                    NimUIKit.startP2PSession(getContext(),serviceInfo.getUid());
                }else{
                    Toast.makeText(getContext(), "没找到客服信息.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customServiceInfo = FamilyModel.Instance().getCustomServiceInfo();
        // Returning here leaves the tip text from the layout and serviceInfo null.
        if (customServiceInfo == null) {
            Toast.makeText(getContext(), "没找到客服信息.", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = "";
        // Every entry is scanned, and the last one of type 1 wins. With types [1, 2, 1], the third
        // entry is used. With no match, content stays "" and is formatted into the tip.
        for (int i = 0; i < customServiceInfo.getServices().size(); i++) {
            CustomServiceInfo tmp = customServiceInfo.getServices().get(i);
            if (tmp.getType() == 1) {
                serviceInfo = tmp;
                content = serviceInfo.getContent();
            }
        }

        tipView.setText(String.format(getContext().getResources().getString(R.string.family_disband_tip1), content));
    }

}
