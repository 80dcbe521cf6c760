/*
 * Binds each recommended-course item to one list row: the photo loads with a corner value of 5,
 * and title, summary, buyer count and price fill their text views.
 */
package com.melrinex.app.library.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.melrinex.app.R;
import com.melrinex.app.library.home.response.HomeSlidCurriculumResponse;
import com.melrinex.app.library.utils.GlideImageLoader;

/**
 * 首页推荐课程
 */
public class HomeRecommendCurriculumAdapter extends BaseQuickAdapter<HomeSlidCurriculumResponse.DataBean.ListBean, BaseViewHolder> {

    public HomeRecommendCurriculumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSlidCurriculumResponse.DataBean.ListBean item) {
        ShapeableImageView mIv = helper.getView(R.id.siv_pic);
        //加载圆角图片
        GlideImageLoader.loadRoundImg(getContext() , item.getPhotoUrl() , mIv , 5);
        helper.setText(R.id.tv_curriculum_name, item.getTitle());
        helper.setText(R.id.tv_describe, item.getSummary());
        // BuyNum is a String, so the text overload of setText is used; an int here would instead
        // be read as a string resource ID.
        helper.setText(R.id.tv_study_count, item.getBuyNum());
        // Price is text, so the ￥ sign is joined by concatenation, and a null price shows as
        // "￥null".
        helper.setText(R.id.tv_duty_price , "￥"+item.getPrice());
    }
}
