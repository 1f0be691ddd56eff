/*
 * Pair of a tab title and its support-library Fragment. Both are set once in the constructor and
 * read only through getters, because there are no setters.
 */
package com.dradavia.gxjkz.youliantong.bean;

import android.support.v4.app.Fragment;

/**
 * 一个标签页的标题和页面
 */
public class TabNameInfo {
    private String name;
    private Fragment fragment;

    public String getName() { return name; }
    public Fragment getFragment() { return fragment; }
    public TabNameInfo(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }
}
