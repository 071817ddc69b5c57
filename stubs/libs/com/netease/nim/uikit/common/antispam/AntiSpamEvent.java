// Stand-in for the IM UI kit's AntiSpamEvent: posted when a message is held back by the local word check.
package com.netease.nim.uikit.common.antispam;

public class AntiSpamEvent {
}
