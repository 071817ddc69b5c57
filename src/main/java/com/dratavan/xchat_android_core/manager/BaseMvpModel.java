package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.base.BaseModel;

/**
 * Base of the models the MVP presenters own (one instance per presenter, not singletons); the
 * result handling is BaseModel's.
 */
public abstract class BaseMvpModel extends BaseModel {
}
