/*
 * Plain data holder with getter and setter pairs for a collect flag and count, a creation-time
 * string, a name, a Spell string and a numeric TID. Nothing in it checks or derives values.
 */
package com.melrinex.app.bean;

public class SignInBean {

    /**
     * Kept as an int rather than a boolean; nothing shown here assigns meaning to its values.
     */
    private int IsCollect;
    private int CollectNum;
    private String CreateTime;
    private String Name;
    private String Spell;
    private int TID;

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int IsCollect) {
        this.IsCollect = IsCollect;
    }

    public int getCollectNum() {
        return CollectNum;
    }

    public void setCollectNum(int CollectNum) {
        this.CollectNum = CollectNum;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSpell() {
        return Spell;
    }

    public void setSpell(String Spell) {
        this.Spell = Spell;
    }

    public int getTID() {
        return TID;
    }

    public void setTID(int TID) {
        this.TID = TID;
    }
}
