/*
 * Request body shared by many calls: each call fills only the fields it needs through the setters,
 * and the rest stay null. Bean nests itself through users, path and contpath, so one request can
 * carry further Beans built the same way.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 通用请求体：字段都是引用类型，Gson 会略去未设置的字段
 */
public class Bean {
    /**
     * getUid and getToken let a filled Bean be read back, and both return null until they are set.
     */
    private String uid;
    private String token;
    private String loginCode;
    private String tel;
    private String code;
    private String pwd;
    private String name;
    private String label;
    private String beinvited;
    private String addr;
    private String age;
    private String birthday;
    private String company;
    private String email;
    private String hobbies;
    private String industry;
    private String position;
    private String product;
    private String myUid;
    private String cuid;
    /**
     * integral, price, amount, age and face_value are Strings, so no number format or rounding is
     * applied here. The text that is set is the text the field holds.
     */
    private String integral;
    private String id;
    private String correctVal;
    private String title;
    private String can_cee;
    private String reward;
    private String content;
    private String obj_id;
    private String oper_type;
    private String answer_id;
    private String match;
    private String birthday1;
    private String birthday2;
    private String author_id;
    private String comment;
    private String shareid;
    private String tal_uid;
    private String praise;
    private String critique;
    private String price;
    private String IDcard;
    private String permins;
    private String rid;
    private String strength;
    private String ctcttype;
    private String pathname;
    private String face_value;
    private String to_uid;
    private String env_msg;
    private String env_type;
    private String subject;
    private String amount;
    private String pay_account;
    private String alipayId;
    private String wechatId;
    private String portrait_photo;
    /**
     * users and path are lists of Bean and contpath is a single Bean. Each nested object has every
     * field above, and its unset fields stay null too.
     */
    private List<Bean> users;
    private List<String> photos;
    private List<Bean> path;
    private Bean contpath;

    /**
     * Some fields have both a getter and a setter. Others, such as loginCode, tel, pwd, code,
     * alipayId and wechatId, only have a setter, so from Java they cannot be read back once set.
     */
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setLoginCode(String loginCode) { this.loginCode = loginCode; }
    public void setTel(String tel) { this.tel = tel; }
    public void setCode(String code) { this.code = code; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public void setBeinvited(String beinvited) { this.beinvited = beinvited; }
    public void setAddr(String addr) { this.addr = addr; }
    public void setAge(String age) { this.age = age; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public void setEmail(String email) { this.email = email; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }
    public void setPosition(String position) { this.position = position; }
    public void setProduct(String product) { this.product = product; }
    public void setMyUid(String myUid) { this.myUid = myUid; }
    public String getCuid() { return cuid; }
    public void setCuid(String cuid) { this.cuid = cuid; }
    public void setIntegral(String integral) { this.integral = integral; }
    public void setId(String id) { this.id = id; }
    public void setCorrectVal(String correctVal) { this.correctVal = correctVal; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCan_cee() { return can_cee; }
    public void setCan_cee(String can_cee) { this.can_cee = can_cee; }
    public String getReward() { return reward; }
    public void setReward(String reward) { this.reward = reward; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setObj_id(String obj_id) { this.obj_id = obj_id; }
    public void setOper_type(String oper_type) { this.oper_type = oper_type; }
    public void setAnswer_id(String answer_id) { this.answer_id = answer_id; }
    public String getMatch() { return match; }
    public void setMatch(String match) { this.match = match; }
    public String getBirthday1() { return birthday1; }
    public void setBirthday1(String birthday1) { this.birthday1 = birthday1; }
    public String getBirthday2() { return birthday2; }
    public void setBirthday2(String birthday2) { this.birthday2 = birthday2; }
    public void setAuthor_id(String author_id) { this.author_id = author_id; }
    public void setComment(String comment) { this.comment = comment; }
    public void setShareid(String shareid) { this.shareid = shareid; }
    public String getTal_uid() { return tal_uid; }
    public void setTal_uid(String tal_uid) { this.tal_uid = tal_uid; }
    public void setPraise(String praise) { this.praise = praise; }
    public void setCritique(String critique) { this.critique = critique; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getIDcard() { return IDcard; }
    public void setIDcard(String IDcard) { this.IDcard = IDcard; }
    public String getPermins() { return permins; }
    public void setPermins(String permins) { this.permins = permins; }
    public void setRid(String rid) { this.rid = rid; }
    public void setStrength(String strength) { this.strength = strength; }
    public void setCtcttype(String ctcttype) { this.ctcttype = ctcttype; }
    public void setPathname(String pathname) { this.pathname = pathname; }
    public String getFace_value() { return face_value; }
    public void setFace_value(String face_value) { this.face_value = face_value; }
    public String getTo_uid() { return to_uid; }
    public void setTo_uid(String to_uid) { this.to_uid = to_uid; }
    public String getEnv_msg() { return env_msg; }
    public void setEnv_msg(String env_msg) { this.env_msg = env_msg; }
    public String getEnv_type() { return env_type; }
    public void setEnv_type(String env_type) { this.env_type = env_type; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setPay_account(String pay_account) { this.pay_account = pay_account; }
    public void setAlipayId(String alipayId) { this.alipayId = alipayId; }
    public void setWechatId(String wechatId) { this.wechatId = wechatId; }
    /**
     * portrait_photo has a getter but no setter, so nothing in this class gives it a value. It
     * stays null unless the field is written some other way.
     */
    public String getPortrait_photo() { return portrait_photo; }
    /**
     * The list and Bean setters store the reference they are given, not a copy. A list that is
     * changed after the call also changes this Bean's content.
     */
    public void setUsers(List<Bean> users) { this.users = users; }
    public void setPhotos(List<String> photos) { this.photos = photos; }
    public void setPath(List<Bean> path) { this.path = path; }
    public void setContpath(Bean contpath) { this.contpath = contpath; }
}
