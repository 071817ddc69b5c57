/*
 * Bottom sheet that lists the animated faces held by DynamicFaceModel in a five-column grid, or
 * shows a waiting message when the model has none. The face list is read once in the constructor,
 * so faces loaded later appear only in a dialog created afterwards. A tap goes to onFaceClick,
 * which refuses while another face is showing or when the noble check fails. Otherwise it asks the
 * model to send the face and closes the dialog.
 */
package com.dratavan.cutesound.ui.widget.dynamicface;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's animated faces at the bottom of the screen. Tapping one sends it to the room and
 * closes the dialog; noble faces need the noble level, and one face plays at a time.
 */
public class DynamicFaceDialog extends Dialog {

    public DynamicFaceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        List<FaceInfo> faces = DynamicFaceModel.get().getFaceInfos();
        // Both null and empty lists show the text message instead of an empty grid.
        if (faces == null || faces.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("表情加载中，请稍后再试");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, ScreenUtil.dip2px(40), 0, ScreenUtil.dip2px(40));
            setContentView(empty);
        } else {
            RecyclerView grid = new RecyclerView(context);
            grid.setBackgroundColor(Color.WHITE);
            grid.setLayoutManager(new GridLayoutManager(context, 5));
            // The adapter gets its own copy, so later changes to the model's list don't shift
            // positions under the grid.
            grid.setAdapter(new FaceAdapter(new ArrayList<>(faces)));
            setContentView(grid);
        }
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity and full width, with height wrapping the content, place the sheet
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onFaceClick(FaceInfo face) {
        // Checks run in order: a face already playing blocks first, then the noble requirement.
        // Either one shows a toast and leaves the dialog open so the user can pick again.
        if (DynamicFaceModel.get().isShowingFace()) {
            ToastUtils.show("表情正在展示中，请稍后");
            return;
        }
        if (!DynamicFaceModel.get().canUseNobleFaceOrNot(face)) {
            ToastUtils.show("贵族专属表情，开通贵族即可使用");
            return;
        }
        DynamicFaceModel.get().sendFace(face);
        dismiss();
    }

    /**
     * Each cell is built in code as a vertical LinearLayout, with an ImageView for the preview as
     * child 0 and a TextView for the name as child 1. onBindViewHolder relies on that order.
     */
    private class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<FaceInfo> faces;

        FaceAdapter(List<FaceInfo> faces) {
            this.faces = faces;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dip2px(6);
            item.setPadding(padding, padding, padding, padding);
            int size = ScreenUtil.dip2px(44);
            item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(11);
            item.addView(name);
            // An empty anonymous ViewHolder is enough because the cell's views are reached by
            // child index.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FaceInfo face = faces.get(position);
            LinearLayout item = (LinearLayout) holder.itemView;
            // The preview is the animation's starting frame, loaded from a local file path.
            ImageLoadUtils.loadImage(getContext(), new File(face.getFacePath(face.getAnimationIndexStart())),
                    (ImageView) item.getChildAt(0), 0);
            ((TextView) item.getChildAt(1)).setText(face.getName());
            // The listener is set again on every bind, so a recycled cell always sends the face it
            // currently shows.
            item.setOnClickListener(v -> onFaceClick(face));
        }

        @Override
        public int getItemCount() {
            return faces.size();
        }
    }
}
