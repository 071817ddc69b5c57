// Stand-in for the IM SDK: kinds of team (all teams here are normal ones).
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal
}
