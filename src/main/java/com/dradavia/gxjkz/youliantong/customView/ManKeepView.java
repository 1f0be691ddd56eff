/*
 * A plain View with the three standard constructors and no drawing, measuring or touch code of its
 * own, so it behaves exactly like View.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ManKeepView extends View {
    public ManKeepView(Context context) {
        super(context);
    }

    public ManKeepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManKeepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
