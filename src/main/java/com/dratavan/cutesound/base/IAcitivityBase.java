package com.dratavan.cutesound.base;

public interface IAcitivityBase extends IBase  {

    /**
     * 查找控件
     */
    void onFindViews();

    /**
     * 设置监听器
     */
    void onSetListener();

    /**
     * 初始化数据
     */
    void initiate();

}
