/*
 * Counts down on a verification-code button. On each tick the TextView becomes unclickable and
 * shows the remaining seconds followed by a fixed label, with the first two characters coloured
 * red. When the timer finishes, the label is restored and the view is clickable again. The
 * countdown runs only after CountDownTimer.start() is called.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView =textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors, so 59,500 ms shows 59.
        textView.setText(millisUntilFinished/1000+"S后重新获取");
        SpannableString spannableString=new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.RED);
        // The span covers characters 0 and 1. At two-digit counts that is both digits; at
        // single-digit counts it is the digit plus the following "S".
        spannableString.setSpan(colorSpan,0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
}
