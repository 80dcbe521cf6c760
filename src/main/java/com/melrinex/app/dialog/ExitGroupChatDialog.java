/*
 * Builds a confirmation dialog for leaving a group chat, anchored to the bottom of the screen,
 * with a checkbox for clearing the chat. The host sets the group name and a callback. Pressing
 * exit passes the checkbox state to the callback and then dismisses, while cancel only dismisses.
 * All of this needs the one-argument constructor, which inflates the layout and attaches the
 * listeners.
 */
package com.melrinex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrinex.app.R;
import com.melrinex.app.library.utils.ScreenUtils;

public class ExitGroupChatDialog extends Dialog {
    private TextView tvGroupName;
    private CheckBox cbClear;
    private Button btnCancel, btnExitGroup;

    public ExitGroupChatDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_group_chat, null);
        setContentView(view);
        tvGroupName = view.findViewById(R.id.tv_exit_group_name);
        cbClear = view.findViewById(R.id.cb_is_clear_chat);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnExitGroup = view.findViewById(R.id.btn_exit);
        Window window = getWindow();
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Together with the transparent background, removing the decor padding lets the layout
        // reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);// 设置靠下
        window.setWindowAnimations(R.style.itemAnim);// dialog出现动画
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is taken from the screen in pixels, so the bottom sheet spans the whole width
        // instead of the default dialog width.
        attributes.width = ScreenUtils.getScreenWidth_PX(context);
        window.setAttributes(attributes);
        setClick();

    }

    /**
     * Only the theme is applied here. No layout is inflated and the view fields stay null, so
     * setGroupName and the buttons work only with the other constructor.
     */
    public ExitGroupChatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setClick() {
        btnCancel.setOnClickListener(v -> dismiss());
        // The callback runs before dismiss and reads the checkbox state at that moment. With no
        // callback set, the button just closes.
        btnExitGroup.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.exitGroup(cbClear.isChecked());
            }
            dismiss();
        });
    }

    public void setGroupName(String name) {
        // Wraps the name in quote marks after the prompt, so "A" gives 即将退出群聊“A“.
        tvGroupName.setText("即将退出群聊“" + name + "“");
    }

    private ExitGroupCallBack callBack;

    public void setExitGroupCallBack(ExitGroupCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ExitGroupCallBack {
        void exitGroup(boolean isClear);
    }
}
