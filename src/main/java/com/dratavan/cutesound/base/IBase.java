package com.dratavan.cutesound.base;

/**
 * 界面基础接口
 */
public interface IBase {
}
