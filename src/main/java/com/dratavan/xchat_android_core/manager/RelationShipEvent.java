package com.dratavan.xchat_android_core.manager;

import java.util.List;

import lombok.experimental.Accessors;
import lombok.Setter;

/**
 * The friend list changed: event 2 carries the current friends' accounts.
 */
@Setter
@Accessors(chain = true)
public class RelationShipEvent {
    public int event;
    public List<String> accounts;
}
