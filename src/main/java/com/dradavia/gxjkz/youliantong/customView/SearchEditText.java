package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.widget.EditText;
import android.util.AttributeSet;

/**
 * The search field of the contact list; filtering is done by its text watcher.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
