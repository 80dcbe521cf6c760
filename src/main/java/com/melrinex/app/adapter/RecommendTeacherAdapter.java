/*
 * Fills each recommended-teacher row with a rounded photo, the name, a follower count, years in
 * the job, two counters and up to four tag labels. It also wires a consult button to a listener
 * that the host sets. On a click, the row's position is looked up with getItemPosition at that
 * moment, so the host finds the teacher by index in the adapter data.
 */
package com.melrinex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.entity.RecommendTeacherBean;
import com.melrinex.app.library.utils.GlideImageLoader;

public class RecommendTeacherAdapter extends BaseQuickAdapter<RecommendTeacherBean.MasterDataBean.MasterBean.ListBean, BaseViewHolder> {
    public RecommendTeacherAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, RecommendTeacherBean.MasterDataBean.MasterBean.ListBean item) {
        ImageView iv_teacher = helper.getView(R.id.iv_head_photo);
        GlideImageLoader.loadRoundImg(getContext(), item.getPhotoURL(), iv_teacher, 10);
        helper.setText(R.id.tv_teacher_name,item.getByName());
        // Counts become text by concatenation: FansNum 12 shows "12人关注" and JobYears 5 shows
        // "从业5年".
        helper.setText(R.id.tv_fans_count,item.getFansNum()+"人关注");
        helper.setText(R.id.tv_year,"从业"+item.getJobYears()+"年");
        // Label holds tags separated by '|'. split takes a regex, so the bar is escaped. "a|b|c"
        // gives three tags, an empty Label gives one empty tag, and trailing empty parts are
        // dropped.
        String [] label = item.getLabel().split("\\|");
        // The listener is attached again on every bind, and the position is resolved at click time
        // rather than captured. With no listener set, the click does nothing.
        helper.getView(R.id.btn_now_zixun).setOnClickListener(v -> {
            if(ziXunListener!=null){
                ziXunListener.onNowZiXunClick(getItemPosition(item));
            }
        });
        helper.setText(R.id.mTvServiceNum,""+item.getTorder());
        helper.setText(R.id.mTvTimeNum,""+item.getFeatured());
        TextView tv_tag1 = helper.getView(R.id.tv_tag1);
        TextView tv_tag2 = helper.getView(R.id.tv_tag2);
        TextView tv_tag3 = helper.getView(R.id.tv_tag3);
        TextView tv_tag4 = helper.getView(R.id.tv_tag4);
        // Each case shows the first N tag views and hides the rest. With more than four parts no
        // case matches, so the tag views keep whatever text and visibility they had from their
        // previous bind.
        switch (label.length){
            case 1:
                helper.setText(R.id.tv_tag1,label[0]);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
                tv_tag4.setVisibility(View.GONE);
                break;
            case 2:
                helper.setText(R.id.tv_tag1,label[0]);
                helper.setText(R.id.tv_tag2,label[1]);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.GONE);
                tv_tag4.setVisibility(View.GONE);
                break;
            case 3:
                helper.setText(R.id.tv_tag1,label[0]);
                helper.setText(R.id.tv_tag2,label[1]);
                helper.setText(R.id.tv_tag3,label[2]);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.GONE);
                break;
            case 4:
                helper.setText(R.id.tv_tag1,label[0]);
                helper.setText(R.id.tv_tag2,label[1]);
                helper.setText(R.id.tv_tag3,label[2]);
                helper.setText(R.id.tv_tag4,label[3]);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Stays null until setZiXunListener is called; the click handler checks for that.
     */
    private OnClickNowZiXunListener ziXunListener;
    public void setZiXunListener(OnClickNowZiXunListener ziXunListener){
        this.ziXunListener = ziXunListener;
    }
    /**
     * Callback for the consult button; position is the row's index in the adapter data at click
     * time.
     */
    public interface OnClickNowZiXunListener{
        void onNowZiXunClick(int position);
    }
}
