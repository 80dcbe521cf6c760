/*
 * Models a login-verification reply: a DataBean with the user's identity, contact, balance and
 * credit, registration and phone flags, and a nested TokenInfoBean with token strings and two int
 * times, plus an error code and message. Unlike CreateOrderResponse, LevelListResponse and
 * QuestionResponse, errcode here is a String, so callers compare it as text rather than as an int.
 * The classes only store and return values; none of them refreshes, checks or expires the token.
 */
package com.melrinex.app.library.entity;

public class VerificationLoginResponse {

    /**
     * Null until setData is called, so read errcode before going into data.
     */
    private DataBean data;
    /**
     * Kept as a String, so a check such as "0".equals(getErrcode()) compares text, while == on
     * strings compares references instead.
     */
    private String errcode;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {

        private String ChatCode;
        /**
         * IsPhone and IsRegister are int flags defaulting to 0, not booleans; the class gives no
         * meaning to any value.
         */
        private int IsPhone;
        private String CellPhone;
        private String RankName;
        private String NickName;
        /**
         * ORITQUEN and DQEBAQUAA are plain strings carried through unchanged; nothing here reads
         * or transforms them.
         */
        private String ORITQUEN;
        private String PhotoURL;
        private String UID;
        private String USID;
        private int IsRegister;
        private int Utype;
        private int Status;
        /**
         * Null until setTokenInfo is called, so getTokenInfo().getToken() needs a null check
         * first.
         */
        private TokenInfoBean TokenInfo;
        private String openid;
        /**
         * Balance is text while TotalCredit, AddCredit, Credit and UserRank are ints, so balance
         * arithmetic needs parsing first.
         */
        private String Balance;
        private String DQEBAQUAA;
        private String PassWord;
        private String Source;
        /**
         * TotalCredit, AddCredit and Credit are three separate ints; nothing here adds AddCredit
         * into the others, so Credit 10 with AddCredit 5 stays 10 until a caller updates it.
         */
        private int TotalCredit;
        private String App;
        private String Service;
        private String Animal;
        private int AddCredit;

        public int getActiveOrderNumber() {
            return ActiveOrderNumber;
        }

        public void setActiveOrderNumber(int activeOrderNumber) {
            ActiveOrderNumber = activeOrderNumber;
        }

        /**
         * Declared after its accessors, which Java allows; it defaults to 0 when not set.
         */
        private int ActiveOrderNumber;

        public int getAddCredit() {
            return AddCredit;
        }

        public void setAddCredit(int addCredit) {
            AddCredit = addCredit;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int credit) {
            Credit = credit;
        }

        public int getUserRank() {
            return UserRank;
        }

        public void setUserRank(int userRank) {
            UserRank = userRank;
        }

        /**
         * UserRank and Credit are declared below the accessors that use them; their position in
         * the class has no effect on behaviour.
         */
        private int UserRank;
        private int Credit;

        public String getChatCode() {
            return ChatCode;
        }

        public void setChatCode(String ChatCode) {
            this.ChatCode = ChatCode;
        }

        public int getIsPhone() {
            return IsPhone;
        }

        public void setIsPhone(int IsPhone) {
            this.IsPhone = IsPhone;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public String getRankName() {
            return RankName;
        }

        public void setRankName(String RankName) {
            this.RankName = RankName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getORITQUEN() {
            return ORITQUEN;
        }

        public void setORITQUEN(String ORITQUEN) {
            this.ORITQUEN = ORITQUEN;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUSID() {
            return USID;
        }

        public void setUSID(String USID) {
            this.USID = USID;
        }

        public int getIsRegister() {
            return IsRegister;
        }

        public void setIsRegister(int IsRegister) {
            this.IsRegister = IsRegister;
        }

        public int getUtype() {
            return Utype;
        }

        public void setUtype(int Utype) {
            this.Utype = Utype;
        }


        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public TokenInfoBean getTokenInfo() {
            return TokenInfo;
        }

        public void setTokenInfo(TokenInfoBean TokenInfo) {
            this.TokenInfo = TokenInfo;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }


        public String getDQEBAQUAA() {
            return DQEBAQUAA;
        }

        public void setDQEBAQUAA(String DQEBAQUAA) {
            this.DQEBAQUAA = DQEBAQUAA;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public int getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(int totalCredit) {
            TotalCredit = totalCredit;
        }

        public String getApp() {
            return App;
        }

        public void setApp(String app) {
            App = app;
        }

        public String getService() {
            return Service;
        }

        public void setService(String service) {
            Service = service;
        }

        public String getAnimal() {
            return Animal;
        }

        public void setAnimal(String animal) {
            Animal = animal;
        }

        /**
         * Groups three token strings with two int time values; expires_time and timestamp are
         * stored as given, so any expiry test is up to the caller, and the class states no unit
         * for either.
         */
        public static class TokenInfoBean {

            private String token;
            private int expires_time;
            /**
             * refresh_token and old_token are independent of token; setting one leaves the others
             * unchanged.
             */
            private String refresh_token;
            private String old_token;
            /**
             * An int holds at most 2147483647, so a larger value cannot be stored here; a
             * seconds-based epoch time fits, a milliseconds-based one does not.
             */
            private int timestamp;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public int getExpires_time() {
                return expires_time;
            }

            public void setExpires_time(int expires_time) {
                this.expires_time = expires_time;
            }

            public String getRefresh_token() {
                return refresh_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }

            public String getOld_token() {
                return old_token;
            }

            public void setOld_token(String old_token) {
                this.old_token = old_token;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
