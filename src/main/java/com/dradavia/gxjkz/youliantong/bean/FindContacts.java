/*
 * Response for a path search: each result holds a list of PathBean entries and an envelope_id.
 * selected is local state with a setter and is false until set. PathBean carries each person's
 * ids, names and photos, a numeric ctcttype and a string strength.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;
import android.graphics.Bitmap;

/**
 * 人脉链返回
 */
public class FindContacts {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private List<PathBean> path;
        private String envelope_id;
        private boolean selected;

        public List<PathBean> getPath() { return path; }
        public String getEnvelope_id() { return envelope_id; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }

        /**
         * userbitmap 只在本地画图时使用，不参与序列化
         */
        public static class PathBean {
            private String uid;
            private String name;
            private String photo;
            private String portrait_photo;
            private String rid;
            /**
             * ctcttype is an int that defaults to 0, while uid, rid and strength are Strings kept
             * as given.
             */
            private int ctcttype;
            private String strength;
            private transient Bitmap userbitmap;

            public String getUid() { return uid; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPhoto() { return photo; }
            public String getPortrait_photo() { return portrait_photo; }
            public String getRid() { return rid; }
            public int getCtcttype() { return ctcttype; }
            public String getStrength() { return strength; }
            /**
             * getUserbitmap returns null until setUserbitmap has been called on that same object.
             */
            public Bitmap getUserbitmap() { return userbitmap; }
            public void setUserbitmap(Bitmap userbitmap) { this.userbitmap = userbitmap; }
        }
    }
}
