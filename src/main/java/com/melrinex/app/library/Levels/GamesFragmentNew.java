/*
 * Shows the level list for one game, with a drop-down to switch games, and fills both from two
 * HTTP requests. Request 201 loads the game list; its success branch fills the popup, sets the
 * trophy count and the current game, then sends request 202 for that game's levels. Request 202
 * refills levelListBeans, pads it to an even count, gives each row a view type and hands the list
 * to GamesListAdapter. Tapping a level builds a URL with token, nickname and uid appended and
 * opens WebGameActivity. EventBus GameMsg events refresh the trophy count, the levels or the whole
 * game list.
 */
package com.melrinex.app.library.Levels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.melrinex.app.R;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.library.NewBaseFragment;
import com.melrinex.app.library.WebGameActivity;
import com.melrinex.app.library.entity.DataArrayBean;
import com.melrinex.app.library.entity.GameListResponse;
import com.melrinex.app.library.entity.GameMsg;
import com.melrinex.app.library.entity.LevelListResponse;
import com.melrinex.app.library.http.LevelHttpPresenter;
import com.melrinex.app.library.http.ZDXHttpView;
import com.melrinex.app.library.widget.CustomPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏页面
 */
public class GamesFragmentNew extends NewBaseFragment implements ZDXHttpView {
    private TextView tvGameName;
    private TextView tvTrophyCount;
    private RecyclerView rvGameList;
    private ImageView ivSpinnerDown;
    private FrameLayout flSpinner;
    /**
     * Games shown in the drop-down; this same list object is given to CustomPop, and the 201
     * branch refills it in place.
     */
    private List<DataArrayBean> gameList;
    private CustomPop customPop;
    private GamesListAdapter listAdapter;
    /**
     * Backing list of the adapter: the adapter is built with this same object and reads it as
     * mData for score lookups, so it is cleared and refilled rather than replaced.
     */
    private List<LevelListResponse.DataBean> levelListBeans;
    private SharedPreferences preferences;
    /**
     * Id of the game whose levels are shown; a GameMsg of type 2 re-requests levels with it, so it
     * must track the game name on screen.
     */
    private int gameID;
    private LevelHttpPresenter httpPresenter;
    private GameListResponse gameListResponse;
    private LevelListResponse levelListResponse;


    /**
     * Posting any message marks the arrow as selected, which onClick reads as "popup closed, may
     * open"; returning false lets the Handler's own handleMessage run as well, which here is the
     * default no-op.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            ivSpinnerDown.setSelected(true);
            return false;
        }
    });

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_levels_layout;
    }

    @Override
    protected void initView(View view) {
        // The views must be bound before setPopupWindow runs, because it sets state and listeners
        // on them.
        ivSpinnerDown = view.findViewById(R.id.iv_spinner_down);
        rvGameList = view.findViewById(R.id.rv_game_list);
        tvTrophyCount = view.findViewById(R.id.tv_trophy_count);
        tvGameName = view.findViewById(R.id.tv_game_name);
        flSpinner = view.findViewById(R.id.fl_spinner);
        setPopupWindow();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvGameList.setLayoutManager(layoutManager);
        levelListBeans = new ArrayList<>();
        listAdapter = new GamesListAdapter(levelListBeans);
        rvGameList.setAdapter(listAdapter);

        Typeface typeFace = Typeface.createFromAsset(mActivity.getAssets(), "font.TTF");
        tvTrophyCount.setTypeface(typeFace);
        // Placeholder trophy count, shown until the 201 response replaces it with the server
        // value.
        tvTrophyCount.setText("10");


        //初始化http
        httpPresenter = new LevelHttpPresenter(this);
        //查询游戏列表
        httpPresenter.findGame(201, "");

        // Handles the child views that the adapter registers through addChildClickViewIds; a row
        // opens only if its URL is non-empty and the previous level has a non-zero score.
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The last row shows the "in development" toast only when it is the filler added to
                // make the count even, which has no URL (a real level's URL comes from the server).
                if (position == levelListBeans.size() - 1 && levelListBeans.get(position).getUrl() == null) {
                    Toast.makeText(mActivity, "本关卡开发中", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mActivity, WebGameActivity.class);
                StringBuilder stringBuilder = new StringBuilder(levelListBeans.get(position).getUrl());

                // Lock rule example: with scores [1,0,0], position 1 opens because position 0
                // scored, while position 2 is refused because position 1 has score 0; position 0
                // is never locked by this check.
                if (TextUtils.isEmpty(stringBuilder.toString()) || (position > 0 && levelListBeans.get(position - 1).getScore() == 0)) {
                    Toast.makeText(mActivity, "本关卡尚未解锁", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Remembering the tapped row makes the adapter redraw with the avatar on that row
                // only.
                listAdapter.setClickPosition(position);
                // The appended parameters each start with '&' and are added after whatever the
                // level URL already holds.
                intent.putExtra("url", stringBuilder.append("&token=" + IGlobal.getTOKEN()).append("&sex=1")
                        .append("&nickName=" + IGlobal.getNickName()).append("&uid=" + IGlobal.getUID()).toString());
                intent.putExtra("GameChallengeID", levelListBeans.get(position).getID());
                intent.putExtra("GameID", levelListBeans.get(position).getGameId());
                intent.putExtra("Grade", levelListBeans.get(position).getGrade());
                startActivity(intent);
            }
        });


        // Second click path, fired by the listeners the adapter sets directly on the first row's
        // avatar and number; it opens the level without the lock and URL checks of the path above.
        listAdapter.setChildClickListener(new GamesListAdapter.OnItemChildClickListener() {
            @Override
            public void onChildClick(int position) {
                listAdapter.setClickPosition(position);
                Intent intent = new Intent(mActivity, WebGameActivity.class);
                StringBuilder stringBuilder = new StringBuilder(levelListBeans.get(position).getUrl());
                intent.putExtra("url", stringBuilder.append("&token=" + IGlobal.getTOKEN()).append("&sex=1")
                        .append("&nickName=" + IGlobal.getNickName()).append("&uid=" + IGlobal.getUID()).toString());
                intent.putExtra("GameChallengeID", levelListBeans.get(position).getID());
                intent.putExtra("GameID", levelListBeans.get(position).getGameId());
                intent.putExtra("Grade", levelListBeans.get(position).getGrade());
                startActivity(intent);
            }
        });
    }


    /**
     * Keeps the popup state in two selection flags: ivSpinnerDown selected means closed and ready
     * to open, flSpinner selected means open. The dismiss listener restores the closed state;
     * picking a game resets the tapped level, shows the game name and requests that game's levels
     * with 202.
     */
    private void setPopupWindow() {
        gameList = new ArrayList<>();
        flSpinner.setSelected(false);
        ivSpinnerDown.setSelected(true);
        // gameList is still empty here; the 201 branch fills it and passes it to the popup with
        // setData.
        customPop = new CustomPop(mActivity, gameList);
        ivSpinnerDown.setOnClickListener(this);
        tvGameName.setOnClickListener(this);
        customPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flSpinner.setSelected(false);
                ivSpinnerDown.setSelected(true);
            }
        });
        customPop.setPopItemClickListener(new CustomPop.OnPopItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selects the arrow through the handler, so it happens on a later pass of the main
                // loop rather than at once.
                mHandler.sendEmptyMessage(0);
                //切换游戏后重置选中的关卡
                listAdapter.setClickPosition(-1);
                tvGameName.setText(gameList.get(position).getGameName());
                // gameID is set when the user picks a game, and from the server's current game
                // when the game list loads.
                gameID = gameList.get(position).getId();
                // Example: gameID 7 gives the query "?GameID=7".
                String request = "?GameID=" + gameID;
                //请求当前游戏
                httpPresenter.findGameChallenge(202, request);
                customPop.dismiss();
            }
        });

    }

    /**
     * If the arrow is selected, the popup opens under flSpinner and the arrow is deselected;
     * otherwise the tap only selects the arrow again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_game_name || id == R.id.iv_spinner_down) {
            Log.e("TAG", "onClick: " + customPop.isShowing());
            if (ivSpinnerDown.isSelected()) {
                flSpinner.setSelected(true);
                // The width is set before showing so the popup matches the spinner frame.
                customPop.setWidth(flSpinner.getWidth());
                customPop.showAsDropDown(flSpinner);
                ivSpinnerDown.setSelected(false);
            } else {
                ivSpinnerDown.setSelected(true);
            }
        }
    }

    /**
     * Registers for GameMsg events; the isRegistered check matters because EventBus throws when
     * the same subscriber registers twice.
     */
    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);

        }
    }

    /**
     * Branches on the request code: 201 carries the game list, 202 the level list for one game;
     * both parse the raw response string with fastjson and stop if the result is null.
     */
    @Override
    public void onHttpSuccess(int what, Object response) {
        if (what == 201) {
            //解析游戏列表
            gameListResponse = JSON.parseObject((String) response, GameListResponse.class);
            if (gameListResponse == null) return;
            gameList.clear();
            gameList.addAll(gameListResponse.getData().getDataArray());
            customPop.setData(gameList);
            tvTrophyCount.setText(gameListResponse.getData().getTrophyCount() + "");

            // Matches the server's current game; if no entry matches, the name and gameID keep
            // their old values, yet request 202 below still uses getGameIDNow.
            for (int i = 0; i < gameList.size(); i++) {
                if (gameListResponse.getData().getGameIDNow() == gameList.get(i).getId()) {
                    tvGameName.setText(gameList.get(i).getGameName());
                    gameID = gameList.get(i).getId();
                }
            }
            //请求当前游戏
            String request = "?GameID=" + gameListResponse.getData().getGameIDNow();
            httpPresenter.findGameChallenge(202, request);
        } else if (what == 202) {
            //解析关卡数据
            levelListResponse = JSON.parseObject((String) response, LevelListResponse.class);
            if (levelListResponse == null) return;
            levelListBeans.clear();
            levelListBeans.addAll(levelListResponse.getData());
            // Example: 5 levels become 6 rows; the added bean is empty, so it has no URL.
            if (levelListBeans.size() % 2 != 0) {
                LevelListResponse.DataBean dataBean = new LevelListResponse.DataBean();
                levelListBeans.add(dataBean);
            }

            // Types are set before setList so every bean already carries its view type when the
            // adapter binds it.
            setLevelType();
            listAdapter.setList(levelListBeans);
        }
    }

    @Override
    public void onHttpFail(int what, String errorMsg) {

    }

    /**
     * Types by position: 0 for the first row, 3 for the last, and between them 1 at odd and 2 at
     * even indices; 6 rows give 0,1,2,1,2,3. A single row gets type 0, since j == 0 is checked
     * first. The adapter maps each type to a layout.
     */
    private void setLevelType() {
        for (int j = 0; j < levelListBeans.size(); j++) {
            if (j == 0) {
                levelListBeans.get(j).setType(0);
            } else if (j == levelListBeans.size() - 1) {
                //最后一个
                levelListBeans.get(j).setType(3);
            } else {
                if (j % 2 == 1) {
                    levelListBeans.get(j).setType(1);
                } else {
                    levelListBeans.get(j).setType(2);
                }
            }
        }
    }


    /**
     * 接收游戏事件
     *
     * @param msg 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTrophyCount(GameMsg msg) {
        // Type 2 shows the count from the message and reloads the current game's levels; type 1
        // reloads the game list, which in turn reloads the levels; null and other types do
        // nothing.
        if (msg != null) {
            if (msg.getType() == 2) {
                tvTrophyCount.setText(String.valueOf(msg.getCount()));
                String request = "?GameID=" + gameID;
                httpPresenter.findGameChallenge(202, request);
            } else if (msg.getType() == 1) {
                //刷新游戏列表
                httpPresenter.findGame(201, "");
            }
        }
    }

    /**
     * Unregisters so EventBus stops delivering to a destroyed fragment; registration happens in
     * init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 手动解绑
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
