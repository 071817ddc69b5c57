/*
 * Wraps the list of tickets. Lombok @Data gives both classes their accessors.
 */
package com.dratavan.xchat_android_core.auth.entity;

import java.util.List;

import lombok.Data;

@Data
public class TicketInfo {
    private List<Ticket> tickets;

    @Data
    public static class Ticket {
        private String ticket;
    }
}
