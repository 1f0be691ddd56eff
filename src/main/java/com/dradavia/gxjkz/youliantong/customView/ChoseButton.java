/*
 * Extends Button with only the two attribute-taking constructors, passing their arguments through,
 * and adds a package-visible selected flag that starts false.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ChoseButton extends Button {
    boolean selected = false;

    public ChoseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
