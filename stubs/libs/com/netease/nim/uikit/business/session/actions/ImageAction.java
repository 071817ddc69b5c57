// Stand-in for the IM UI kit's ImageAction: picks an image with the system picker. The IM service stand-in has no
// image messages, so the picked image is not sent; the user is told so.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class ImageAction extends BaseAction {
    private static final int REQUEST_PICK = 0x1e01;

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, 0);
    }

    @Override
    public void onClick() {
        getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "暂不支持发送图片", Toast.LENGTH_SHORT).show();
        }
    }
}
