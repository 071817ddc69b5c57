/*
 * Holds a paged list for data binding: each loadData call fetches one page from the subclass's
 * getSingle, either starting over at page 1 (refresh) or moving to the next page (load more).
 * Results land in two observable lists, and errors are stored in throwable. The refresh and
 * load-more listeners, and the lifecycle-bound overload, all go through the same loadData(boolean)
 * pipeline.
 */
package com.dratavan.cutesound.base;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseListViewModel<D> extends BaseViewModel {

    /*****************************
     * 基本变量
     ******************************/
    public int page = 1;
    public int pageSize = 15;
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * True while the latest request is a load-more rather than a refresh.
     */
    public ObservableBoolean isLode = new ObservableBoolean(false);


    /*****************************
     * 列表变量
     ******************************/
    public ObservableArrayList<D> data = new ObservableArrayList<>();
    /**
     * Holds only the most recent page, while data holds everything fetched so far.
     */
    public ObservableArrayList<D> loadData = new ObservableArrayList<>();

    /*****************************
     * 错误变量
     ******************************/
    public ObservableField<Throwable> throwable = new ObservableField<>();


    /*****************************
     * 刷新
     ******************************/
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> loadData(false).subscribe();
    /**
     * These listeners subscribe without any lifecycle binding or error consumer.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> loadData(true).subscribe();


    public abstract Single<ServiceResult<List<D>>> getSingle();

    /**
     * 刷新数据
     *
     * @param isLode 为真为加载
     */
    public Single<List<D>> loadData(boolean isLode) {
        this.isLode.set(isLode);
        // The page advances before the request, and a failure rolls it back, so page 3 becomes 4
        // and then 3 again on error.
        if (isLode) page++;
        else {
            page = 1;
            // Only a refresh raises the loading flag.
            loading.set(true);
        }
        return getSingle().compose(RxHelper.<List<D>>handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doAfterTerminate(() -> loading.set(false))
                .doOnSuccess((l) -> {
                    throwable.set(null);
                    loadData.clear();
                    loadData.addAll(l);
                    // A refresh replaces the accumulated list, while a load-more appends to it.
                    if (!isLode) {
                        data.clear();
                    }
                    data.addAll(l);
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (isLode) page--;
                        loading.set(false);
                        throwable.set(e);
                    }
                });
    }

    /**
     * 刷新数据
     *
     * @param isLode 为真为加载
     */
    public <E> void loadData(LifecycleProvider<E> provider, boolean isLode) {
        // Ties the request to the provider's lifecycle and shows any error through
        // ToastErrorConsumer.
        loadData(isLode).compose(provider.bindToLifecycle())
                .doOnError(new ToastErrorConsumer())
                .subscribe();
    }
}
