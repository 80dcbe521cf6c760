/*
 * Shows a dialog with a picture, a WeChat-ID line and three tap targets, and ignores taps outside
 * it. setData fills the ID text and loads the picture through Glide, showing R.mipmap.zw_tp if
 * loading fails. The tv_copy view calls the callback's pay(). Both close views call close()
 * instead of dismissing, so hiding the dialog is left to the callback.
 */
package com.melrinex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.app.GlideApp;
import com.melrinex.app.R;

public class InstructorDialog extends Dialog {
    Context context;
    private TextView tvClose, tvCopy, tvName;
    private ImageView ivClose, ivBg;

    public InstructorDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        View dialogView = getLayoutInflater().inflate(R.layout.instructor_dialog, null, false);
        this.setContentView(dialogView);
        tvClose = (TextView) dialogView.findViewById(R.id.tv_close_this);
        tvCopy = dialogView.findViewById(R.id.tv_copy);
        ivClose = dialogView.findViewById(R.id.iv_close);
        ivBg = dialogView.findViewById(R.id.iv_bg);
        tvName = dialogView.findViewById(R.id.tv_name);
        // None of the three listeners checks callBack for null, so setDialogCallBack must be
        // called before the user can tap.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pay();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.close();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.close();
            }
        });
        // Only outside taps are blocked; the dialog is still cancelable by default, so the back
        // key can close it without calling close().
        setCanceledOnTouchOutside(false);

    }

    public void setData(String image, String wx) {
        try {
            tvName.setText("微信号：" + wx);
            // A null image leaves ivBg as it was, while the WeChat text is set in every case.
            if (image != null) {
                GlideApp.with(context).asDrawable().error(R.mipmap.zw_tp).load(image).
                        fitCenter().into(ivBg);
            }
        } catch (Exception e) {
        }

    }

    public void setDialogCallBack(OnDialogCallBack onDialogCallBack) {
        callBack = onDialogCallBack;
    }

    public OnDialogCallBack getDialogCallBack() {
        return callBack;
    }

    private OnDialogCallBack callBack;

    public interface OnDialogCallBack {
        void close();

        void pay();
    }

}
