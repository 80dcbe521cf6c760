/*
 * Shows course detail as a sequence of text and image blocks. Both item types share one layout,
 * and convert shows one view and hides the other.
 */
package com.melrinex.app.library.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.home.response.CoursePicBean;
import com.melrinex.app.library.utils.GlideImageLoader;

public class CourseDetailAdapter extends BaseMultiItemQuickAdapter<CoursePicBean, BaseViewHolder> {


    public CourseDetailAdapter() {
        super(null);
        addItemType(2, R.layout.item_course_pic);//图片
        addItemType(1, R.layout.item_course_pic);//文本
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePicBean item) {
        // Type 1 puts the content text into tv_dec. Type 2 treats the content as an image URL
        // loaded with radius 0. Any other type binds nothing.
        switch (item.getItemType()){
            case 1://文本
                helper.setGone(R.id.iv_pic,true);
                helper.setVisible(R.id.tv_dec,true);
                helper.setText(R.id.tv_dec,item.getContent());
                break;
            case 2://图片
                helper.setGone(R.id.tv_dec,true);
                helper.setVisible(R.id.iv_pic,true);
                ImageView ivPic = helper.getView(R.id.iv_pic);
                GlideImageLoader.loadRoundImg(getContext(), item.getContent(),ivPic,0);
                break;
        }
    }
}
