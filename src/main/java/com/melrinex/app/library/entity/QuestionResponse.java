/*
 * Models a paged question-list reply: data first, then an int error code and message.
 * QuestionDataBean holds a total count, a page count and the current page's ListBean entries, and
 * each ListBean is one question with its text, statistics, level, options and pictures. The
 * classes only store and return what is set; nothing parses Options or ExtroJson, so the raw JSON
 * text travels as-is to whichever code reads it.
 */
package com.melrinex.app.library.entity;

import java.util.List;

public class QuestionResponse {

    /**
     * Null until setData is called, so a reply without data must be handled before calling
     * getList.
     */
    private QuestionDataBean data;
    private int errcode;
    private String errmsg;

    public QuestionDataBean getData() {
        return data;
    }

    public void setData(QuestionDataBean data) {
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class QuestionDataBean {

        /**
         * count and pages are stored as given; nothing here checks that the list size or a page
         * number fits within them.
         */
        private int count;
        private int pages;
        /**
         * May be null, or shorter than count, since it holds only the entries that were set.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Analysis : 解析
             * AnswerTotal : 答题总数
             * AnswerWrong : 回答错误总数
             * Content : 问题内容
             * Difficulty : 难度
             * ExtroJson : 拓展json
             * Form : 数据来源
             * Level : 等级难度
             * Options : 问题选项（json格式）
             * QID : 问题id
             * TermID : 评测id
             * Type : 试题类型
             * IsTest : 是否为测试
             */

            private String Analysis;
            /**
             * AnswerTotal and AnswerWrong are separate raw counts; a wrong-answer rate, for
             * example 3 wrong of 12 total giving 0.25, has to be worked out by the caller, who
             * must guard against a total of 0.
             */
            private int AnswerTotal;
            private int AnswerWrong;
            private String Content;
            /**
             * Difficulty is text while Level is an int, so the two cannot be compared without
             * conversion.
             */
            private String Difficulty;
            private String ExtroJson;
            private int Form;
            private int Level;
            /**
             * Holds all options as one JSON string; it stays unparsed until a caller turns it into
             * option objects.
             */
            private String Options;
            private int QID;
            private String TermID;
            /**
             * TimeNode is an int with no meaning given in the class; it defaults to 0 when not
             * set.
             */
            private int TimeNode;
            private int Type;
            /**
             * IsTest is an int flag, 0 by default, rather than a boolean.
             */
            private int IsTest;
            /**
             * 图片
             */
            private List<String> Picture;

            public int getIsTest() {
                return IsTest;
            }

            public void setIsTest(int isTest) {
                IsTest = isTest;
            }

            public String getAnalysis() {
                return Analysis;
            }

            public void setAnalysis(String Analysis) {
                this.Analysis = Analysis;
            }

            public int getAnswerTotal() {
                return AnswerTotal;
            }

            public void setAnswerTotal(int AnswerTotal) {
                this.AnswerTotal = AnswerTotal;
            }

            public int getAnswerWrong() {
                return AnswerWrong;
            }

            public void setAnswerWrong(int AnswerWrong) {
                this.AnswerWrong = AnswerWrong;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getDifficulty() {
                return Difficulty;
            }

            public void setDifficulty(String Difficulty) {
                this.Difficulty = Difficulty;
            }

            public String getExtroJson() {
                return ExtroJson;
            }

            public void setExtroJson(String ExtroJson) {
                this.ExtroJson = ExtroJson;
            }

            public int getForm() {
                return Form;
            }

            public void setForm(int Form) {
                this.Form = Form;
            }

            public int getLevel() {
                return Level;
            }

            public void setLevel(int Level) {
                this.Level = Level;
            }

            public String getOptions() {
                return Options;
            }

            public void setOptions(String Options) {
                this.Options = Options;
            }

            public int getQID() {
                return QID;
            }

            public void setQID(int QID) {
                this.QID = QID;
            }

            public String getTermID() {
                return TermID;
            }

            public void setTermID(String TermID) {
                this.TermID = TermID;
            }

            public int getTimeNode() {
                return TimeNode;
            }

            public void setTimeNode(int TimeNode) {
                this.TimeNode = TimeNode;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            /**
             * Returns the stored list reference, which is null when setPicture was never called.
             */
            public List<String> getPicture() {
                return Picture;
            }

            public void setPicture(List<String> picture) {
                Picture = picture;
            }
        }
    }
}
