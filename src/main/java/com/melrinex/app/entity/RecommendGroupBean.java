/*
 * Holds a response made of an int code, a message, and a list of DataBean rows. Each row keeps
 * group identifiers, a people count, and an isGroup int. There is no logic beyond the accessors,
 * so the list and the Strings stay null until set.
 */
package com.melrinex.app.entity;

import java.util.List;

public class RecommendGroupBean {

	private int errcode;
	private String errmsg;
	/**
	 * The list is stored and returned by reference, so it may be null, empty, or shared with the
	 * caller.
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

	public static class DataBean {

		private String GroupID;
		/**
		 * GCID is an int here but a String in GroupMsgBean.GroupDataBean.
		 */
		private int GCID;
		private String Subject;
		/**
		 * Defaults to 0 when unset, which reads the same as an actual count of zero.
		 */
		private int People;
		private String Summary;
		private String TermID;
		/**
		 * GCUID is typed Object, so readers must check its runtime type before casting.
		 */
		private Object GCUID;
		/**
		 * The field starts lowercase while the others are capitalised; its accessors are
		 * getIsGroup and setIsGroup.
		 */
		private int isGroup;

		public String getGroupID() {
			return GroupID;
		}

		public void setGroupID(String GroupID) {
			this.GroupID = GroupID;
		}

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

		public int getIsGroup() {
			return isGroup;
		}

		public void setIsGroup(int isGroup) {
			this.isGroup = isGroup;
		}
	}
}
