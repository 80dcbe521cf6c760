/*
 * Holds a course-detail response: errcode and errmsg beside a data object carrying the course's
 * fields, a list of image URLs and a nested group record. The course object implements
 * MultiItemEntity with a fixed type of 1, so it can sit in a multi-type list adapter next to other
 * item kinds. Every member is a plain field with a getter and setter; nothing is validated or
 * derived, and getters hand back the stored references.
 */
package com.melrinex.app.library.home.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 课程详情响应实体
 *
 */
public class CourseDetailResponse {

    /**
     * Unset int fields stay 0 and object fields stay null, so an absent value reads the same as a
     * real 0 or a missing object.
     */
    private int errcode;
    private String errmsg;
    private CourseDataBean data;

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

    /**
     * Returns null until setData is called, so callers must check it before reading course fields.
     */
    public CourseDataBean getData() {
        return data;
    }

    public void setData(CourseDataBean data) {
        this.data = data;
    }

    /**
     * Its group record type is declared beside it at the outer level, as
     * CourseDetailResponse.GroupInfoBean, not inside this class.
     */
    public static class CourseDataBean implements MultiItemEntity {

        /**
         * The Is-prefixed ints are numeric flags; the code here only stores them and gives no
         * meaning to particular values.
         */
        private int IsTui;
        private String WeiXin;
        private String PhotoUrl;
        private String AppStorePID;
        private int Credit;
        private int IsBuyHas;
        private int IsCollect;
        private String GuideUrl;
        private int IsBuy;
        private int CourseVersion;
        private String Reward;
        private String guid;
        private String MUID;
        private int Type;
        private String TermID;
        private int CID;
        private String Title;
        private String Summary;
        private String Desc;
        /**
         * Price, BuyNum and payAmount are text while Credit and AnswerPrice are ints, so any
         * arithmetic on the text fields needs parsing first.
         */
        private String Price;
        private String BuyNum;
        private int CourseNum;
        private int AVTime;
        private int CollectNum;
        private int SortValue;
        private int ClassStatus;
        private int Status;
        private String CreateTime;
        private int AnswerPrice;
        private String TeacherID;
        /**
         * Held as given; getImagesUrl hands back this same list, so edits made through it change
         * the bean.
         */
        private List<String> ImagesUrl;
        private String payAmount;
        /**
         * May be null when no group data was set; check getGroupInfo before using its members.
         */
        private GroupInfoBean groupInfo;

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public int getIsBuyHas() {
            return IsBuyHas;
        }

        /**
         * The parameter differs from the field only in case, so this bare assignment writes the
         * field; giving the parameter the field's exact name would make it assign to itself.
         */
        public void setIsBuyHas(int isBuyHas) {
            IsBuyHas = isBuyHas;
        }

        public int getCID() {
            return CID;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getMUID() {
            return MUID;
        }

        public void setMUID(String MUID) {
            this.MUID = MUID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getTermID() {
            return TermID;
        }

        public void setTermID(String termID) {
            TermID = termID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        public int getCourseNum() {
            return CourseNum;
        }

        public void setCourseNum(int courseNum) {
            CourseNum = courseNum;
        }

        /**
         * An int with no unit fixed here; callers decide how to read it.
         */
        public int getAVTime() {
            return AVTime;
        }

        public void setAVTime(int AVTime) {
            this.AVTime = AVTime;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getBuyNum() {
            return BuyNum;
        }

        public void setBuyNum(String buyNum) {
            BuyNum = buyNum;
        }

        public int getIsTui() {
            return IsTui;
        }

        public void setIsTui(int isTui) {
            IsTui = isTui;
        }

        public int getSortValue() {
            return SortValue;
        }

        public void setSortValue(int sortValue) {
            SortValue = sortValue;
        }

        public int getClassStatus() {
            return ClassStatus;
        }

        public void setClassStatus(int classStatus) {
            ClassStatus = classStatus;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        /**
         * Kept as raw text; no parsing or format check happens here.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public int getAnswerPrice() {
            return AnswerPrice;
        }

        public void setAnswerPrice(int answerPrice) {
            AnswerPrice = answerPrice;
        }

        public String getTeacherID() {
            return TeacherID;
        }

        public void setTeacherID(String teacherID) {
            TeacherID = teacherID;
        }

        public int getCollectNum() {
            return CollectNum;
        }

        public void setCollectNum(int collectNum) {
            CollectNum = collectNum;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int credit) {
            Credit = credit;
        }

        public String getReward() {
            return Reward;
        }

        public void setReward(String reward) {
            Reward = reward;
        }

        public int getCourseVersion() {
            return CourseVersion;
        }

        public void setCourseVersion(int courseVersion) {
            CourseVersion = courseVersion;
        }

        /**
         * Stored as text, apart from Price; nothing here keeps the two consistent.
         */
        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }


        public int getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(int isCollect) {
            IsCollect = isCollect;
        }

        public int getIsBuy() {
            return IsBuy;
        }

        public void setIsBuy(int isBuy) {
            IsBuy = isBuy;
        }

        public String getGuideUrl() {
            return GuideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            GuideUrl = guideUrl;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String weiXin) {
            WeiXin = weiXin;
        }

        public String getAppStorePID() {
            return AppStorePID;
        }

        public void setAppStorePID(String appStorePID) {
            AppStorePID = appStorePID;
        }

        public List<String> getImagesUrl() {
            return ImagesUrl;
        }

        /**
         * Stores the caller's list directly, so later changes the caller makes to it show through
         * the bean.
         */
        public void setImagesUrl(List<String> imagesUrl) {
            ImagesUrl = imagesUrl;
        }

        /**
         * Returns 1 for every instance, so a multi-type adapter always places it in whatever view
         * type it maps to 1.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Carries group details tied to a course; its setters use this. because each parameter shares
     * its field's exact name.
     */
    public static class GroupInfoBean {

        private int GCID;
        private String Subject;
        private int People;
        private String Summary;
        private String TermID;
        /**
         * Typed as Object, so it keeps whatever value is assigned; readers must check its runtime
         * type before casting.
         */
        private Object GCUID;
        private String ByName;
        private String GroupID;
        /**
         * Unlike its siblings this field starts lowercase; getIsGroup and setIsGroup still follow
         * the usual pattern.
         */
        private int isGroup;

        public int getGCID() {
            return GCID;
        }

        public void setGCID(int GCID) {
            this.GCID = GCID;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        /**
         * Reads 0 when never set.
         */
        public int getPeople() {
            return People;
        }

        public void setPeople(int People) {
            this.People = People;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getTermID() {
            return TermID;
        }

        public void setTermID(String TermID) {
            this.TermID = TermID;
        }

        public Object getGCUID() {
            return GCUID;
        }

        public void setGCUID(Object GCUID) {
            this.GCUID = GCUID;
        }

        public String getByName() {
            return ByName;
        }

        public void setByName(String ByName) {
            this.ByName = ByName;
        }

        public String getGroupID() {
            return GroupID;
        }

        public void setGroupID(String GroupID) {
            this.GroupID = GroupID;
        }

        /**
         * Returns the raw int; no value is given a meaning here.
         */
        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }
    }
}
