/*
 * Renders one record per list row: avatar, name, a birthday label cut to its date part, age, the
 * TianGan, DiZhi and XingZuo strings, a sex label, and a strip of icons built from the ShenSha
 * codes. Because rows are recycled, convert clears and rebuilds that strip on every bind. A tap on
 * the row's container is passed, with the item and its position, to the listener set through
 * setChildClickListener, if one is set.
 */
package com.melrinex.app.library.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.home.response.PanRecordResponse;
import com.melrinex.app.library.utils.DensityUtil;
import com.melrinex.app.library.utils.GlideImageLoader;
import com.melrinex.app.library.utils.ResourceUtils;

import java.util.List;

public class PanRecordAdapter extends BaseQuickAdapter<PanRecordResponse.DataBean.ListBean, BaseViewHolder> {
    public PanRecordAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, PanRecordResponse.DataBean.ListBean item) {
        ImageView headView = helper.getView(R.id.mIvUserAvatar);
        GlideImageLoader.loadCircleImg(getContext() , item.getHeadPhoto() , headView);
        helper.setText(R.id.mTvUserNickName, item.getTrueName());
        // The label keeps only the text before the first space: "1990-05-01 08:30" gives the label
        // plus "1990-05-01"; a null birthday, or one with no space, leaves the bare label.
        String birStr = "公历：";
        try {
            if (item != null && item.getBirthday() != null && item.getBirthday().contains(" ")) {
                String[] birArr = item.getBirthday().split(" ");
                if (birArr.length > 0) {
                    birStr = birStr + birArr[0];
                }
            }
        }catch (Exception e){
            birStr = "公历： --";
        }
        helper.setText(R.id.mTvSolar, birStr);
        // Age is joined into a String, so the text overload of setText is used, not the
        // resource-ID one.
        helper.setText(R.id.mTvAge, item.getAge() + "岁");
        helper.setText(R.id.mTvTG, item.getTianGan());
        helper.setText(R.id.mTvDZ, item.getDiZhi());
        // Only 1 maps to the first label; 0 or any other value shows the second.
        helper.setText(R.id.mTvSex, item.getSex() == 1 ? "男" : "女");
        helper.setText(R.id.mTvConstellation, item.getXingZuo());
        LinearLayout mLlTypeList = helper.getView(R.id.mLlTypeList);
        if (item.getShenSha() == null){
            helper.setVisible(R.id.mLlTypeList, false);
        }else {
            helper.setVisible(R.id.mLlTypeList, true);
            // A recycled row still holds the previous item's icons, so they are removed before
            // this item's icons are added.
            if (mLlTypeList.getChildCount() > 0){
                mLlTypeList.removeAllViews();
            }
            List<String> tmpList = item.getShenSha();
            // Each code becomes one icon through ResourceUtils; an empty list leaves the strip
            // visible but with no icons.
            for (String cur : tmpList) {
                ImageView imageView = new ImageView(mLlTypeList.getContext());
                imageView.setImageResource(ResourceUtils.INSTANCE.transToRes(cur));
                mLlTypeList.addView(imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The "JK" code is drawn 40 dp wide and every other code 31 dp, each with a 5 dp
                // right gap and the strip's full height.
                if (TextUtils.equals("JK" , cur)){
                    params.width = (int) DensityUtil.INSTANCE.dpToPx(mLlTypeList.getContext(), 40);
                }else {
                    params.width = (int) DensityUtil.INSTANCE.dpToPx(mLlTypeList.getContext(), 31);
                }
                params.rightMargin = (int) DensityUtil.INSTANCE.dpToPx(mLlTypeList.getContext(), 5);
                imageView.setLayoutParams(params);
            }
        }
        ConstraintLayout mFlShowLayout = helper.getView(R.id.mFlShowLayout);
        // Each bind replaces the previous listener, and the position is looked up at tap time, so
        // it follows the item if the list shifts.
        mFlShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childClickListener != null){
                    childClickListener.onClickChild(item , getItemPosition(item));
                }
            }
        });
    }

    //点击回调
    private OnChildClickListener childClickListener;

    public void setChildClickListener(OnChildClickListener childClickListener){
        this.childClickListener = childClickListener;
    }

    public interface OnChildClickListener{
        void onClickChild(PanRecordResponse.DataBean.ListBean item , int position);
    }
}
