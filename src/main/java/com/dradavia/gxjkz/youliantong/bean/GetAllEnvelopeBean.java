/*
 * Holds a response made of an int code, two message strings and a list of envelope records, each
 * record an InfoBean. All values are stored and returned as given through setters and getters;
 * nothing here parses, checks or converts them. InfoBean implements Serializable while the outer
 * class does not, so Java serialization of a single record works but serializing the whole
 * response object throws NotSerializableException.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.io.Serializable;
import java.util.List;

public class GetAllEnvelopeBean {

    /**
     * Status code kept exactly as set; this class gives no value a meaning, and it reads 0 if
     * never set.
     */
    private int code;
    /**
     * Two message strings kept side by side; both stay null until their setters run.
     */
    private String info_en;
    private String info_cn;
    /**
     * setInfo stores the list reference itself and getInfo returns that same reference, so changes
     * made to the returned list show up in this bean.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public String getInfo_cn() {
        return info_cn;
    }

    public void setInfo_cn(String info_cn) {
        this.info_cn = info_cn;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested class, so a record can be created without an enclosing GetAllEnvelopeBean. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field changes it.
     */
    public static class InfoBean implements Serializable{

        private String create_username;
        private String create_userphoto;
        private String to_username;
        private String to_userphoto;
        private String envelope_id;
        /**
         * Stored as a double, so a decimal amount such as 0.1 is held only as its nearest binary
         * value.
         */
        private double face_value;
        private String env_type;
        private String env_msg;
        private String create_uid;
        private String to_uid;
        /**
         * The time fields are kept as the raw strings given; no date parsing or format check
         * happens here.
         */
        private String create_tm;
        private String post_tm;
        /**
         * Held as an int rather than a boolean; this class attaches no meaning to particular
         * values, and it defaults to 0.
         */
        private int is_used;
        private String used_tm;
        private String used_uid;

        public String getCreate_username() {
            return create_username;
        }

        public void setCreate_username(String create_username) {
            this.create_username = create_username;
        }

        public String getCreate_userphoto() {
            return create_userphoto;
        }

        public void setCreate_userphoto(String create_userphoto) {
            this.create_userphoto = create_userphoto;
        }

        public String getTo_username() {
            return to_username;
        }

        public void setTo_username(String to_username) {
            this.to_username = to_username;
        }

        public String getTo_userphoto() {
            return to_userphoto;
        }

        public void setTo_userphoto(String to_userphoto) {
            this.to_userphoto = to_userphoto;
        }

        public String getEnvelope_id() {
            return envelope_id;
        }

        public void setEnvelope_id(String envelope_id) {
            this.envelope_id = envelope_id;
        }

        public double getFace_value() {
            return face_value;
        }

        public void setFace_value(double face_value) {
            this.face_value = face_value;
        }

        public String getEnv_type() {
            return env_type;
        }

        public void setEnv_type(String env_type) {
            this.env_type = env_type;
        }

        public String getEnv_msg() {
            return env_msg;
        }

        public void setEnv_msg(String env_msg) {
            this.env_msg = env_msg;
        }

        public String getCreate_uid() {
            return create_uid;
        }

        public void setCreate_uid(String create_uid) {
            this.create_uid = create_uid;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public String getCreate_tm() {
            return create_tm;
        }

        public void setCreate_tm(String create_tm) {
            this.create_tm = create_tm;
        }

        public String getPost_tm() {
            return post_tm;
        }

        public void setPost_tm(String post_tm) {
            this.post_tm = post_tm;
        }

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }

        public String getUsed_tm() {
            return used_tm;
        }

        public void setUsed_tm(String used_tm) {
            this.used_tm = used_tm;
        }

        public String getUsed_uid() {
            return used_uid;
        }

        public void setUsed_uid(String used_uid) {
            this.used_uid = used_uid;
        }
    }
}
