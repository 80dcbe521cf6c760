/*
 * Binds course cards with title, summary, a rounded cover image and a price. Its button opens
 * CurriculumActivity for that course, passing the CID as a string extra.
 */
package com.melrinex.app.library.home.adapter;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.entity.CourseListResponse;
import com.melrinex.app.library.home.CurriculumActivity;
import com.melrinex.app.library.utils.GlideImageLoader;

import java.util.List;

public class AllCurriculumAdapter extends BaseQuickAdapter<CourseListResponse.DataBean.ListBean, BaseViewHolder> {


    public AllCurriculumAdapter(int layoutResId, @Nullable List<CourseListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public AllCurriculumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListResponse.DataBean.ListBean item) {

        helper.setText(R.id.tv_curriculum_name, item.getTitle());
        helper.setText(R.id.tv_describe, item.getSummary());
        ImageView iv_pic = helper.getView(R.id.iv_course_pic);
        GlideImageLoader.loadRoundImg(getContext(), item.getPhotoUrl(),iv_pic,5, R.mipmap.img_default_course);
        // Free is detected by exact string match, so "0.0" shows the free label and hides the
        // currency sign. "0" or "0.00" would go to the else branch and be shown as a price.
        if (item.getPrice().equals("0.0")){
            helper.setGone(R.id.tv_price_sign,true);
            helper.setText(R.id.tv_price, "免费");
        }else {
            helper.setGone(R.id.tv_price_sign,false);
            helper.setText(R.id.tv_price,  item.getPrice());
        }
        Button btnGoLearning = helper.getView(R.id.btn_go_learning);
        // A new listener is attached on every bind, so a recycled view always opens the course it
        // currently shows.
        btnGoLearning.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CurriculumActivity.class);
            intent.putExtra("CID",""+item.getCID());
            ActivityUtils.startActivity(intent);
        });

    }
}
