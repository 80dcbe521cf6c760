/*
 * Binds level rows, choosing one of four row layouts from the type that the fragment sets on each
 * bean, and styles each row from its own score and its neighbour's. A row's number badge is yellow
 * when it is the first row, is cleared, or follows a cleared row, and gray when it is otherwise at
 * score 0. setHeaderIsShow decides which rows show the player's avatar: only the tapped row once
 * clickPosition is set, else rows derived from the cleared count. Clicks reach the fragment
 * through addChildClickViewIds and, for the first row, through a separate
 * OnItemChildClickListener.
 */
package com.melrinex.app.library.Levels;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.library.entity.LevelListResponse;
import com.melrinex.app.library.utils.GlideImageLoader;

import java.util.List;

public class GamesListAdapter extends BaseMultiItemQuickAdapter<LevelListResponse.DataBean, BaseViewHolder> {


    private OnItemChildClickListener childClickListener;

    /**
     * The same list object the fragment passes in and refills; it is indexed by adapter position
     * for neighbour score lookups.
     */
    private List<LevelListResponse.DataBean> mData;

    /**
     * -1 means no row has been tapped; any other value is the tapped position and overrides the
     * default avatar placement.
     */
    private int clickPosition = -1;

    /**
     * Each type set by the fragment's setLevelType picks the layout registered here; type 3 is
     * only ever the last row.
     */
    public GamesListAdapter(List<LevelListResponse.DataBean> data) {
        super(data);
        this.mData = data;

        addItemType(0, R.layout.item_game_layout_4);
        addItemType(1, R.layout.item_game_layout_3);
        addItemType(2, R.layout.item_game_layout_2);
        addItemType(3, R.layout.item_game_layout_1);


    }

    /**
     * The level number is set on every row first; the type-3 branch clears it again.
     */
    @Override
    protected void convert(BaseViewHolder holder, LevelListResponse.DataBean item) {
        final TextView TextView = holder.getView(R.id.tv_game_level4);
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "font.TTF");
        TextView.setTypeface(typeFace);
        TextView.setText(item.getChallengeNumber() + "");

        // The position is looked up from the item and drives the neighbour checks and background
        // choice below.
        int position = getItemPosition(item);
        int itemViewType = getItemViewType(position);

        ImageView imageView;
        switch (itemViewType) {
            case 0:
                setLevelImg(position, TextView);
                imageView = holder.getView(R.id.iv_game_header_bg);
                ImageView headerView0 = holder.getView(R.id.iv_game_header4);

                // Besides the child-click ids, the first row also sets direct listeners on the
                // avatar and the number that report to childClickListener.
                addChildClickViewIds(R.id.tv_game_level4, R.id.iv_game_header4, R.id.iv_game_header_bg);


                headerView0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childClickListener != null) {
                            clickPosition = position;
                            childClickListener.onChildClick(position);
                        }
                    }
                });

                TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childClickListener != null) {
                            clickPosition = position;
                            childClickListener.onChildClick(position);
                        }
                    }
                });

                setHeaderIsShow(position, imageView, headerView0);
                // The trophy shows on a cleared row only where the avatar is hidden, so the two
                // never appear together.
                if (mData.get(position).getScore() == 1 && headerView0.getVisibility() == View.GONE) {
                    holder.setVisible(R.id.iv_trophy, true);
                } else {
                    holder.setVisible(R.id.iv_trophy, false);
                }
                break;
            case 1:
                // Type 1 rows sit at odd positions, so position % 4 is 1 or 3: position 1 gets
                // bg6, 3 gets bg3, 5 gets bg6 again.
                if (position % 4 == 1) {
                    holder.setBackgroundResource(R.id.iv_game_bg, R.mipmap.img_game_bg6);
                } else if (position % 4 == 3) {
                    holder.setBackgroundResource(R.id.iv_game_bg, R.mipmap.img_game_bg3);
                }

                setLevelImg(position, TextView);
                ImageView headerView1 = holder.getView(R.id.iv_game_header4);
                imageView = holder.getView(R.id.iv_game_header_bg);

                addChildClickViewIds(R.id.tv_game_level4, R.id.iv_game_header4);

                setHeaderIsShow(position, imageView, headerView1);
                if (mData.get(position).getScore() == 1 && headerView1.getVisibility() == View.GONE) {
                    holder.setVisible(R.id.iv_trophy, true);
                } else {
                    holder.setVisible(R.id.iv_trophy, false);
                }
                break;

            case 2:
                // Type 2 rows sit at even positions from 2 on: position 2 gets bg5, 4 gets bg2, 6
                // gets bg5 again.
                if (position % 4 == 2) {
                    holder.setBackgroundResource(R.id.iv_game_bg, R.mipmap.img_game_bg5);
                } else if (position % 4 == 0) {
                    holder.setBackgroundResource(R.id.iv_game_bg, R.mipmap.img_game_bg2);
                }

                setLevelImg(position, TextView);
                ImageView headerView2 = holder.getView(R.id.iv_game_header4);
                imageView = holder.getView(R.id.iv_game_header_bg);
                addChildClickViewIds(R.id.tv_game_level4, R.id.iv_game_header4);

                setHeaderIsShow(position, imageView, headerView2);
                if (mData.get(position).getScore() == 1 && headerView2.getVisibility() == View.GONE) {
                    holder.setVisible(R.id.iv_trophy, true);
                } else {
                    holder.setVisible(R.id.iv_trophy, false);
                }
                break;

            case 3:
                // Type 3 rows never show a level number.
                TextView.setText("");
                break;
        }

    }

    /**
     * notifyDataSetChanged redraws every row so the avatar moves to the new position; -1 restores
     * the default placement.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();

    }

    /**
     * Example with scores [1,0,0]: row 0 is yellow, row 1 is yellow because row 0 is cleared, row
     * 2 is gray. A score other than 0 or 1 with no cleared predecessor sets no background at all.
     */
    private void setLevelImg(int position, TextView TextView) {
        if (position == 0 || mData.get(position).getScore() == 1 || (position > 0 && mData.get(position - 1).getScore() == 1)) {
            TextView.setBackgroundResource(R.mipmap.img_game_yellow_bg);
        } else if (mData.get(position).getScore() == 0) {
            TextView.setBackgroundResource(R.mipmap.img_game_gray_bg);
        }
    }

    /**
     * Without a tapped row, the avatar shows on row 0 if it is not cleared, on row count-1, or on
     * the second-to-last row when its predecessor is cleared. Example: scores [1,0,0,0,0,0] give
     * count 1, so only row 0 shows it. With a tapped row, it shows only there.
     */
    private void setHeaderIsShow(int position, ImageView imageView, ImageView headerView0) {
        GlideImageLoader.loadCircleImg(getContext(), IGlobal.getPhotoUrl(), headerView0);
        long count = 0;
        // Below API 24 the stream is not available, so the cleared levels are counted in a loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            count = mData.stream().filter(bean -> bean.getScore() == 1).count();
        } else {
            for (LevelListResponse.DataBean bean : mData) if (bean.getScore() == 1) count++;
        }

        if (clickPosition == -1) {
            if (position == 0 && mData.get(position).getScore() == 0) {
                imageView.setVisibility(View.VISIBLE);
                headerView0.setVisibility(View.VISIBLE);
            } else if (position == count - 1) {
                headerView0.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else if (position > 0 && position == mData.size() - 2 && mData.get(position - 1).getScore() == 1) {
                headerView0.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                headerView0.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        } else {
            if (clickPosition == position) {
                imageView.setVisibility(View.VISIBLE);
                headerView0.setVisibility(View.VISIBLE);
            } else {
                headerView0.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Callback for the direct listeners on the first row, separate from the library's own
     * item-child click listener.
     */
    public interface OnItemChildClickListener {
        void onChildClick(int position);
    }


}
