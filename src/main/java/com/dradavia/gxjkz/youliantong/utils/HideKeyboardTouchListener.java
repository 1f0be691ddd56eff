package com.dradavia.gxjkz.youliantong.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the soft keyboard when the view is touched; the touch itself goes on as usual.
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(v.getContext(), v);
        }
        return false;
    }
}
