/*
 * Base fragment that inflates the subclass layout and, once the view exists, calls initView and
 * then init. onCreateView also sets mActivity, registers an activity-result launcher that forwards
 * each result to activityResult, and creates the loading dialog that the HTTP callbacks show and
 * hide. The startActivity helpers build an explicit intent and launch it through that launcher.
 */
package com.melrinex.app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.httputils.impl.IHttpView;
import com.melrinex.app.library.dialog.LoadingDialog;
import com.melrinex.app.library.impl.IActivityStarter;
import com.melrinex.app.library.impl.IView;

/**
 * Fragment基类
 */
public abstract class NewBaseFragment extends Fragment implements IView, IActivityStarter, View.OnClickListener, IHttpView {
    private LoadingDialog loadingDialog;
    protected FragmentActivity mActivity;
    /**
     * Registered in onCreateView; each start helper launches through it.
     */
    protected ActivityResultLauncher resultLauncher;

    @Override
    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mActivity is set here, so subclasses can use it from onCreateView on, for example in
        // initView.
        mActivity = getActivity();
        View inflate = LayoutInflater.from(mActivity).inflate(getLayoutView(), container, false);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                activityResult(result);
            }
        });
        loadingDialog = new LoadingDialog(mActivity);
        return inflate;
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutView();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before init, so subclasses can bind their views before init uses them.
        initView(view);
        init();
    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void init();

    public void activityResult(ActivityResult result) {
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public IActivityStarter getActivityStarter() {
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * These overloads all reach the three-argument version, passing null extras or -1 when the
     * caller gives none.
     */
    public void startActivity(Class<?> cls) {
        startActivityForResult(cls, -1);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivityForResult(cls, extras, -1);
    }

    /**
     * Builds an explicit intent for cls, adds extras only when given, and launches through
     * resultLauncher, so the result comes back through activityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        resultLauncher.launch(intent);
    }

    @Override
    public void setNetworkStackTag(int i) {

    }

    @Override
    public void onHttpLoadingDialogShow() {
        // The isShowing checks make show and dismiss idempotent, so repeated HTTP callbacks never
        // stack dialogs or dismiss one twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onHttpLoadingDialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
