/*
 * Int code plus a list of InfoBean entries, each pairing a to_uid string with an envelope_id
 * string. The list is null if the field is absent.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 沿人脉链发红包返回
 */
public class SimpleArrayBean {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private String to_uid;
        private String envelope_id;

        public String getTo_uid() { return to_uid; }
        public String getEnvelope_id() { return envelope_id; }
    }
}
