/*
 * Serializable event carrying an int what, an int flag and an Object payload.
 */
package com.dradavia.gxjkz.youliantong.event;

import java.io.Serializable;

public class EventMessage implements Serializable {

    public int what = 0;
    public Object object = null;

    public EventMessage() {
    }

    public EventMessage(int what) {
        // The int argument goes into flag, not what, so what stays 0; isFlag reads it back.
        this.flag = what;
    }

    public EventMessage(Object object) {
        this.object = object;
    }

    private int flag;

    public int isFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
