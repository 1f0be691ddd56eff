package com.dradavia.gxjkz.youliantong.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.yanzhenjie.loading.R;

/**
 * A spinning LoadingView with a message, over a dimmed screen; it can't be cancelled by the user.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.loading_wait_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.loading_tv_message)).setText(message);
        }
    }
}
