/*
 * Binds each purchased-course entry into a list row through BaseQuickAdapter's convert callback: a
 * cover with rounded corners, the title, the summary, a status line with its colour, and the learn
 * time.
 */
package com.melrinex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.entity.MineCurriculumBean;
import com.melrinex.app.library.utils.GlideImageLoader;

public class CurriculumListAdapter extends BaseQuickAdapter<MineCurriculumBean.MyCourseListBean.ListBeanX, BaseViewHolder> {
    public CurriculumListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCurriculumBean.MyCourseListBean.ListBeanX item) {
        //处理封面
        ImageView mIvCover = helper.getView(R.id.mIvCover);
        GlideImageLoader.loadRoundImg(getContext(), item.getPhotoUrl(), mIvCover, 5);
        //处理标题
        helper.setText(R.id.mTvName, item.getTitle());
        //处理副标题
        helper.setText(R.id.mTvSpName, item.getSummary());
        TextView mTvSum = helper.getView(R.id.mTvSum);
        String txt = "已完成";
        // The status text depends on IsPay and BuyCCID. When paid with a nonzero BuyCCID it reads
        // "已完成" plus the count and "节", so 3 gives "已完成3节". When paid with a zero BuyCCID it stays
        // plain "已完成", and any other IsPay value gives "待支付".
        if (item.getIsPay() == 1) {
            if (item.getBuyCCID() != 0) {
                txt = "已完成" + item.getBuyCCID() + "节";
            }
        } else {
            txt = "待支付";
        }
        mTvSum.setText(txt);
        // Only an IsPay of exactly 0 gets color_F95251. Every other value gets color_0E9E14.
        if (item.getIsPay() == 0) {
            mTvSum.setTextColor(getContext().getResources().getColor(R.color.color_F95251));
        } else {
            mTvSum.setTextColor(getContext().getResources().getColor(R.color.color_0E9E14));
        }
        //处理时间
        helper.setText(R.id.mTvTime, item.getLearnTime());
    }
}
