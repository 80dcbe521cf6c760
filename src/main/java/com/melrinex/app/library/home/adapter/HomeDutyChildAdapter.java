/*
 * Binds one chapter card: title, play count, rounded thumbnail, a free or price badge, a five-star
 * rating and a vertical connector line. The badge depends on the free and bought flags. The stars
 * are picked from getStarNum.
 */
package com.melrinex.app.library.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.entity.ChapterBean;
import com.melrinex.app.library.utils.GlideImageLoader;

import java.util.List;

public class HomeDutyChildAdapter extends BaseQuickAdapter<ChapterBean, BaseViewHolder> {

    public HomeDutyChildAdapter(int layoutResId, @Nullable List<ChapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The play count is concatenated with "" because setText needs a string here.
        helper.setText(R.id.tv_look_count, item.getPlayNum() + "");
        ImageView ivPic = helper.getView(R.id.iv_title);
        GlideImageLoader.loadRoundImg(getContext(), item.getThumbnail(), ivPic, 5, R.mipmap.img_default);
        TextView tvIsFree = helper.getView(R.id.tv_is_free);
        // Free chapters always show the free label. Paid ones show the amount after a "￥" sign,
        // but only while isBuy() is 0. Once a chapter is bought, the badge is hidden.
        if (item.isFree()==1) {
            tvIsFree.setBackgroundResource(R.mipmap.img_home_curriculum_item_left_top);
            tvIsFree.setText("免费");
            tvIsFree.setVisibility(View.VISIBLE);
        } else {
            tvIsFree.setBackgroundResource(R.mipmap.img_free);
            tvIsFree.setText("￥" + item.getAmount());
            if(item.isBuy()==0){
                tvIsFree.setVisibility(View.VISIBLE);
            }else {
                tvIsFree.setVisibility(View.GONE);
            }
        }
        ImageView iv_star1 = helper.getView(R.id.iv_star1);
        ImageView iv_star2 = helper.getView(R.id.iv_star2);
        ImageView iv_star3 = helper.getView(R.id.iv_star3);
        ImageView iv_star4 = helper.getView(R.id.iv_star4);
        ImageView iv_star5 = helper.getView(R.id.iv_star5);
        // The first getStarNum stars turn golden and the rest stay gray. For example, 3 gives
        // stars 1 to 3 golden and 4 to 5 gray. Any value outside 1 to 5, such as 0 or 7, leaves
        // all five gray.
        switch (item.getStarNum()){
            case 1:
                iv_star1.setImageResource(R.mipmap.img_star_golden);
                iv_star2.setImageResource(R.mipmap.img_star_gray);
                iv_star3.setImageResource(R.mipmap.img_star_gray);
                iv_star4.setImageResource(R.mipmap.img_star_gray);
                iv_star5.setImageResource(R.mipmap.img_star_gray);
                break;
            case 2:
                iv_star1.setImageResource(R.mipmap.img_star_golden);
                iv_star2.setImageResource(R.mipmap.img_star_golden);
                iv_star3.setImageResource(R.mipmap.img_star_gray);
                iv_star4.setImageResource(R.mipmap.img_star_gray);
                iv_star5.setImageResource(R.mipmap.img_star_gray);
                break;
            case 3:
                iv_star1.setImageResource(R.mipmap.img_star_golden);
                iv_star2.setImageResource(R.mipmap.img_star_golden);
                iv_star3.setImageResource(R.mipmap.img_star_golden);
                iv_star4.setImageResource(R.mipmap.img_star_gray);
                iv_star5.setImageResource(R.mipmap.img_star_gray);
                break;
            case 4:
                iv_star1.setImageResource(R.mipmap.img_star_golden);
                iv_star2.setImageResource(R.mipmap.img_star_golden);
                iv_star3.setImageResource(R.mipmap.img_star_golden);
                iv_star4.setImageResource(R.mipmap.img_star_golden);
                iv_star5.setImageResource(R.mipmap.img_star_gray);
                break;
            case 5:
                iv_star1.setImageResource(R.mipmap.img_star_golden);
                iv_star2.setImageResource(R.mipmap.img_star_golden);
                iv_star3.setImageResource(R.mipmap.img_star_golden);
                iv_star4.setImageResource(R.mipmap.img_star_golden);
                iv_star5.setImageResource(R.mipmap.img_star_golden);
                break;
            default:
                iv_star1.setImageResource(R.mipmap.img_star_gray);
                iv_star2.setImageResource(R.mipmap.img_star_gray);
                iv_star3.setImageResource(R.mipmap.img_star_gray);
                iv_star4.setImageResource(R.mipmap.img_star_gray);
                iv_star5.setImageResource(R.mipmap.img_star_gray);
                break;
        }
        View view_vertical = helper.getView(R.id.view_line_vertical);
        // The last row's connector is made INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if(getItemPosition(item) == (getItemCount()-1)){
            view_vertical.setVisibility(View.INVISIBLE);
        }
    }
}
