/*
 * Holds a recommendation response as plain getter and setter objects: a top level with errcode,
 * errmsg and a data payload, which splits into a paged master list of ListBean entries, a single
 * TalkBean and an open-typed scroll list. Callers reach an entry through
 * getData().getMaster().getList(). None of the nested objects or lists is created here, so each
 * stays null until set and every step of that path needs a null check. Only getLabel() does more
 * than return a field: it flattens the Label list into one '|'-separated string. Field names keep
 * the exact spelling and case of the keys in the sample comments, such as ByName, MScore and isgo.
 */
package com.melrinex.app.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * @Description 精品推荐
 */
public class RecommendTeacherBean {

    /**
     * errcode : 0
     * errmsg : ok
     */

    private int errcode;
    private String errmsg;
    /**
     * Payload object; it is never created here, so getData() returns null until setData is called
     * and callers must check before reading master, talk or scroll.
     */
    private MasterDataBean data;

    /**
     * Returns 0 both when the response carried 0 and when no code was ever set, because an int
     * field defaults to 0; the two cases cannot be told apart here.
     */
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

    public MasterDataBean getData() {
        return data;
    }

    public void setData(MasterDataBean data) {
        this.data = data;
    }

    /**
     * Payload with three independent parts; each may be null on its own, so an absent talk says
     * nothing about whether master is present.
     */
    public static class MasterDataBean {
        /**
         * talk : {"TID":0,"TSID":0,"IsTui":0,"TermID":"","TermName":"","Title":"官网暂无聊天室可进，老师的讯息在持续更新中，请随时关注","Subject":"咨询直播室","People":0,"ReplyNum":0,"Picture":"","GroupID":"","ButtonTarget":"","isgo":1,"JsonHead":[]}
         * scroll : []
         */

        private MasterBean master;
        /**
         * A single object, unlike master, which wraps a list of entries.
         */
        private TalkBean talk;
        /**
         * The element type is left open as List<?>, so a caller must cast each element itself; the
         * sample shows an empty array.
         */
        private List<?> scroll;

        public MasterBean getMaster() {
            return master;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }

        public TalkBean getTalk() {
            return talk;
        }

        public void setTalk(TalkBean talk) {
            this.talk = talk;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes to it are
         * visible through this bean.
         */
        public List<?> getScroll() {
            return scroll;
        }

        public void setScroll(List<?> scroll) {
            this.scroll = scroll;
        }

        /**
         * One page of recommended entries together with the page count.
         */
        public static class MasterBean {
            /**
             * pages : 1
             */

            private int pages;
            /**
             * May be null as well as empty, so code that iterates it has to handle both cases.
             */
            private List<ListBean> list;

            /**
             * Reads 0 when never set, which differs from the sample value of 1.
             */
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

            /**
             * One recommended entry. Several values that look numeric in the sample (Rank,
             * Hiredate, MScore) are kept as String, so a score such as 9.6 arrives as text and
             * must be parsed before it can be compared or sorted.
             */
            public static class ListBean {
                /**
                 * Rank : 10
                 * Label : ["心理","思维"]
                 * Hiredate : 2015
                 * FansNum : 13
                 * MScore : 9.6
                 * Torder : 5
                 * Featured : 0
                 * IsNew : 1
                 * IsBusy : 0
                 * JobYears : 4
                 * Title : ["原油期货顾问","下午一对一直播间"]
                 */

                private String ByName;
                private String PhotoURL;
                private String Resume;
                private String Rank;
                /**
                 * The tags as a list; getLabel() joins them with '|' for the callers that split it.
                 */
                private List<String> Label;
                private String Hiredate;
                private int FansNum;
                /**
                 * Kept as text, for example "9.6"; numeric use needs parsing, and Float.parseFloat
                 * throws on null or non-numeric text.
                 */
                private String MScore;
                private int Torder;
                /**
                 * Featured, IsNew and IsBusy are stored as int rather than boolean; the sample
                 * uses only 0 and 1.
                 */
                private int Featured;
                private int IsNew;
                private int IsBusy;
                private int JobYears;
                private String PictureURL;
                /**
                 * A single string, separate from the Title list declared below.
                 */
                private String TitleTwo;
                /**
                 * Kept as a String, so comparisons between ids need equals rather than ==.
                 */
                private String UID;
                /**
                 * A list of strings here, as the two-element array in the sample shows, whereas
                 * TalkBean.Title is a single string.
                 */
                private List<String> Title;

                public String getUID() {
                    return UID;
                }

                public void setUID(String UID) {
                    this.UID = UID;
                }

                public String getByName() {
                    return ByName;
                }

                public void setByName(String ByName) {
                    this.ByName = ByName;
                }

                public String getTitleTwo() {
                    return TitleTwo;
                }

                public void setTitleTwo(String TitleTwo) {
                    this.TitleTwo = TitleTwo;
                }

                public String getPhotoURL() {
                    return PhotoURL;
                }

                public void setPhotoURL(String PhotoURL) {
                    this.PhotoURL = PhotoURL;
                }

                public String getResume() {
                    return Resume;
                }

                public void setResume(String Resume) {
                    this.Resume = Resume;
                }

                public String getRank() {
                    return Rank;
                }

                public void setRank(String Rank) {
                    this.Rank = Rank;
                }

                /**
                 * Returns "" for a null list and otherwise joins the elements with '|': ["a","b"]
                 * gives "a|b" and ["a"] gives "a". An empty list also yields "", so null and empty
                 * are indistinguishable from this value.
                 */
                public String getLabel() {
                    return Label == null ? "" : TextUtils.join("|", Label);
                }

                /**
                 * Takes the list form while the getter returns a joined string, so copying labels
                 * from one bean to another needs the raw list, not getLabel().
                 */
                public void setLabel(List<String> Label) {
                    this.Label = Label;
                }

                public String getHiredate() {
                    return Hiredate;
                }

                public void setHiredate(String Hiredate) {
                    this.Hiredate = Hiredate;
                }

                public int getFansNum() {
                    return FansNum;
                }

                public void setFansNum(int FansNum) {
                    this.FansNum = FansNum;
                }

                public String getMScore() {
                    return MScore;
                }

                public void setMScore(String MScore) {
                    this.MScore = MScore;
                }

                public int getTorder() {
                    return Torder;
                }

                public void setTorder(int Torder) {
                    this.Torder = Torder;
                }

                public int getFeatured() {
                    return Featured;
                }

                public void setFeatured(int Featured) {
                    this.Featured = Featured;
                }

                public int getIsNew() {
                    return IsNew;
                }

                public void setIsNew(int IsNew) {
                    this.IsNew = IsNew;
                }

                public int getIsBusy() {
                    return IsBusy;
                }

                public void setIsBusy(int IsBusy) {
                    this.IsBusy = IsBusy;
                }

                public int getJobYears() {
                    return JobYears;
                }

                public void setJobYears(int JobYears) {
                    this.JobYears = JobYears;
                }

                public String getPictureURL() {
                    return PictureURL;
                }

                public void setPictureURL(String PictureURL) {
                    this.PictureURL = PictureURL;
                }

                /**
                 * Returns the stored list itself, which may be null.
                 */
                public List<String> getTitle() {
                    return Title;
                }

                public void setTitle(List<String> Title) {
                    this.Title = Title;
                }
            }
        }

        /**
         * Single object under the talk key; the sample holds zero ids and empty strings, so a TID
         * of 0 can appear in a valid response.
         */
        public static class TalkBean {
            /**
             * TID : 0
             * TSID : 0
             * IsTui : 0
             * TermID :
             * TermName :
             * Title : 官网暂无聊天室可进，老师的讯息在持续更新中，请随时关注
             * Subject : 咨询直播室
             * People : 0
             * ReplyNum : 0
             * Picture :
             * GroupID :
             * ButtonTarget :
             * isgo : 1
             * JsonHead : []
             */

            private int TID;
            private int TSID;
            private int IsTui;
            private String TermID;
            private String TermName;
            /**
             * A single string here, unlike the list held in ListBean.Title.
             */
            private String Title;
            private String Subject;
            private int People;
            private int ReplyNum;
            private String Picture;
            private String GroupID;
            private String ButtonTarget;
            /**
             * Lowercase unlike its neighbours, matching the sample key isgo; the sample value is
             * 1.
             */
            private int isgo;
            /**
             * Element type left open like scroll; the sample shows an empty array.
             */
            private List<?> JsonHead;

            public int getTID() {
                return TID;
            }

            public void setTID(int TID) {
                this.TID = TID;
            }

            public int getTSID() {
                return TSID;
            }

            public void setTSID(int TSID) {
                this.TSID = TSID;
            }

            public int getIsTui() {
                return IsTui;
            }

            public void setIsTui(int IsTui) {
                this.IsTui = IsTui;
            }

            public String getTermID() {
                return TermID;
            }

            public void setTermID(String TermID) {
                this.TermID = TermID;
            }

            public String getTermName() {
                return TermName;
            }

            public void setTermName(String TermName) {
                this.TermName = TermName;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSubject() {
                return Subject;
            }

            public void setSubject(String Subject) {
                this.Subject = Subject;
            }

            public int getPeople() {
                return People;
            }

            public void setPeople(int People) {
                this.People = People;
            }

            public int getReplyNum() {
                return ReplyNum;
            }

            public void setReplyNum(int ReplyNum) {
                this.ReplyNum = ReplyNum;
            }

            public String getPicture() {
                return Picture;
            }

            public void setPicture(String Picture) {
                this.Picture = Picture;
            }

            public String getGroupID() {
                return GroupID;
            }

            public void setGroupID(String GroupID) {
                this.GroupID = GroupID;
            }

            public String getButtonTarget() {
                return ButtonTarget;
            }

            public void setButtonTarget(String ButtonTarget) {
                this.ButtonTarget = ButtonTarget;
            }

            public int getIsgo() {
                return isgo;
            }

            public void setIsgo(int isgo) {
                this.isgo = isgo;
            }

            public List<?> getJsonHead() {
                return JsonHead;
            }

            public void setJsonHead(List<?> JsonHead) {
                this.JsonHead = JsonHead;
            }
        }
    }
}
