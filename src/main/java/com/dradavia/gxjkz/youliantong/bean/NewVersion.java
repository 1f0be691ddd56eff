/*
 * Version response: an int code plus an InfoBean with appDownUrl, appVersion, forceVal,
 * updataInfo, updateTime and osVersion.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 版本检查返回；forceVal 为 2 时强制更新
 */
public class NewVersion {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String appDownUrl;
        /**
         * Plain string. Comparing versions needs the parts split out, because string order puts
         * "1.10" before "1.9".
         */
        private String appVersion;
        /**
         * Int mode read through getForceVal; only the value noted on the class has a stated
         * meaning.
         */
        private int forceVal;
        private String updataInfo;
        private String updateTime;
        private String osVersion;

        public String getAppDownUrl() { return appDownUrl; }
        public String getAppVersion() { return appVersion; }
        public int getForceVal() { return forceVal; }
        public String getUpdataInfo() { return updataInfo; }
        public String getUpdateTime() { return updateTime; }
        public String getOsVersion() { return osVersion; }
    }
}
