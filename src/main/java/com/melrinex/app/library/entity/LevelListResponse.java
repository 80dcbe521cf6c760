/*
 * Wraps a list reply with an int error code and message, where each DataBean row carries a level's
 * ids, counts, score and grade plus a separate view type. DataBean implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter calls getItemType on each row to pick
 * its layout.
 */
package com.melrinex.app.library.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LevelListResponse {

    private int errcode;
    private String errmsg;
    /**
     * Null until setData is called; an empty list and a missing list are different cases for
     * callers.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private int ID;
        private int GameId;
        private int ChallengeNumber;
        private String Url;
        private int TrophyCount;
        private int Score;
        private String UID;
        private int Grade;

        /**
         * Not part of the row data itself: it is only written through setType and only read
         * through getItemType, with no getType getter, and defaults to 0 when never set.
         */
        private int type;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getGameId() {
            return GameId;
        }

        public void setGameId(int GameId) {
            this.GameId = GameId;
        }

        public int getChallengeNumber() {
            return ChallengeNumber;
        }

        public void setChallengeNumber(int ChallengeNumber) {
            this.ChallengeNumber = ChallengeNumber;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public int getTrophyCount() {
            return TrophyCount;
        }

        public void setTrophyCount(int TrophyCount) {
            this.TrophyCount = TrophyCount;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored type unchanged; a row that never had setType called reports item type
         * 0, so an adapter showing such rows would need a layout for 0.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
