/*
 * Binds a three-level course outline: type 1 chapter headers, type 2 sections and type 3 knowledge
 * points. Each bind reads layout flags on the beans to draw connector lines. Setters change the
 * shared display state: free button, study mode, whole-course price and a one-shot highlight.
 * setClickPosition refreshes the list so the highlight is applied on the next bind. Tapping a
 * section's fold icon reports its new state and the section's CCID to a single registered
 * listener.
 */
package com.melrinex.app.library.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.entity.ChapterBean;
import com.melrinex.app.library.entity.KnowledgeBean;
import com.melrinex.app.library.entity.ListBean;
import com.melrinex.app.library.utils.TimeUtils;

import java.util.List;

/**
 * 课程列表适配器
 */
public class CurriculumAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnClickIvOpenListener ivOpenListener;
    private List<ListBean> mData;
    /**
     * Controls the btn_free visibility on every type 1 row.
     */
    private boolean isShowFree = true;
    /**
     * When true, any section that the whole-course-free branches skip is drawn as studied, ahead
     * of its free and bought flags.
     */
    private boolean isStudy = false;
    private int eventType = 1;

    public CurriculumAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_curriculum_layout);
        addItemType(2, R.layout.item_curriculum_child_layout);
        addItemType(3, R.layout.item_curriculum_child_child_layout);
    }

    /**
     * -1 means no highlight; the chapter row at the stored position takes the highlight when it is
     * next bound and resets it.
     */
    private int position2 = -1;

    /**
     * The default "-1" keeps both whole-course-free branches of setCourseState off until a caller
     * passes "0.0".
     */
    private String allCoursePrice = "-1";

    public void setAllCoursePrice(String allCoursePrice) {
        this.allCoursePrice = allCoursePrice;
    }

    /**
     * The full refresh makes the target row rebind, which is where position2 is read.
     */
    public void setClickPosition(int position) {
        this.position2 = position;
        notifyDataSetChanged();
    }

    public void setShowFree(boolean showFree) {
        isShowFree = showFree;
    }

    public void setStudy(boolean study) {
        isStudy = study;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The type is read back from the data at the item's position, and each case casts to the
        // bean that type holds: 1 ListBean, 2 ChapterBean, 3 KnowledgeBean.
        switch (getDefItemViewType(getItemPosition(item))) {
            case 1:
                ListBean chapterBean = (ListBean) item;
                helper.setText(R.id.tv_name, chapterBean.getTitle());
                helper.setVisible(R.id.btn_free, isShowFree);
                // Only the first row hides the top connector, and rows flagged as last hide the
                // bottom one.
                if (getItemPosition(chapterBean) == 0) {
                    helper.setGone(R.id.view_line_top, true);
                } else {
                    helper.setGone(R.id.view_line_top, false);
                }
                if (chapterBean.isLastPosition()) {
                    helper.setGone(R.id.view_line, true);
                } else {
                    helper.setGone(R.id.view_line, false);
                }
                break;
            case 2:
                ChapterBean chapterBean1 = (ChapterBean) item;
                TextView tv_name_2 = (TextView) helper.getView(R.id.tv_name_2);
                tv_name_2.setText(chapterBean1.getTitle());
                ImageView ivIsStudy = helper.getView(R.id.iv_is_study);
                TextView tv_price = (TextView) helper.getView(R.id.tv_price);

                setCourseState(chapterBean1, ivIsStudy, tv_price);

                ImageView ivIsOpen = helper.getView(R.id.iv_fold);
                // The icon state is restored from the bean on every bind, because views are
                // recycled.
                ivIsOpen.setSelected(chapterBean1.isSelect());//设置是否选中
                // 有点击位置时高亮一次后复位
                if (position2 != -1 && position2 == getItemPosition(chapterBean1)) {
                    tv_name_2.setBackgroundResource(R.color.color_C8FFEF);
                    position2 = -1;
                } else {
                    // Other rows are reset to transparent explicitly, so a recycled view does not
                    // keep an earlier highlight.
                    tv_name_2.setBackgroundResource(R.color.color_transparent);
                }
                if (chapterBean1.isLastSection()) {
                    helper.setGone(R.id.view_line111, true);
                } else {
                    helper.setGone(R.id.view_line111, false);
                }
                //判断竖线是否存在
                if (chapterBean1.isLastPosition()) {
                    helper.setGone(R.id.view_line_vertical, true);
                } else {
                    helper.setGone(R.id.view_line_vertical, false);
                }
                // The toggle changes only the view. The next bind resets the icon from
                // chapterBean1.isSelect(), so the listener's owner has to keep that field in step.
                ivIsOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ivIsOpen.isSelected()) {
                            ivIsOpen.setSelected(false);
                        } else {
                            ivIsOpen.setSelected(true);
                        }
                        if (ivOpenListener != null) {
                            ivOpenListener.clickView(ivIsOpen.isSelected(), chapterBean1.getCCID());
                        }
                    }
                });
                break;
            case 3:
                KnowledgeBean bean = (KnowledgeBean) item;

                helper.setText(R.id.tv_name_3, bean.getKnowledge_name());
                View view_bottom_line = helper.getView(R.id.view_bottom_line);
                // The start time is a string of seconds, and empty counts as 0. For example, "75"
                // passes 75. A non-numeric value throws NumberFormatException from parseInt.
                helper.setText(R.id.tv_start_time, TimeUtils.convertSecondsToMMSS(TextUtils.isEmpty(bean.getStart_time()) ? 0 : Integer.parseInt(bean.getStart_time())));
                if (bean.isLastPosition()) {
                    view_bottom_line.setVisibility(View.GONE);
                } else {
                    view_bottom_line.setVisibility(View.VISIBLE);
                }
                //判断是否为最后一章
                if (bean.isLastChapter()) {
                    helper.setGone(R.id.view_line, true);
                } else {
                    helper.setGone(R.id.view_line, false);

                }
                if (bean.isLastSection()) {
                    helper.setGone(R.id.view_line333, true);
                } else {
                    helper.setGone(R.id.view_line333, false);
                }
                break;
            default:
                // Any type other than 1 to 3 in the data stops binding with an exception.
                throw new IllegalStateException("Unexpected value: " + getDefItemViewType(getItemPosition(item)));
        }
    }

    /**
     * 设置课程状态
     */
    private void setCourseState(ChapterBean item, ImageView ivIsStudy, TextView tv_price) {
        // The branches are checked in order, and the first match wins. Example: with
        // allCoursePrice "-1", isStudy false, isFree 0 and isBuy 0, the first four branches fail,
        // so the price text shows getAmount() and the icon is hidden. With allCoursePrice "0.0"
        // and isStudy() 0, both views are hidden whatever the other flags are.
        if (!TextUtils.isEmpty(allCoursePrice) && allCoursePrice.equals("0.0") && item.isStudy() == 1) {//整套课程免费且已学习
            ivIsStudy.setImageResource(R.mipmap.img_study_state);
            tv_price.setVisibility(View.GONE);
            ivIsStudy.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(allCoursePrice) && allCoursePrice.equals("0.0") && item.isStudy() == 0) {//整套课程免费且未学习
            tv_price.setVisibility(View.GONE);
            ivIsStudy.setVisibility(View.GONE);
        } else if (isStudy) {
            ivIsStudy.setBackgroundResource(R.mipmap.img_study_state);
            ivIsStudy.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
        } else if (item.isFree() == 1) {
            ivIsStudy.setImageResource(R.mipmap.img_text_free);
            tv_price.setVisibility(View.GONE);
            ivIsStudy.setVisibility(View.VISIBLE);
        } else if (item.isBuy() == 0) {//未购买
            ivIsStudy.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(item.getAmount());
        } else if (item.isStudy() == 1) {//已经学习
            ivIsStudy.setImageResource(R.mipmap.img_study_state);
            tv_price.setVisibility(View.GONE);
            ivIsStudy.setVisibility(View.VISIBLE);
        } else {//已购
            ivIsStudy.setImageResource(R.mipmap.img_buyed);
            tv_price.setVisibility(View.GONE);
            ivIsStudy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Reads the type from the entity itself, so the list order alone decides which layout each
        // row gets.
        MultiItemEntity item = getData().get(position);
        return item.getItemType();
    }

    public void setIvOpenListener(OnClickIvOpenListener ivOpenListener) {
        this.ivOpenListener = ivOpenListener;
    }

    /**
     * Receives the icon's selected state after the toggle, together with the section's CCID.
     */
    public interface OnClickIvOpenListener {
        void clickView(boolean isFold, String sectionId);
    }


}
