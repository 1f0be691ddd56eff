/*
 * Write-only request body: every field has a setter and none has a getter, so it is only filled in
 * and never read back here. The photos list holds key and bucket pairs, and each pair is also
 * filled through setters.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 发动态的请求体
 */
public class IssuedShare {
    private List<PhotosBean> photos;
    private String name;
    private String portrait;
    private String token;
    private String content;
    private String loginCode;

    public void setPhotos(List<PhotosBean> photos) { this.photos = photos; }
    public void setName(String name) { this.name = name; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public void setToken(String token) { this.token = token; }
    public void setContent(String content) { this.content = content; }
    public void setLoginCode(String loginCode) { this.loginCode = loginCode; }

    public static class PhotosBean {
        private String key;
        private String bucket;

        public void setKey(String key) { this.key = key; }
        public void setBucket(String bucket) { this.bucket = bucket; }
    }
}
