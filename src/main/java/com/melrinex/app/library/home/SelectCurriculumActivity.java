/*
 * Screen where the user picks one course from a list and submits it. The list request (code 150,
 * query status=1) fills the adapter through onHttpSuccess. A row tap makes that course the only
 * selected one and stores its CID. Confirm sends the CID as request 151, and a reply with errcode
 * 200 returns result 101 to the caller and closes the screen. The two request codes are the only
 * link between each request and its branch in onHttpSuccess.
 */
package com.melrinex.app.library.home;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrinex.app.R;
import com.melrinex.app.library.BaseActivity;
import com.melrinex.app.library.entity.CourseListResponse;
import com.melrinex.app.library.home.adapter.SelectCurriculumAdapter;
import com.melrinex.app.library.http.HomeHttpPresenter;
import com.melrinex.app.library.http.ZDXHttpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择课程
 */
public class SelectCurriculumActivity extends BaseActivity implements ZDXHttpView {


    private TextView tvTitle;
    private ImageView iv_back;
    private RecyclerView rvCurriculumList;
    /**
     * Starts empty and is handed to the adapter before any data exists. The loaded rows arrive
     * later through setNewInstance.
     */
    private List<CourseListResponse.DataBean.ListBean> list;
    private SelectCurriculumAdapter adapter;
    private Button btnConfirm;
    private HomeHttpPresenter httpPresenter;
    /**
     * Latest parsed list response. The row-click handler reads and flips selection flags on its
     * list, so it must be set before a tap.
     */
    private CourseListResponse listResponse;
    /**
     * String form of the chosen course id. It stays null until a row is tapped, which keeps the
     * confirm button inert.
     */
    private String cid;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_curriculum;
    }

    @Override
    protected void initView() {
        setStatusBar(R.color.white);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择课程");
        iv_back = findViewById(R.id.iv_back);
        rvCurriculumList = findViewById(R.id.rv_curriculum_list);
        btnConfirm = findViewById(R.id.btn_confirm);
        iv_back.setOnClickListener(v -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCurriculumList.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new SelectCurriculumAdapter(R.layout.item_select_curriculum_layout, list);
        rvCurriculumList.setAdapter(adapter);
        httpPresenter = new HomeHttpPresenter(this);
        // Code 150 sends the reply to the course-list branch of onHttpSuccess.
        httpPresenter.getCourseList(150,"?status=1");
        // Single selection: every flag is cleared, then only row i is set, and a full refresh
        // redraws all checkmarks. Index i is applied to listResponse's list, the same list that
        // was passed to setNewInstance.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            for (CourseListResponse.DataBean.ListBean bean:listResponse.getData().getList()) {
                bean.setSelect(false);
            }
            cid = listResponse.getData().getList().get(i).getCID()+"";
            listResponse.getData().getList().get(i).setSelect(true);
            adapter.notifyDataSetChanged();
        });

        btnConfirm.setOnClickListener(v -> {
            // Nothing is sent until a course has been tapped.
            if (!TextUtils.isEmpty(cid)){
                Map<String, String> map = new HashMap<>();
                map.put("CID",cid);
                httpPresenter.getLeaningRecord(151,map);
            }
        });

    }

    @Override
    public void onHttpSuccess(int requestCode, Object result) {
            switch (requestCode){
                case 150:
                    // The raw reply is a JSON string. A null parse leaves the adapter unchanged.
                    listResponse = JSON.parseObject((String) result,CourseListResponse.class);
                    if (listResponse != null) {
                        adapter.setNewInstance(listResponse.getData().getList());
                    }
                    break;
                case 151:
                    JSONObject object = JSON.parseObject((String) result);
                    // Only errcode 200 counts as success. Any other code leaves the user on the
                    // screen with the choice still made.
                    if (object.getIntValue("errcode") == 200){
                        setResult(101);
                        finish();
                    }
                    break;
            }

    }

    @Override
    public void onHttpFail(int requestCode, String result) {

    }
}
