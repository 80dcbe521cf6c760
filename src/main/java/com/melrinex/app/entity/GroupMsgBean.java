/*
 * Holds a nested response: an int code, a message, and a GroupDataBean. GroupDataBean keeps
 * strings, int flags and counts, three untyped lists, and one MasterBean. Every reference starts
 * null and every int starts 0, because no field has an initialiser.
 */
package com.melrinex.app.entity;

import java.util.List;

public class GroupMsgBean {

	private int errcode;
	private String errmsg;
	/**
	 * Null until setData is called, so reading nested values needs a null check first.
	 */
	private GroupDataBean data;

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

	public GroupDataBean getData() {
		return data;
	}

	public void setData(GroupDataBean data) {
		this.data = data;
	}

	public static class GroupDataBean {

		/**
		 * GCID is a String here but an int in RecommendGroupBean.DataBean, so copying it between
		 * the two needs an explicit conversion.
		 */
		private String GCID;
		private String Title;
		private String Summary;
		private String LinkURL;
		private int FileType;
		private String GroupID;
		private String Description;
		private String Alert;
		private String ShareURL;
		private String ShareTitle;
		private String ShareDesc;
		private String ShareImage;
		/**
		 * Balance is an int in this class, but a String in CreateOrderVo, so the two cannot be
		 * assigned to each other directly.
		 */
		private int Balance;
		/**
		 * An int flag with no range check; any int can be set, and an unset value reads 0.
		 */
		private int NeedPay;
		/**
		 * MasterBean holds only a UID, and this reference stays null when no master is set.
		 */
		private MasterBean master;
		private int CasePan;
		/**
		 * BigImages, ChatList and CouponList are List<?>, so the setters accept any element type
		 * and reads yield Object.
		 */
		private List<?> BigImages;
		private List<?> ChatList;
		private List<?> CouponList;

		public String getGCID() {
			return GCID;
		}

		public void setGCID(String GCID) {
			this.GCID = GCID;
		}

		public int getNeedPay() {
			return NeedPay;
		}

		public void setNeedPay(int needPay) {
			NeedPay = needPay;
		}

		public int getBalance() {
			return Balance;
		}

		public void setBalance(int balance) {
			Balance = balance;
		}

		public MasterBean getMaster() {
			return master;
		}

		public void setMaster(MasterBean master) {
			this.master = master;
		}

		public int getCasePan() {
			return CasePan;
		}

		public void setCasePan(int casePan) {
			CasePan = casePan;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getSummary() {
			return Summary;
		}

		public void setSummary(String Summary) {
			this.Summary = Summary;
		}

		public int getFileType() {
			return FileType;
		}

		public void setFileType(int FileType) {
			this.FileType = FileType;
		}

		public String getLinkURL() {
			return LinkURL;
		}

		public void setLinkURL(String LinkURL) {
			this.LinkURL = LinkURL;
		}

		public String getGroupID() {
			return GroupID;
		}

		public void setGroupID(String GroupID) {
			this.GroupID = GroupID;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}

		public String getAlert() {
			return Alert;
		}

		public void setAlert(String Alert) {
			this.Alert = Alert;
		}

		public String getShareURL() {
			return ShareURL;
		}

		public void setShareURL(String ShareURL) {
			this.ShareURL = ShareURL;
		}

		public String getShareTitle() {
			return ShareTitle;
		}

		public void setShareTitle(String ShareTitle) {
			this.ShareTitle = ShareTitle;
		}

		public String getShareDesc() {
			return ShareDesc;
		}

		public void setShareDesc(String ShareDesc) {
			this.ShareDesc = ShareDesc;
		}

		public String getShareImage() {
			return ShareImage;
		}

		public void setShareImage(String ShareImage) {
			this.ShareImage = ShareImage;
		}

		public List<?> getBigImages() {
			return BigImages;
		}

		public void setBigImages(List<?> BigImages) {
			this.BigImages = BigImages;
		}

		public List<?> getChatList() {
			return ChatList;
		}

		/**
		 * The list reference is stored as given, not copied, so the caller and this bean share one
		 * list.
		 */
		public void setChatList(List<?> ChatList) {
			this.ChatList = ChatList;
		}

		public List<?> getCouponList() {
			return CouponList;
		}

		public void setCouponList(List<?> CouponList) {
			this.CouponList = CouponList;
		}

		/**
		 * The only nested type with a single field; its UID is a String.
		 */
		public static class MasterBean {

			private String UID;

			public String getUID() {
				return UID;
			}

			public void setUID(String UID) {
				this.UID = UID;
			}
		}
	}
}
