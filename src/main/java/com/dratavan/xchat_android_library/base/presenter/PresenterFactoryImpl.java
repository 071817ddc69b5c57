/*
 * Turns a @CreatePresenter annotation into a factory that builds a new presenter by reflection on
 * every getPresenter call.
 */
package com.dratavan.xchat_android_library.base.presenter;

import com.dratavan.xchat_android_library.base.MvpPresenter;
import com.dratavan.xchat_android_library.base.MvpView;

public class PresenterFactoryImpl<V extends MvpView, P extends MvpPresenter<V>> implements PresenterFactory<V, P> {

    private final Class<P> presenterClass;

    private PresenterFactoryImpl(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    //创建一个新的Presenter工厂.
    public static <V extends MvpView, P extends MvpPresenter<V>> PresenterFactoryImpl<V, P> create(Class<?> clazz) {
        // getAnnotation also sees an annotation on superclasses because it is @Inherited. When
        // there is none, create returns null instead of a factory.
        CreatePresenter createPresenter = clazz.getAnnotation(CreatePresenter.class);
        //得到注解的值
        Class<? extends MvpPresenter> presenterClass = createPresenter != null ? createPresenter.value() : null;
        return presenterClass != null ? new PresenterFactoryImpl(presenterClass) : null;
    }

    @Override
    public P getPresenter() {
        try {
            //使用newInstance()和getConstructor().newInstance()创建的实例仍然要求无参构造函数。而这个CreatePresenter注解是传递过来的
            return presenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----", e);
        }
    }
}
