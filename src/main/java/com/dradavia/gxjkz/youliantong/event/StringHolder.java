/*
 * Mutable holder for four strings, first to fourth, each read and written through its own getter
 * and setter with no checks, so any value never set stays null.
 */
package com.dradavia.gxjkz.youliantong.event;

public class StringHolder {
    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    private String first;
    private String second;
    private String third;
    private String fourth;
}
