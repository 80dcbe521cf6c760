/*
 * Fills each group-member row with a display name, a name colour and a circular avatar. The
 * owner's row shows the fixed label "群主" instead of the nickname. The name colour marks whether
 * the row is the signed-in user, found by comparing against IGlobal.getUID(). The avatar is loaded
 * from the member's photo path, which is made absolute when needed.
 */
package com.melrinex.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.bean.GroupMemberBean;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.library.utils.GlideImageLoader;

public class GroupMembersAdapter extends BaseQuickAdapter<GroupMemberBean.GroupDataBean, BaseViewHolder> {
    public GroupMembersAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean.GroupDataBean item) {
        // isOwner == 1 is the only value treated as owner; any other value shows NickName.
        if (item.getIsOwner() == 1) {
            helper.setText(R.id.tv_name, "群主");
        }else{
            helper.setText(R.id.tv_name, item.getNickName());
        }
        //当前用户与其他成员字体颜色区分
        if(item.getUID().equals(IGlobal.getUID())){
            helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.black333));
        }else{
            helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_9C9C9C));
        }
        String image = item.getPhotoURL();
        // With an empty photo URL the ImageView is cleared, so a recycled row does not keep the
        // previous member's picture.
        if (!TextUtils.isEmpty(image)) {
            // A path without "http" anywhere in it is treated as relative and prefixed with
            // IGlobal.PIC_URL, so "a/b.png" becomes PIC_URL + "a/b.png".
            if (!image.contains("http")) {
                image = IGlobal.PIC_URL + image;
            }
            ImageView iv_user_head = helper.getView(R.id.iv_head_photo);
            GlideImageLoader.loadCircleImg(getContext(), image, iv_user_head);
        } else {
            ImageView iv_user_head = helper.getView(R.id.iv_head_photo);
            // Clearing the Glide request before resetting the drawable stops a load still pending
            // for the previous member from landing in this row afterwards.
            Glide.with(getContext()).clear(iv_user_head);
            iv_user_head.setImageDrawable(null);
        }
    }
}
