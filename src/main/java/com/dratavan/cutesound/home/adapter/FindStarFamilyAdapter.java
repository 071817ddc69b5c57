/*
 * Shows RankingItem rows through data-binding layouts and keeps the RecyclerView in step with an
 * ObservableList. The constructor registers a weakly held observer on the list. That observer
 * turns each list change into the matching RecyclerView notify call, so the list never keeps the
 * adapter alive. getItemView inflates each row with DataBindingUtil and stores the binding in the
 * view's tag. bindItem later reads that binding back through the holder. Callers can build
 * instances directly or through the Factory returned by factory().
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.home.viewmodel.RankingItem;

import java.lang.ref.WeakReference;

public class FindStarFamilyAdapter extends BaseQuickAdapter<RankingItem,BindingViewHolder> {
    private Context context;


    @Override
    protected void convert(BindingViewHolder holder, RankingItem item) {
        bindItem(holder  , item);
    }

    /**
     * The adapter is held through a WeakReference. Once the adapter has been collected, every
     * callback returns early, but the callback itself stays registered on the list.
     */
    private static class WeakAdapterObserver<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        final WeakReference<RecyclerView.Adapter> adapterRef;

        public WeakAdapterObserver(RecyclerView.Adapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(final ObservableList<T> sender) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null)
                return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(final ObservableList<T> sender, final int positionStart,
                                       final int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null)
                return;
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(final ObservableList<T> sender, final int positionStart,
                                        final int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(final ObservableList<T> sender, final int fromPosition,
                                     final int toPosition, final int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            // Moves are reported one item at a time. For example, fromPosition 2, toPosition 5 and
            // itemCount 2 produce the moves 2→5 and 3→6.
            for (int i = 0; i < itemCount; i++) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }

        @Override
        public void onItemRangeRemoved(final ObservableList<T> sender, final int positionStart,
                                       final int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Returns an anonymous Factory that only forwards to the constructor, so callers can receive a
     * creator without naming this class's constructor.
     */
    public static Factory factory() {
        return new Factory() {
            @Override
            public FindStarFamilyAdapter create(Context context, ObservableList<RankingItem> list) {
                return new FindStarFamilyAdapter(context, list);
            }
        };
    }

    public interface Factory {
        FindStarFamilyAdapter create(Context context, ObservableList<RankingItem> list);
    }


    public FindStarFamilyAdapter(Context context, ObservableList<RankingItem> list) {
        super(R.layout.list_item_find_star_family_list,list);
        this.context = context;
        // A new observer is added each time an adapter is built on the list. The shown code never
        // removes it.
        list.addOnListChangedCallback(new WeakAdapterObserver<RankingItem>(this));
    }

    protected void bindItem(BindingViewHolder holder, RankingItem item) {
        ViewDataBinding binding = holder.getBinding();
        // Sets the binding variable with id 28 to the item. executePendingBindings then applies it
        // at once instead of on the next frame, so a recycled row does not briefly show its
        // previous item.
        binding.setVariable(28, item);
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(final int layoutResId, final ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // DataBindingUtil.inflate returns null for a layout that is not a data-binding layout. In
        // that case the base inflation is used and no binding is stored in the tag.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }


}
