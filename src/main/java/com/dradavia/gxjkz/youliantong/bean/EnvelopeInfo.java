/*
 * Holds a result code and an info object whose envelope_id is a String, each readable only through
 * a getter.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 发红包返回
 */
public class EnvelopeInfo {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String envelope_id;

        public String getEnvelope_id() { return envelope_id; }
    }
}
