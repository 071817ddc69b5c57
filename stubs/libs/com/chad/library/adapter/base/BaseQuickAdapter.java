// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView adapter that
// binds each item through convert, with a header row, an empty view, a load-more row and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library, this stub has no footer rows and no item animations, and its load-more row
 * is a plain TextView with fixed text instead of a LoadMoreView layout.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, EMPTY_VIEW = 0x555;
    private static final int LOAD_DEFAULT = 1, LOAD_LOADING = 2, LOAD_FAIL = 3, LOAD_END = 4;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private SpanSizeLookup spanSizeLookup;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadStatus = LOAD_DEFAULT;
    private boolean loadEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Only the load status is reset here. When a load-more listener is set, the library's
     * setNewData also turns load-more back on after setEnableLoadMore(false).
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * This stub does not check whether the adapter is already bound. The library throws when
     * bindToRecyclerView is called a second time.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(viewId);
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * This stub clears every header view before adding the new one. The library's setHeaderView
     * replaces only the header at index 0 and keeps the others.
     */
    public void setHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        addHeaderView(header);
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout;
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnable || mData.isEmpty() || (loadStatus == LOAD_END && loadEndGone)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return headerAndEmpty ? 1 + getHeaderLayoutCount() : 1;
        }
        return getHeaderLayoutCount() + mData.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (showsEmpty()) {
            return headerAndEmpty && position < headers ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detach(headerLayout));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(emptyLayout));
        } else if (viewType == LOADING_VIEW) {
            TextView loading = new TextView(mContext);
            loading.setGravity(Gravity.CENTER);
            loading.setMinHeight((int) (40 * mContext.getResources().getDisplayMetrics().density));
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = createBaseViewHolder(loading);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    private void bindViewClickListener(K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            return onItemLongClickListener != null && position >= 0 && onItemLongClickListener.onItemLongClick(this, v, position);
        });
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass(getClass());
        try {
            // Only a (View) constructor is tried here. A holder declared as a non-static inner
            // class therefore falls back to a plain BaseViewHolder, whereas the library calls its
            // (adapter, View) constructor.
            java.lang.reflect.Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return (K) c.newInstance(view);
        } catch (ReflectiveOperationException e) {
            return (K) new BaseViewHolder(view);
        }
    }

    private static Class<?> holderClass(Class<?> c) {
        for (; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
        } else if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    private void bindLoadMore(TextView view) {
        view.setOnClickListener(null);
        if (loadStatus == LOAD_DEFAULT) {
            loadStatus = LOAD_LOADING;
            if (recyclerView != null) {
                recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
            } else {
                loadMoreListener.onLoadMoreRequested();
            }
        }
        if (loadStatus == LOAD_FAIL) {
            view.setText("加载失败，点击重试");
            view.setOnClickListener(v -> {
                loadStatus = LOAD_DEFAULT;
                notifyItemChanged(getItemCount() - 1);
            });
        } else {
            view.setText(loadStatus == LOAD_END ? "没有更多了" : "正在加载...");
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        setOnLoadMoreListener(listener, recyclerView);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadStatus = LOAD_DEFAULT;
        this.recyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable && !loadMoreEnable) {
            loadStatus = LOAD_DEFAULT;
        }
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_DEFAULT, false);
    }

    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        setLoadStatus(LOAD_END, gone);
    }

    private void setLoadStatus(int status, boolean gone) {
        loadStatus = status;
        loadEndGone = gone;
        notifyDataSetChanged();
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return manager.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(manager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
