package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 保存的人脉链
 */
public class SaveRedPackContent {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private List<ContpathBean> contpath;

        public List<ContpathBean> getContpath() { return contpath; }
        public void setContpath(List<ContpathBean> contpath) { this.contpath = contpath; }

        public static class ContpathBean {
            private String pathname;
            private String update_at;
            private List<PathBean> path;

            public String getPathname() { return pathname; }
            public void setPathname(String pathname) { this.pathname = pathname; }
            public String getUpdate_at() { return update_at; }
            public List<PathBean> getPath() { return path; }
            public void setPath(List<PathBean> path) { this.path = path; }

            public static class PathBean {
                private String uid;
                private String name;
                private String rid;
                private String ctcttype;
                private String strength;

                public String getUid() { return uid; }
                public void setUid(String uid) { this.uid = uid; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getRid() { return rid; }
                public void setRid(String rid) { this.rid = rid; }
                public String getCtcttype() { return ctcttype; }
                public void setCtcttype(String ctcttype) { this.ctcttype = ctcttype; }
                public String getStrength() { return strength; }
                public void setStrength(String strength) { this.strength = strength; }
            }
        }
    }
}
