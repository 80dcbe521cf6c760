/*
 * Holds a nested response: an int code, a message, and one DataBean. DataBean groups three static
 * nested beans, a ReplyBean list, a keyword list, and several status values. No field is
 * initialised, so every object and list reference is null until its setter runs, and every int is
 * 0. Each nested class is static, so it can be built and filled without an outer instance, then
 * attached with the matching setter.
 */
package com.melrinex.app.entity;

import java.util.List;

public class GroupChatInfo {

	/**
	 * Defaults to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int errcode;
	private String errmsg;
	/**
	 * Null until setData runs, so a chain such as getData().getStatus() throws
	 * NullPointerException on an unfilled instance.
	 */
	private DataBean data;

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

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private FromInfoBean fromInfo;
		private UinfoBean uinfo;
		private OinfoBean oinfo;
		/**
		 * Like open, this int reads 0 both when set to 0 and when never set.
		 */
		private int status;
		/**
		 * Declared as Object, so any value can be stored, and readers must check its runtime type
		 * before casting.
		 */
		private Object fromUtype;
		private String hint;
		private String userRankName;
		private int open;
		/**
		 * Kept separately from the outer errmsg; setting one leaves the other unchanged.
		 */
		private String errmsg;
		/**
		 * setReply stores the given list reference itself, so later changes to that list show
		 * through getReply.
		 */
		private List<ReplyBean> reply;
		/**
		 * Plain strings held in a list that may be null, empty, or contain duplicates; nothing
		 * here checks it.
		 */
		private List<String> illegalKeyword;

		public FromInfoBean getFromInfo() {
			return fromInfo;
		}

		public void setFromInfo(FromInfoBean fromInfo) {
			this.fromInfo = fromInfo;
		}

		public UinfoBean getUinfo() {
			return uinfo;
		}

		public void setUinfo(UinfoBean uinfo) {
			this.uinfo = uinfo;
		}

		public OinfoBean getOinfo() {
			return oinfo;
		}

		public void setOinfo(OinfoBean oinfo) {
			this.oinfo = oinfo;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public Object getFromUtype() {
			return fromUtype;
		}

		public void setFromUtype(Object fromUtype) {
			this.fromUtype = fromUtype;
		}

		public String getHint() {
			return hint;
		}

		public void setHint(String hint) {
			this.hint = hint;
		}

		public String getUserRankName() {
			return userRankName;
		}

		public void setUserRankName(String userRankName) {
			this.userRankName = userRankName;
		}

		public int getOpen() {
			return open;
		}

		public void setOpen(int open) {
			this.open = open;
		}

		public String getErrmsg() {
			return errmsg;
		}

		public void setErrmsg(String errmsg) {
			this.errmsg = errmsg;
		}

		public List<ReplyBean> getReply() {
			return reply;
		}

		public void setReply(List<ReplyBean> reply) {
			this.reply = reply;
		}

		public List<String> getIllegalKeyword() {
			return illegalKeyword;
		}

		public void setIllegalKeyword(List<String> illegalKeyword) {
			this.illegalKeyword = illegalKeyword;
		}

		public static class FromInfoBean {

			private String PhotoURL;
			/**
			 * ServiceWeChat and UserRank are typed Object, so readers get no type checking on
			 * them.
			 */
			private Object ServiceWeChat;
			private Object UserRank;

			public String getPhotoURL() {
				return PhotoURL;
			}

			public void setPhotoURL(String photoURL) {
				PhotoURL = photoURL;
			}

			public Object getServiceWeChat() {
				return ServiceWeChat;
			}

			public void setServiceWeChat(Object serviceWeChat) {
				ServiceWeChat = serviceWeChat;
			}

			public Object getUserRank() {
				return UserRank;
			}

			public void setUserRank(Object userRank) {
				UserRank = userRank;
			}
		}

		public static class UinfoBean {

			private String RankName;
			private String PhotoURL;
			private String Featured;
			/**
			 * Stored as an int rather than a boolean, so any int value is accepted.
			 */
			private int IsFans;
			/**
			 * The field starts with a capital letter, while the getter and setter use the property
			 * name masterTag.
			 */
			private List<String> MasterTag;

			public String getRankName() {
				return RankName;
			}

			public void setRankName(String rankName) {
				RankName = rankName;
			}

			public String getPhotoURL() {
				return PhotoURL;
			}

			public void setPhotoURL(String photoURL) {
				PhotoURL = photoURL;
			}

			public String getFeatured() {
				return Featured;
			}

			public void setFeatured(String featured) {
				Featured = featured;
			}

			public int getIsFans() {
				return IsFans;
			}

			public void setIsFans(int isFans) {
				IsFans = isFans;
			}

			public List<String> getMasterTag() {
				return MasterTag;
			}

			public void setMasterTag(List<String> masterTag) {
				MasterTag = masterTag;
			}
		}

		public static class OinfoBean {

			/**
			 * The accessor pair is getPpURL and setPpURL, keeping the lowercase field spelling.
			 */
			private String ppURL;
			private String SexStr;
			private int IsVoicecall;
			private Object MakeTime;
			private Object CurrentAgoraInfo;
			private Object OtherAgoraInfo;
			private String Now_Address;
			/**
			 * The wildcard lets setVoicecallPriceList accept a List of any element type, and
			 * elements come back from the getter as Object.
			 */
			private List<?> VoicecallPriceList;

			/**
			 * The underscore in Now_Address is carried into the accessor names.
			 */
			public String getNow_Address() {
				return Now_Address;
			}

			public void setNow_Address(String now_Address) {
				Now_Address = now_Address;
			}

			public String getPpURL() {
				return ppURL;
			}

			public void setPpURL(String ppURL) {
				this.ppURL = ppURL;
			}

			public String getSexStr() {
				return SexStr;
			}

			public void setSexStr(String sexStr) {
				SexStr = sexStr;
			}

			public Object getMakeTime() {
				return MakeTime;
			}

			public void setMakeTime(Object makeTime) {
				MakeTime = makeTime;
			}

			public int getIsVoicecall() {
				return IsVoicecall;
			}

			public void setIsVoicecall(int isVoicecall) {
				IsVoicecall = isVoicecall;
			}

			public Object getCurrentAgoraInfo() {
				return CurrentAgoraInfo;
			}

			public void setCurrentAgoraInfo(Object currentAgoraInfo) {
				CurrentAgoraInfo = currentAgoraInfo;
			}

			public Object getOtherAgoraInfo() {
				return OtherAgoraInfo;
			}

			public void setOtherAgoraInfo(Object otherAgoraInfo) {
				OtherAgoraInfo = otherAgoraInfo;
			}

			public List<?> getVoicecallPriceList() {
				return VoicecallPriceList;
			}

			public void setVoicecallPriceList(List<?> voicecallPriceList) {
				VoicecallPriceList = voicecallPriceList;
			}
		}

		public static class ReplyBean {

			private int ID;
			private String UID;
			private String Content;
			/**
			 * An int with no ordering logic in this class; any sorting by it has to be done by the
			 * caller.
			 */
			private int SortValue;

			public int getID() {
				return ID;
			}

			public void setID(int ID) {
				this.ID = ID;
			}

			public String getUID() {
				return UID;
			}

			public void setUID(String UID) {
				this.UID = UID;
			}

			public String getContent() {
				return Content;
			}

			public void setContent(String Content) {
				this.Content = Content;
			}

			public int getSortValue() {
				return SortValue;
			}

			public void setSortValue(int SortValue) {
				this.SortValue = SortValue;
			}
		}
	}
}
