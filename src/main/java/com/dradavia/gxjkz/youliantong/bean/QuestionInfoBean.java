/*
 * Detail of one question. It has the same shape as a QuestionAboutMeBean entry, but holds a single
 * InfoBean instead of a list. Data goes from question to answers (AnswerBeanX) to replies
 * (AnswerBean). AnswerBeanX has getters and setters for all of its scalar fields, so one answer
 * can be read or changed in place. Its reply list has a getter only.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 问题详情
 */
public class QuestionInfoBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String _id;
        private String title;
        /**
         * reward is a string, so parse it before comparing or adding amounts.
         */
        private String reward;
        private String author_id;
        private String author_name;
        private String portrait_photo;
        private String create_at;
        private String close_at;
        private int adoption;
        /**
         * Null if the photos field is absent, so check it before iterating.
         */
        private List<String> photos;
        /**
         * Null when there are no answers; check it before iterating or indexing.
         */
        private List<AnswerBeanX> answer;

        public String get_id() { return _id; }
        public String getTitle() { return title; }
        public String getReward() { return reward; }
        public String getAuthor_id() { return author_id; }
        public String getAuthor_name() { return author_name; }
        public String getPortrait_photo() { return portrait_photo; }
        public String getCreate_at() { return create_at; }
        public String getClose_at() { return close_at; }
        public int getAdoption() { return adoption; }
        public List<String> getPhotos() { return photos; }
        public List<AnswerBeanX> getAnswer() { return answer; }

        public static class AnswerBeanX {
            private String obj_id;
            private String author_id;
            private String author_name;
            private String portrait_photo;
            private String content;
            private String create_at;
            /**
             * Int field; the setter lets it be changed locally without a new response.
             */
            private int be_adoption;
            /**
             * Replies to this answer; there is no setter, so the list can only be replaced by a
             * new object, and it is null when absent.
             */
            private List<AnswerBean> answer;

            public String getObj_id() { return obj_id; }
            /**
             * Each setter overwrites one field of this answer in place, so any other holder of the
             * same object sees the change.
             */
            public void setObj_id(String obj_id) { this.obj_id = obj_id; }
            public String getAuthor_id() { return author_id; }
            public void setAuthor_id(String author_id) { this.author_id = author_id; }
            public String getAuthor_name() { return author_name; }
            public void setAuthor_name(String author_name) { this.author_name = author_name; }
            public String getPortrait_photo() { return portrait_photo; }
            public void setPortrait_photo(String portrait_photo) { this.portrait_photo = portrait_photo; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getCreate_at() { return create_at; }
            public void setCreate_at(String create_at) { this.create_at = create_at; }
            public int getBe_adoption() { return be_adoption; }
            public void setBe_adoption(int be_adoption) { this.be_adoption = be_adoption; }
            public List<AnswerBean> getAnswer() { return answer; }

            /**
             * Read-only reply with three strings: author_id, author_name and content.
             */
            public static class AnswerBean {
                private String author_id;
                private String author_name;
                private String content;

                public String getAuthor_id() { return author_id; }
                public String getAuthor_name() { return author_name; }
                public String getContent() { return content; }
            }
        }
    }
}
