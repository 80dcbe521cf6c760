/*
 * Holds two independent trees. The first is a CourseBean that nests ListBean entries, which nest
 * ChapterBean entries, which nest KnowledgeBean entries. The second is a MyCourseListBean with a
 * page count and a list of ListBeanX rows. The two trees share no references, and neither is
 * filled by this class. Every list and nested object is null until its setter runs, and each int
 * is 0 when unset.
 */
package com.melrinex.app.entity;

import java.util.List;

public class MineCurriculumBean {

	/**
	 * Null until setCourse runs; setting it has no effect on myCourseList.
	 */
	private CourseBean course;
	private MyCourseListBean myCourseList;

	public CourseBean getCourse() {
		return course;
	}

	public void setCourse(CourseBean course) {
		this.course = course;
	}

	public MyCourseListBean getMyCourseList() {
		return myCourseList;
	}

	public void setMyCourseList(MyCourseListBean myCourseList) {
		this.myCourseList = myCourseList;
	}

	/**
	 * CID is an int here while BuyNum is a String, so numeric work on BuyNum needs parsing first.
	 */
	public static class CourseBean {

		private String Title;
		private String PhotoUrl;
		private String Summary;
		private String BuyNum;
		private int CID;
		/**
		 * The field is lowercase while the other fields in CourseBean are capitalised, so the
		 * property names follow the accessor spellings getList and getTitle.
		 */
		private List<ListBean> list;

		public String getBuyNum() {
			return BuyNum;
		}

		public void setBuyNum(String BuyNum) {
			this.BuyNum = BuyNum;
		}

		public int getCID() {
			return CID;
		}

		public void setCID(int CID) {
			this.CID = CID;
		}

		public String getPhotoUrl() {
			return PhotoUrl;
		}

		public void setPhotoUrl(String PhotoUrl) {
			this.PhotoUrl = PhotoUrl;
		}

		public String getSummary() {
			return Summary;
		}

		public void setSummary(String Summary) {
			this.Summary = Summary;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		/**
		 * Sits between CourseBean and ChapterBean; its CCID also appears on each ChapterBean, but
		 * nothing here checks that the two match.
		 */
		public static class ListBean {

			private String Title;
			private int CCID;
			/**
			 * The chapter list is stored by reference, so changes made through getChapter alter
			 * this bean.
			 */
			private List<ChapterBean> chapter;

			public int getCCID() {
				return CCID;
			}

			public void setCCID(int CCID) {
				this.CCID = CCID;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String Title) {
				this.Title = Title;
			}

			public List<ChapterBean> getChapter() {
				return chapter;
			}

			public void setChapter(List<ChapterBean> chapter) {
				this.chapter = chapter;
			}

			/**
			 * Carries CID and CCID copies as plain ints, so the parent ids can be read without the
			 * enclosing objects.
			 */
			public static class ChapterBean {

				/**
				 * AVTime and EndAVTime are separate ints; no code here computes one from the other
				 * or checks their order.
				 */
				private int AVTime;
				private String AVUrl;
				private int CCIDPID;
				private int CID;
				private int CCID;
				private String Title;
				private int Type;
				private String Thumbnail;
				private int EndAVTime;
				private int PlayNum;
				/**
				 * An int rather than a boolean, so any value is accepted, and an unset field reads
				 * 0.
				 */
				private int IsFree;
				/**
				 * The capitalised field is exposed through getKnowledge and setKnowledge.
				 */
				private List<KnowledgeBean> Knowledge;

				public int getAVTime() {
					return AVTime;
				}

				public void setAVTime(int AVTime) {
					this.AVTime = AVTime;
				}

				public String getAVUrl() {
					return AVUrl;
				}

				public void setAVUrl(String AVUrl) {
					this.AVUrl = AVUrl;
				}

				public int getCCID() {
					return CCID;
				}

				public void setCCID(int CCID) {
					this.CCID = CCID;
				}

				public int getCCIDPID() {
					return CCIDPID;
				}

				public void setCCIDPID(int CCIDPID) {
					this.CCIDPID = CCIDPID;
				}

				public int getCID() {
					return CID;
				}

				public void setCID(int CID) {
					this.CID = CID;
				}

				public int getEndAVTime() {
					return EndAVTime;
				}

				public void setEndAVTime(int endAVTime) {
					EndAVTime = endAVTime;
				}

				public int getIsFree() {
					return IsFree;
				}

				public void setIsFree(int isFree) {
					IsFree = isFree;
				}

				public int getPlayNum() {
					return PlayNum;
				}

				public void setPlayNum(int playNum) {
					PlayNum = playNum;
				}

				public String getThumbnail() {
					return Thumbnail;
				}

				public void setThumbnail(String thumbnail) {
					Thumbnail = thumbnail;
				}

				public String getTitle() {
					return Title;
				}

				public void setTitle(String title) {
					Title = title;
				}

				public int getType() {
					return Type;
				}

				public void setType(int type) {
					Type = type;
				}

				public List<KnowledgeBean> getKnowledge() {
					return Knowledge;
				}

				public void setKnowledge(List<KnowledgeBean> knowledge) {
					Knowledge = knowledge;
				}

				/**
				 * The fields use snake_case, so the accessors are getKnowledge_name and
				 * getStart_time.
				 */
				public static class KnowledgeBean {
					private String knowledge_name;
					/**
					 * start_time is a String, so sorting compares text: "10:00" comes before
					 * "9:00" because '1' sorts before '9'.
					 */
					private String start_time;

					public String getKnowledge_name() {
						return knowledge_name;
					}

					public void setKnowledge_name(String knowledge_name) {
						this.knowledge_name = knowledge_name;
					}

					public String getStart_time() {
						return start_time;
					}

					public void setStart_time(String start_time) {
						this.start_time = start_time;
					}
				}
			}
		}
	}

	/**
	 * pages is an int count kept beside the list; nothing checks it against the list size.
	 */
	public static class MyCourseListBean {

		private int pages;
		private List<ListBeanX> list;

		public int getPages() {
			return pages;
		}

		public void setPages(int pages) {
			this.pages = pages;
		}

		public List<ListBeanX> getList() {
			return list;
		}

		public void setList(List<ListBeanX> list) {
			this.list = list;
		}

		/**
		 * Each row mixes typed and string values: CID, BuyCCID and CourseNum are ints, while
		 * Amount and LearnTime are Strings.
		 */
		public static class ListBeanX {

			private String LearnTime;
			private String COID;
			private String Summary;
			private String CreateTime;
			/**
			 * IsPay (int) and PayStatus (String) are set independently, so they can disagree.
			 */
			private int IsPay;
			private String PhotoUrl;
			/**
			 * Amount is a String here; new BigDecimal(Amount) throws NumberFormatException on text
			 * that is not a number, and NullPointerException when it is null.
			 */
			private String Amount;
			private int CourseNum;
			private int BuyCCID;
			private int CID;
			private int Status;
			private String Title;
			private String PayStatus;

			public String getLearnTime() {
				return LearnTime;
			}

			public void setLearnTime(String learnTime) {
				LearnTime = learnTime;
			}

			public String getCOID() {
				return COID;
			}

			public void setCOID(String COID) {
				this.COID = COID;
			}

			public String getSummary() {
				return Summary;
			}

			public void setSummary(String Summary) {
				this.Summary = Summary;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String CreateTime) {
				this.CreateTime = CreateTime;
			}

			public int getIsPay() {
				return IsPay;
			}

			public void setIsPay(int IsPay) {
				this.IsPay = IsPay;
			}

			public String getPhotoUrl() {
				return PhotoUrl;
			}

			public void setPhotoUrl(String PhotoUrl) {
				this.PhotoUrl = PhotoUrl;
			}

			public String getAmount() {
				return Amount;
			}

			public void setAmount(String Amount) {
				this.Amount = Amount;
			}

			public int getCourseNum() {
				return CourseNum;
			}

			public void setCourseNum(int CourseNum) {
				this.CourseNum = CourseNum;
			}

			public int getBuyCCID() {
				return BuyCCID;
			}

			public void setBuyCCID(int BuyCCID) {
				this.BuyCCID = BuyCCID;
			}

			public int getCID() {
				return CID;
			}

			public void setCID(int CID) {
				this.CID = CID;
			}

			public int getStatus() {
				return Status;
			}

			public void setStatus(int Status) {
				this.Status = Status;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String Title) {
				this.Title = Title;
			}

			public String getPayStatus() {
				return PayStatus;
			}

			public void setPayStatus(String PayStatus) {
				this.PayStatus = PayStatus;
			}
		}
	}
}
