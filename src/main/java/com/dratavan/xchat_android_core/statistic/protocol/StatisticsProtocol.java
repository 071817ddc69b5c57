/*
 * Names the statistics events, and each constant carries the string reported for it, which getName
 * returns.
 */
package com.dratavan.xchat_android_core.statistic.protocol;

/**
 * 统计事件 sent through StatisticManager.
 */
public class StatisticsProtocol {

    public enum Event {
        // 登录
        EVENT_LOGIN("login"),
        // 补全资料
        EVENT_COMPLETE("complete_info"),
        // 开房
        EVENT_OPENROOM("open_room"),
        // 进入房间
        EVENT_ENTERROOM("enter_room"),
        // 断网
        EVENT_LOST_NETWORK("lost_network");

        private final String name;

        Event(String name) {
            this.name = name;
        }

        /**
         * Returns the reported key, not the constant's own name: for example, EVENT_OPENROOM gives
         * "open_room".
         */
        public String getName() {
            return name;
        }
    }
}
