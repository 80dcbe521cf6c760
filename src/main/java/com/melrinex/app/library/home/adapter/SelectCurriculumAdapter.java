/*
 * Binds course items into selectable rows: photo with a corner value of 5 and a default course
 * image, title, summary, a learner-count line, and a check box that mirrors each item's isSelect
 * flag.
 */
package com.melrinex.app.library.home.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.entity.CourseListResponse;
import com.melrinex.app.library.utils.GlideImageLoader;

import java.util.List;

/**
 * 课程列表
 */
public class SelectCurriculumAdapter extends BaseQuickAdapter<CourseListResponse.DataBean.ListBean, BaseViewHolder> {
    /**
     * Starts at -1, which is not a valid adapter position.
     */
    private int selectPosition = -1;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private List<CourseListResponse.DataBean.ListBean> dataList;

    public SelectCurriculumAdapter(int layoutResId, List<CourseListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    public SelectCurriculumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListResponse.DataBean.ListBean item) {
        ImageView mIv = helper.getView(R.id.iv_course_pic);
        GlideImageLoader.loadRoundImg(getContext() , item.getPhotoUrl() , mIv , 5 , R.mipmap.img_default_course);

        helper.setText(R.id.tv_curriculum_name, item.getTitle());
        helper.setText(R.id.tv_describe, item.getSummary());
        helper.setText(R.id.tv_duty_count , item.getBuyNum()+"人已学");
        CheckBox mCheckBox = helper.getView(R.id.cb_curriculum);
        // The box is disabled so a tap cannot toggle it; its state changes only when the item's
        // flag changes and the row is bound again.
        mCheckBox.setEnabled(false);
        mCheckBox.setChecked(item.isSelect());

    }

    private OnSelectCourseCallBack selectCourseCallBack;

    public void setSelectCourseCallBack(OnSelectCourseCallBack callBack) {
        this.selectCourseCallBack = callBack;
    }

    public interface OnSelectCourseCallBack {
        void onSelect(int position);
    }
}
