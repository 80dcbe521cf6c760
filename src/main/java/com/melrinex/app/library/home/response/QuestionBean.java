/*
 * Holds one page of question results: a total count, a page count and the list of question items,
 * with nested holders for a question and for one answer option. All counters start at zero and the
 * list starts empty, so a bean made with the no-arg constructor is safe to read before anything is
 * set. Every question field is kept as a raw String, including ones that look numeric, so callers
 * parse and null-check them themselves.
 */
package com.melrinex.app.library.home.response;

import java.util.ArrayList;
import java.util.List;

public class QuestionBean {
    
    /**
     * Both counters stay 0 until set, so an empty or partly filled result reads as zero items and
     * zero pages rather than failing.
     */
    private int count = 0;
    private int pages = 0;
    /**
     * Starts as an empty list, so getList() on a default bean returns an empty list. The
     * constructor and setList() can replace it with null.
     */
    private List<ReviewItemBean> list = new ArrayList<>();
    
    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this bean.
     */
    public QuestionBean(int count, int pages, List<ReviewItemBean> list) {
        this.count = count;
        this.pages = pages;
        this.list = list;
    }
    
    /**
     * Leaves the defaults in place: count 0, pages 0 and an empty list.
     */
    public QuestionBean() {
    }
    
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
    
    /**
     * Returns the held list itself, so adding or removing items through it changes this bean's
     * contents.
     */
    public List<ReviewItemBean> getList() {
        return list;
    }
    
    public void setList(List<ReviewItemBean> list) {
        this.list = list;
    }
    
    /**
     * A single question row. Every scalar field is a String, even counts such as AnswerTotal and
     * AnswerWrong, and each stays null until its setter runs.
     */
    public static class ReviewItemBean {
        private String Analysis;
        private String AnswerTotal;
        private String AnswerWrong;
        private String Content;
        private String Difficulty;
        private String Form;
        private String Level;
        private String QID;
        private String Type;
        /**
         * Options is kept as one String here. It is not a list of OptionsItemBean.
         */
        private String Options;
        private String IsChoosy;
        private String TermID;
        private String IsPay;
        private String TermName;
        private String qIndex;
        private String Status;

        /**
         * Unlike the outer list, Picture has no default and stays null until setPicture() is
         * called.
         */
        private List<String> Picture;

        public String getAnalysis() {
            return Analysis;
        }
    
        public void setAnalysis(String analysis) {
            Analysis = analysis;
        }
    
        public String getAnswerTotal() {
            return AnswerTotal;
        }
    
        public void setAnswerTotal(String answerTotal) {
            AnswerTotal = answerTotal;
        }
    
        public String getAnswerWrong() {
            return AnswerWrong;
        }
    
        public void setAnswerWrong(String answerWrong) {
            AnswerWrong = answerWrong;
        }
    
        public String getContent() {
            return Content;
        }
    
        public void setContent(String content) {
            Content = content;
        }
    
        public String getDifficulty() {
            return Difficulty;
        }
    
        public void setDifficulty(String difficulty) {
            Difficulty = difficulty;
        }
    
        public String getForm() {
            return Form;
        }
    
        public void setForm(String form) {
            Form = form;
        }
    
        public String getLevel() {
            return Level;
        }
    
        public void setLevel(String level) {
            Level = level;
        }
    
        public String getQID() {
            return QID;
        }
    
        public void setQID(String QID) {
            this.QID = QID;
        }
    
        public String getType() {
            return Type;
        }
    
        public void setType(String type) {
            Type = type;
        }
    
        public String getTermID() {
            return TermID;
        }
    
        public void setTermID(String termID) {
            TermID = termID;
        }
    
        public String getTermName() {
            return TermName;
        }
    
        public void setTermName(String termName) {
            TermName = termName;
        }
        
        public String getOptions() {
            return Options;
        }
    
        public void setOptions(String options) {
            Options = options;
        }
    
        public String getIsChoosy() {
            return IsChoosy;
        }
    
        public void setIsChoosy(String isChoosy) {
            IsChoosy = isChoosy;
        }
    
        public String getIsPay() {
            return IsPay;
        }
    
        public void setIsPay(String isPay) {
            IsPay = isPay;
        }
    
        /**
         * The accessor names keep the lower-case q (getqIndex, setqIndex), and any reflective
         * mapping that reads this bean sees that exact spelling.
         */
        public String getqIndex() {
            return qIndex;
        }
    
        public void setqIndex(String qIndex) {
            this.qIndex = qIndex;
        }
    
        /**
         * Returns the held list reference, or null if it was never set.
         */
        public List<String> getPicture() {
            return Picture;
        }
    
        public void setPicture(List<String> picture) {
            Picture = picture;
        }
    
        public String getStatus() {
            return Status;
        }
    
        public void setStatus(String status) {
            Status = status;
        }
    }
    
    /**
     * One answer option: its text, its correctness marker as a String, and an int check flag.
     */
    public static class OptionsItemBean {
        private String Option;
        private String Right;
        /**
         * As a primitive int, isCheck reads 0 when it has never been set.
         */
        private int isCheck;
        
        public String getOption() {
            return Option;
        }
    
        public void setOption(String option) {
            Option = option;
        }
    
        public String getRight() {
            return Right;
        }
    
        public void setRight(String right) {
            Right = right;
        }
    
        public int getIsCheck() {
            return isCheck;
        }
    
        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }
    }
}
