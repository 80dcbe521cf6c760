/*
 * Binds home-page course groups, each with a title and a nested vertical list of chapters drawn by
 * HomeDutyChildAdapter. A chapter tap works only when a NewHomeFragment is set. If its drawer is
 * showing, the tap just closes the drawer. Otherwise a user with no UID is routed through
 * StartActivityUtils with event type 17, and a logged-in user gets CurriculumActivity with the
 * chapter's CID and CCID.
 */
package com.melrinex.app.library.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.entity.PlatePostBean;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.library.entity.ListBean;
import com.melrinex.app.library.home.CurriculumActivity;
import com.melrinex.app.library.home.NewHomeFragment;
import com.melrinex.app.library.home.StartActivityUtils;

import java.util.List;

public class HomeDutyAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    /**
     * Only the two list constructors set this. It supplies the context for each nested list's
     * layout manager.
     */
    private Context mContext;
    private NewHomeFragment homeFragment;


    public void setHomeFragment(NewHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public HomeDutyAdapter(Context context, int layoutResId, @Nullable List<ListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    public HomeDutyAdapter(int layoutResId, @Nullable List<ListBean> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    public HomeDutyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        helper.setText(R.id.tv_curriculum_name, item.getTitle());

        RecyclerView rvChildCurriculum = helper.getView(R.id.rv_child_curriculum);
        // Every bind builds a fresh layout manager and child adapter from this group's chapters,
        // so a recycled row never shows another group's items.
        rvChildCurriculum.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        HomeDutyChildAdapter childAdapter = new HomeDutyChildAdapter(R.layout.item_home_curriculum_child, item.getChapter());
        rvChildCurriculum.setAdapter(childAdapter);

        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // With no fragment set, taps do nothing.
                if (homeFragment != null){
                    if (!homeFragment.isSlidShow()) {
                        if (TextUtils.isEmpty(IGlobal.getUID())) {//跳转登录页面引导用户登录
                            // An empty bean is passed, and because 17 is not 11,
                            // StartActivityUtils sends it serialized as JSON.
                            PlatePostBean bean = new PlatePostBean();
                            StartActivityUtils.getInstance().startActivity(getContext(),bean, 17);
                            return;
                        }
                        Intent intent = new Intent(getContext(), CurriculumActivity.class);
                        // The tap position indexes this group's chapter list, and the CID is sent
                        // as a string.
                        intent.putExtra("CID",""+item.getChapter().get(position).getCID());
                        intent.putExtra("CCID",item.getChapter().get(position).getCCID());
                        ActivityUtils.startActivity(intent);
                    }else {
                        homeFragment.closeDrawer();
                    }
                }

            }
        });
    }
}
