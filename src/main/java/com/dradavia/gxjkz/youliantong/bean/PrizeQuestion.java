/*
 * Quiz response: an int code plus a list of question entries. The entries implement Serializable,
 * so one can be written out through Java serialization as a whole.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 有奖问答的题目；出错时 info 第一项的 info 是提示
 */
public class PrizeQuestion {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    /**
     * options 每项以选项字母开头（如 "A. ..."），answer 是正确的字母；position 从 1 起，total 是题数
     */
    public static class InfoBean implements Serializable {
        private String info;
        private String question;
        private List<String> options;
        private String answer;
        private int position;
        private int total;

        public String getInfo() { return info; }
        public String getQuestion() { return question; }
        public List<String> getOptions() { return options; }
        public String getAnswer() { return answer; }
        public int getPosition() { return position; }
        /**
         * position and total can be overwritten locally; for example, setPosition(3) with
         * setTotal(10) marks the third of ten questions.
         */
        public void setPosition(int position) { this.position = position; }
        public int getTotal() { return total; }
        /**
         * Pair this with setPosition so that position stays between 1 and total.
         */
        public void setTotal(int total) { this.total = total; }
    }
}
