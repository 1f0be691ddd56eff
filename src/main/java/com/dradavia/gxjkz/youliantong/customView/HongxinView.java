/*
 * A LinearLayout subclass whose three constructors pass their arguments straight to LinearLayout,
 * adding no behaviour, so it lays out children exactly as a LinearLayout does.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HongxinView extends LinearLayout {
    public HongxinView(Context context) {
        super(context);

    }

    public HongxinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HongxinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
