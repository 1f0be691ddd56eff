package com.dradavia.gxjkz.youliantong.bean;

/**
 * 发红包返回
 */
public class EnvelopeInfo {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String envelope_id;

        public String getEnvelope_id() { return envelope_id; }
    }
}
