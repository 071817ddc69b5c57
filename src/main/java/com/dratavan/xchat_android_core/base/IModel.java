package com.dratavan.xchat_android_core.base;

/**
 * Marker of the model layer: every model interface and BaseModel extend it.
 */
public interface IModel {
}
