/*
 * Generic RecyclerView adapter base that holds one data list and hands holder creation and binding
 * to subclasses. setDataList replaces the list and refreshes every row, and the item count follows
 * that list. Binding casts each holder to the subclass's holder type T before passing it on, and
 * the view type depends on the row position alone.
 */
package com.dratavan.cutesound.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder, B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_ONE = 1;
    protected static final int VIEW_TYPE_TWO = 2;
    protected static final int VIEW_TYPE_THREE = 3;
    protected static final int VIEW_TYPE_OTHER = 4;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private List<B> mDataList;

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<B> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDataList is first called, counts as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent,viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            throw new IllegalArgumentException("holder is null !!!");
        }
        // The unchecked cast expects onCreateHolder to have returned a T for every view type; any
        // other holder class fails here with ClassCastException.
        onBindHolder((T) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to types 1, 2 and 3, and every later position, for example 5,
        // gets type 4; onCreateHolder receives this value as its second argument.
        if(position == 0){
            return VIEW_TYPE_ONE;
        }else if(position == 1){
            return VIEW_TYPE_TWO;
        }else if(position == 2){
            return VIEW_TYPE_THREE;
        }
        return VIEW_TYPE_OTHER;
    }

    public abstract T onCreateHolder(ViewGroup parent,int pos);
    public abstract void onBindHolder(T vh, int position);
}
