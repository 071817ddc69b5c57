/*
 * Shows magic items as RecyclerView rows, each with an icon, a name and a price label whose
 * numeric part is colored. The adapter's selectedPosition is shared by all holders. A tap reports
 * the position to the optional listener, stores it, and rebinds every row, so the new row is
 * highlighted and the old one is cleared. getSelectedMagic reads the same index for callers
 * outside the list. The style field picks the background used for unselected rows.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.Locale;

public class MagicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MagicInfo> magicList;
    private OnMagicClickListener listener;
    /**
     * Index into magicList of the highlighted row. It starts at 0, so the first row counts as
     * selected before any tap, and only a tap changes it.
     */
    private int selectedPosition;
    /**
     * A value of 1 gives unselected rows the black background; any other value gives them the
     * white one.
     */
    public int style;

    public MagicInfo getSelectedMagic(){
        // Returns null for a null or empty list, or when the stored index is past the end, for
        // example index 3 with 3 items.
        if (CollectionUtils.isEmpty(magicList) || selectedPosition >= magicList.size()){
            return null;
        }
        return magicList.get(selectedPosition);
    }
    public MagicAdapter(Context context, List<MagicInfo> magicList, int style) {
        this.magicList = magicList;
        this.context = context;
        this.style = style;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's magic type, so RecyclerView keeps a separate recycled holder
        // pool for each magic type.
        return magicList.get(position).getMagicType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_magic, parent, false);
        return new MagicViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MagicViewHolder){
            ((MagicViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return magicList == null ? 0 : magicList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class MagicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView icon ;
        private TextView nameView;
        private TextView goldView;
        private MagicInfo magic;
        private View layout;
        int position;
        MagicViewHolder(View view, int viewType){
            super(view);
            layout = view.findViewById(R.id.layout_gift_item);
            icon = view.findViewById(R.id.iv_magic_icon);
            nameView = view.findViewById(R.id.tv_magic_name);
            goldView = view.findViewById(R.id.tv_magic_gold);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the tapped position before selectedPosition changes, so a
            // getSelectedMagic call inside the callback still returns the previously selected
            // item.
            if (listener != null){
                listener.onItemClick(v, position);
            }
            selectedPosition = position;
            // A full refresh is used because the old and the new selected rows both have to rebind
            // their backgrounds.
            notifyDataSetChanged();
        }

        public void bind(int position){
            // Stored so that onClick reports the position this recycled holder was last bound to.
            this.position = position;
            magic = magicList.get(position);
            GlideApp.with(icon.getContext().getApplicationContext()).load(magic.getIcon()).into(icon);
            nameView.setText(magic.getName());
            // The default label is the price followed by the coin suffix; monster magic replaces
            // it with a formatted string resource that takes the price as text.
            String valueText = magic.getPrice() + "金币";
            if (magic.getMagicType() == MagicInfo.MONSTER_MAGIC){
                valueText = String.format(Locale.getDefault(), context.getString(R.string.format_monster_hunting_magic_value), String.valueOf(magic.getPrice()));
            }
            // Everything before the first 金 is the number to color. A price of 120 gives "120金币",
            // index 3, so characters 0 to 2 get the color span.
            int valuePosition = valueText.indexOf("金");
            if (valuePosition < 0){
                return;
            }
            SpannableString valueSpannable = new SpannableString(valueText);

            valueSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#08cfd4")), 0, valuePosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goldView.setText(valueSpannable);
            nameView.setSelected(selectedPosition == position);
            boolean selected = position == selectedPosition;
            itemView.setSelected(selected);
            if (selected){
                if (style == 1){
                    layout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_white_selected);

                }else {
                    layout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_white_selected);
                }
            } else{
                if (style == 1){
                    layout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_black_normal);
                }else {
                    layout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_white_normal);
                }
            }
        }
    }


    public interface OnMagicClickListener{
        void onItemClick(View v, int position);
    }
}
