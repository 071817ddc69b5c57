package com.jzxiang.pickerview.data;

/** Stands in for the pickerview library's Type: which columns the time picker shows. */
public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH
}
