/*
 * Activity setup hooks: finding views and setting listeners are optional, and initiate is
 * required.
 */
package com.dratavan.cutesound.base;

public interface IAcitivityBase extends IBase  {

    /**
     * 查找控件
     */
    default void onFindViews() {
    }

    /**
     * 设置监听器
     */
    default void onSetListener() {
    }

    /**
     * 初始化数据
     */
    void initiate();

}
