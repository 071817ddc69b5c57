package com.dratavan.cutesound.team.common;

/**
 * 占位符
 */
public class TeamPlaceholder {
}
