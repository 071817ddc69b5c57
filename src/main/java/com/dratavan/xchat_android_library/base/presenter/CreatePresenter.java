/*
 * Names the presenter class an activity should create. Runtime retention lets PresenterFactoryImpl
 * read it by reflection, and @Inherited carries it to subclasses of an annotated class.
 */
package com.dratavan.xchat_android_library.base.presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.dratavan.xchat_android_library.base.MvpPresenter;

/**
 * @Description 指定要创建的Presenter类的注解
 */

@Inherited //注解的该特点：可以被子类继承
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，在运行时可以通过反射获取到。从名字上看：注解的保留策略
public @interface CreatePresenter {
    Class<? extends MvpPresenter> value();
}
