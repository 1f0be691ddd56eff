/*
 * List of question threads. Each InfoBean has ids, a title, reward as a string, author data,
 * create and close times, an int adoption, photos and a list of AnswerBeanX answers. Each
 * AnswerBeanX in turn holds a list of AnswerBean replies, which makes three levels of nesting.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionAboutMeBean {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private String _id;
        private String title;
        /**
         * Stored as text, so parse it before doing arithmetic.
         */
        private String reward;
        private String author_id;
        private String author_name;
        private String portrait_photo;
        private String create_at;
        private String close_at;
        private int adoption;
        private List<String> photos;
        /**
         * Null when the answer field is absent, so check it before iterating.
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

        /**
         * Only the nested answer list has a getter here; the other fields of this class have no
         * accessors.
         */
        public static class AnswerBeanX {
            private String obj_id;
            private String author_id;
            private String author_name;
            private String portrait_photo;
            private String content;
            private String create_at;
            private int be_adoption;
            private List<AnswerBean> answer;

            public List<AnswerBean> getAnswer() { return answer; }

            /**
             * Reply under an answer, with author_id, author_name and content strings and no
             * accessors.
             */
            public static class AnswerBean {
                private String author_id;
                private String author_name;
                private String content;

            }
        }
    }
}
