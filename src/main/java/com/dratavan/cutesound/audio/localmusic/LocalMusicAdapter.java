/*
 * Shows local songs in a RecyclerView, each with its name, a formatted duration and comma-joined
 * artist names. Each row shows an add button or a check mark, depending on whether the song is
 * already in the player list. One adapter-wide click listener serves every add button. It finds
 * the row's song through the view tag set during binding and passes it to PlayerModel.
 */
package com.dratavan.cutesound.audio.localmusic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.player.PlayerModel;
import com.dratavan.xchat_android_core.player.bean.LocalMusicInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter implements  View.OnClickListener{

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<LocalMusicInfo> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LocalMusicViewHolder.
        bindHolder((LocalMusicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LocalMusicAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list reference as given.
     */
    public void setData(List<LocalMusicInfo> items){
        this.items = items;
    }

    public LocalMusicViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_local_music,parent,false);
        return new LocalMusicViewHolder(view);
    }

    public void bindHolder(LocalMusicViewHolder holder, int position) {
        LocalMusicInfo musicInfo = items.get(position);
        holder.musicName.setText(musicInfo.getSongName());
        holder.duration.setText(DateUtil.formatDuration(musicInfo.getDuration(),"min:sec"));
        // Appends a comma after each name and then deletes the last character. For example,
        // ["A","B"] becomes "A,B," and then "A,B". The size check keeps deleteCharAt away from an
        // empty buffer.
        StringBuffer sb = new StringBuffer();
        if (musicInfo.getArtistNames() != null && musicInfo.getArtistNames().size() > 0){
            for (int i = 0; i < musicInfo.getArtistNames().size(); i++){
                sb.append(musicInfo.getArtistNames().get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);

            holder.artistName.setText(sb.toString());
        }else {
            // Cleared explicitly because a recycled holder may still show the previous row's
            // artists.
            holder.artistName.setText("");
        }
        // Both branches set both buttons, so a recycled row never shows stale visibility.
        if (musicInfo.isInPlayerList()){
            holder.addBtn.setVisibility(View.GONE);
            holder.okBtn.setVisibility(View.VISIBLE);
        }else {
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.okBtn.setVisibility(View.GONE);
        }
        // The tag is refreshed on every bind so the shared onClick adds this row's current song.
        holder.addBtn.setTag(musicInfo);
        holder.addBtn.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        if(items==null)return 0;
        return items.size();
    }

    @Override
    public void onClick(View v) {
        LocalMusicInfo tag = (LocalMusicInfo) v.getTag();
        PlayerModel.get().addMusicToPlayerList(tag);
    }

    /**
     * Looks up each child view once per inflated row, so binding does no repeated searches.
     */
    static class LocalMusicViewHolder extends RecyclerView.ViewHolder{
        ImageView okBtn;
        ImageView addBtn;
        TextView musicName;
        TextView artistName;
        TextView duration;
        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            okBtn = itemView.findViewById(R.id.ok_btn);
            addBtn = itemView.findViewById(R.id.add_btn);
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
