/*
 * Wraps a list of Bean items, exposed read-only through getBeans.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

public class RedPackHistoryBean {
    private List<Bean> beans;

    public List<Bean> getBeans() { return beans; }
}
