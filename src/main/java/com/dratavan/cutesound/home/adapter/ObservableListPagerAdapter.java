/*
 * Shows the items of an ObservableList as pages. Each page inflates the data-bound item_find_adv
 * layout and binds it to the item at its position, and the page count follows the list size. The
 * constructor registers a change callback on the list. Every change, whatever range it reports,
 * leads to a full notifyDataSetChanged. The callback holds the adapter only weakly, so the list
 * does not keep a dropped adapter alive. After that, the callback just ignores events.
 * createFactory returns a Factory that builds adapters with the same constructor.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;

import java.lang.ref.WeakReference;

/**
 * <p> view pager adapter,支持传递动态数据源 </p>
 *
 */
public class ObservableListPagerAdapter<T> extends com.jude.rollviewpager.a.b {

    private Context context;
    private ObservableList<T> items;


    public static <T> Factory<T> createFactory() {
        return new Factory<T>() {
            @Override
            public ObservableListPagerAdapter<T> create(Context context, ObservableList<T> items) {
                return new ObservableListPagerAdapter<>(context, items);
            }
        };
    }



    public interface Factory<T> {
        ObservableListPagerAdapter<T> create(Context context, ObservableList<T> items);
    }




    private static class ListChangeCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        /**
         * A weak reference, so the list's callback registry does not pin the adapter and the
         * context it holds.
         */
        final WeakReference<ObservableListPagerAdapter<T>> owner;

        public ListChangeCallback(ObservableListPagerAdapter<T> rollPagerAdapter) {
            this.owner = new WeakReference<>(rollPagerAdapter);
        }

        @Override
        public void onChanged(ObservableList<T> sender) {
            ObservableListPagerAdapter<T> adapter = owner.get();
            // This is null once the adapter has been collected, and then the event is ignored. The
            // same guard is in every handler below.
            if (adapter == null) return;
            // A full refresh is used even for range events. This makes the pager recount and
            // rebind from the current list instead of patching single pages.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
            ObservableListPagerAdapter<T> adapter = owner.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
            ObservableListPagerAdapter<T> adapter = owner.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
            ObservableListPagerAdapter<T> adapter = owner.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
            ObservableListPagerAdapter<T> adapter = owner.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }
    }

    public ObservableListPagerAdapter(Context context, ObservableList<T> items) {
        this.context = context;
        this.items = items;
        // Registering here means every later change to the list reaches the adapter. The list must
        // be non-null at this point, even though getCount allows null.
        this.items.addOnListChangedCallback(new ListChangeCallback<>(this));
    }


    @Override
    public View a(ViewGroup container, int position) {
        // The position indexes the list directly, so it must lie in 0..getCount()-1.
        T item = items.get(position);
        // The view is inflated with the container as parent for layout params but not attached to
        // it. Its root is returned instead.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_find_adv, container, false);
        // 28: 布局中数据绑定变量的 id
        binding.setVariable(28, item);
        // Runs the pending bindings now, so the returned page already shows the item rather than
        // waiting for the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
