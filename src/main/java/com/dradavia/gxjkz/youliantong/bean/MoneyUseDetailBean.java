package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 钱包收支明细
 */
public class MoneyUseDetailBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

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
            public void setMessage(String message) { this.message = message; }
            public String getTime() { return time; }
            public void setTime(String time) { this.time = time; }
            public String getValue() { return value; }
            public String getCuname() { return cuname; }
            public String getCuid() { return cuid; }
            public void setCuid(String cuid) { this.cuid = cuid; }
        }
    }
}
