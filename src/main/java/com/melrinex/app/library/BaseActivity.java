/*
 * Common base for the app's activities. onCreate sets the content from getLayout, registers one
 * activity-result launcher, styles the status bar, calls the subclass's initView, then creates the
 * loading dialog for network calls. Every startActivity overload goes through that launcher, and
 * each result reaches activityResult for subclasses to handle. The status bar text colour follows
 * MyApplication.isStatusBarFontColorBlack, with an extra reflective call on Xiaomi devices.
 */
package com.melrinex.app.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.example.httputils.impl.IHttpView;
import com.melrinex.app.MyApplication;
import com.melrinex.app.library.dialog.LoadingDialog;
import com.melrinex.app.library.impl.IActivityStarter;
import com.melrinex.app.library.impl.IView;
import com.melrinex.app.library.login.PasswordActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IActivityStarter, IView, IHttpView {
    /************************* View/网络 *************************/
    protected BaseActivity mActivity;
    /**
     * It is created at the end of onCreate, so it is still null while initView runs, and the
     * dialog hooks then do nothing.
     */
    private LoadingDialog loadingDialog;
    public ActivityResultLauncher<Intent> resultLauncher;
    /************************* Data *************************/
    public String TAG;

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TAG = String.valueOf(getBaseActivity().getClass());
        // A subclass that returns 0 gets no content view from here.
        if (getLayout() != 0) setContentView(getLayout());
        // registerForActivityResult has to run before the activity starts, so it is done in
        // onCreate; every result, whatever launched it, arrives at activityResult.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        activityResult(result);
                    }
                });
        // The status bar is styled before initView, so a subclass can restyle it there, for
        // example with setStatusBar(int).
        setStatusBar();
        initView();
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 设置状态栏
     **/
    public void setStatusBar() {
        // On API 23 and up, content is laid out under a transparent status bar; on older versions
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setStatusTextColor(true);
        }
    }

    /**
     * 设置状态栏
     **/
    public void setStatusBar(int mColor) {
        // mColor is a colour resource id, resolved through getResources().getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The coloured bar takes its own room again, so the fullscreen layout flags of
            // setStatusBar() are cleared before the text colour is added.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(mColor));
            setStatusTextColor(true);
        }
    }

    @Override
    public void startActivity(Class<?> className) {
        // The code -1 is passed when the caller needs no result.
        startActivityForResult(className, -1);
    }

    @Override
    public void startActivityForResult(Class<?> className, int code) {
        startActivityForResult(className, null, code);
    }

    @Override
    public void startActivity(Class<?> className, Bundle bundle) {
        startActivityForResult(className, bundle, -1);
    }

    @Override
    public void startActivityForResult(Class<?> className, Bundle bundle, int requestCode) {
        // The bundle is added as extras only when one is given. requestCode is not put on the
        // intent, so activityResult cannot tell launches apart by it.
        Intent intent = new Intent();
        intent.setClass(mActivity, className);
        if (bundle != null) intent.putExtras(bundle);
        resultLauncher.launch(intent);
    }

    public void setStatusTextColor(boolean dark) {
        // The dark argument is not read: the MyApplication flag alone chooses dark or light text.
        if (MyApplication.isStatusBarFontColorBlack) {
            // 小米调整字体颜色方法
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                setStatusBarDarkMode(true, this);
            }
            // Adds the light status bar flag, keeping the fullscreen layout flags set in
            // setStatusBar.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 小米调整字体颜色方法
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                setStatusBarDarkMode(false, this);
            }
            View decorView = getWindow().getDecorView();
            // Clears only the light-status-bar bit and keeps every other visibility flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 小米调整字体颜色方法
     **/
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // Where MiuiWindowManager$LayoutParams exists, setExtraFlags(value, mask) is called with
        // the dark-mode flag as the mask, so passing the flag sets that bit and passing 0 clears
        // it. Elsewhere the lookup throws, and the exception is only printed.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initView();

    protected abstract int getLayout();

    @Override
    public void onHttpLoadingDialogShow() {
        // The isShowing checks make repeated show or dismiss calls harmless, and the null check
        // covers calls made before onCreate creates the dialog.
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

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void showToast(String message) {
    }

    public void finishAllOtherActivities() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks at up to 5 running tasks. For each task whose top activity is not
        // PasswordActivity, it asks the system to kill the background processes of the task's base
        // package. No activity's finish is called.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(5);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            if (!runningTaskInfo.topActivity.getClassName().equals(PasswordActivity.class.getName())) {
                mActivityManager.killBackgroundProcesses(runningTaskInfo.baseActivity.getPackageName());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public IActivityStarter getActivityStarter() {
        // Returns this activity, so starter calls go through the launcher-based overloads above.
        return this;
    }

    @Override
    public void setNetworkStackTag(int code) {
    }

    public void activityResult(ActivityResult result) {
    }
}
