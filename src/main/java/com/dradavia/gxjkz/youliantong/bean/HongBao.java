/*
 * Holds an int code and a nested InfoBean whose only field, face_value, is a double. info stays
 * null until it is set.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 拆红包返回
 */
public class HongBao {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private double face_value;

        public double getFace_value() { return face_value; }
    }
}
