package com.jzxiang.pickerview.c;

import com.jzxiang.pickerview.a_2;

/** Stands in for the pickerview library's date listener under its scrambled name: gets the picked time. */
public interface a {
    void a(a_2 dialog, long millseconds);
}
