package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 达人列表
 */
public class MasterListBean {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<InfoBean> getInfo() { return info; }
    public void setInfo(List<InfoBean> info) { this.info = info; }

    public static class InfoBean {
        private String uid;
        private String name;
        private String photo;
        private String industry;
        private String label;
        private double price;
        private String permins;
        private int access;
        private int praise;
        private int critique;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhoto() { return photo; }
        public void setPhoto(String photo) { this.photo = photo; }
        public String getIndustry() { return industry; }
        public void setIndustry(String industry) { this.industry = industry; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public String getPermins() { return permins; }
        public void setPermins(String permins) { this.permins = permins; }
        public int getAccess() { return access; }
        public int getPraise() { return praise; }
        public void setPraise(int praise) { this.praise = praise; }
        public int getCritique() { return critique; }
        public void setCritique(int critique) { this.critique = critique; }
    }
}
