/*
 * Holds two strings and one boolean flag, each behind a getter and setter.
 */
package com.dradavia.gxjkz.youliantong.bean;

public class RewardBean {

    private String correctString;
    private String correctKey;
    private boolean isTrue;

    public String getCorrectString() {
        return correctString;
    }

    public void setCorrectString(String correctString) {
        this.correctString = correctString;
    }

    public String getCorrectKey() {
        return correctKey;
    }

    public void setCorrectKey(String correctKey) {
        this.correctKey = correctKey;
    }

    /**
     * Named in the JavaBeans boolean pattern, so bean introspection sees a property called true,
     * not isTrue.
     */
    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }
}
