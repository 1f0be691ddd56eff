/*
 * Response nested three levels deep: code, then info, then a list of DetailBean rows. Each row
 * holds strings for message, time, value, cuname and cuid. Because value is text rather than a
 * number, it has to be parsed before amounts are added.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 钱包收支明细
 */
public class MoneyUseDetailBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private List<DetailBean> detail;

        public List<DetailBean> getDetail() { return detail; }

        public static class DetailBean {
            private String message;
            private String time;
            private String value;
            private String cuname;
            private String cuid;

            public String getMessage() { return message; }
            public String getTime() { return time; }
            public String getValue() { return value; }
            public String getCuname() { return cuname; }
            public String getCuid() { return cuid; }
        }
    }
}
