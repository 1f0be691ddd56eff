/*
 * Models a feed response: a code and a list of posts, each holding its author, text, creation time
 * and lists of photos, likes and comments. Every class in the tree implements Serializable, which
 * Java serialization needs for each object reached from a post. The List fields serialize only
 * when the list instance itself is Serializable.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 朋友圈动态列表
 */
public class CircleOfFriendsBean implements Serializable {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean implements Serializable {
        private String _id;
        private String author_id;
        private String author_name;
        private String portrait_photo;
        private String content;
        /**
         * create_at is kept as text and is not parsed here.
         */
        private String create_at;
        private List<PhotosBean> photos;
        private List<LikesBean> likes;
        private List<CommentsBean> comments;

        public String get_id() { return _id; }
        public String getAuthor_id() { return author_id; }
        public String getAuthor_name() { return author_name; }
        public String getPortrait_photo() { return portrait_photo; }
        public String getContent() { return content; }
        public String getCreate_at() { return create_at; }
        public List<PhotosBean> getPhotos() { return photos; }
        public List<LikesBean> getLikes() { return likes; }
        /**
         * likes and comments are the only post fields with setters, so only they can be swapped
         * after a post is built. The setter keeps the list it is given, not a copy.
         */
        public void setLikes(List<LikesBean> likes) { this.likes = likes; }
        public List<CommentsBean> getComments() { return comments; }
        public void setComments(List<CommentsBean> comments) { this.comments = comments; }

        public static class PhotosBean implements Serializable {
            private String url;

            public String getUrl() { return url; }
        }

        public static class LikesBean implements Serializable {
            private String cuid;
            private String like_name;
            private String topics_id;

            public String getCuid() { return cuid; }
            public void setCuid(String cuid) { this.cuid = cuid; }
            public String getLike_name() { return like_name; }
            public void setLike_name(String like_name) { this.like_name = like_name; }
            /**
             * A like's topics_id can be set but has no getter here, unlike CommentsBean's, so it
             * can only be written through this class.
             */
            public void setTopics_id(String topics_id) { this.topics_id = topics_id; }
        }

        public static class CommentsBean implements Serializable {
            private String cuid;
            private String comment_name;
            private String comment;
            private String topics_id;

            public String getCuid() { return cuid; }
            public void setCuid(String cuid) { this.cuid = cuid; }
            public String getComment_name() { return comment_name; }
            public void setComment_name(String comment_name) { this.comment_name = comment_name; }
            public String getComment() { return comment; }
            public void setComment(String comment) { this.comment = comment; }
            public String getTopics_id() { return topics_id; }
            public void setTopics_id(String topics_id) { this.topics_id = topics_id; }
        }
    }
}
