/*
 * Response nested four levels deep: code, then info, then a list of ContpathBean. Each
 * ContpathBean has a pathname, an update_at time and a list of PathBean steps. Each step has uid,
 * name, rid, ctcttype and strength strings, but only uid and name have getters.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 保存的人脉链
 */
public class SaveRedPackContent {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private List<ContpathBean> contpath;

        public List<ContpathBean> getContpath() { return contpath; }

        public static class ContpathBean {
            private String pathname;
            private String update_at;
            private List<PathBean> path;

            public String getPathname() { return pathname; }
            public String getUpdate_at() { return update_at; }
            public List<PathBean> getPath() { return path; }

            public static class PathBean {
                private String uid;
                private String name;
                private String rid;
                private String ctcttype;
                /**
                 * Kept as a string, not a number.
                 */
                private String strength;

                public String getUid() { return uid; }
                public String getName() { return name; }
            }
        }
    }
}
