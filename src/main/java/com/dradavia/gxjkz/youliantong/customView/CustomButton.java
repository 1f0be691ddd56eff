/*
 * A TextView that paints its whole background with a Paint colour and, when built with attributes,
 * flips between two colours on each click. The first click records the view in a list shared by
 * all instances and passes its text to SecondFragment.instance.appendKeyword; the next click
 * removes it from that list and restores the base colour.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Search.Fragment.SecondFragment;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomButton extends TextView {


    /**
     * Static, so every instance adds to and removes from this one list.
     */
    public static List<View> selectedViews = new ArrayList<View>();

    public Paint paint;
    public Canvas canvas;
    public boolean toggled = true;

    public CustomButton(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(AppContextUtils.getColor(R.color.buttonbg));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public CustomButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(AppContextUtils.getColor(R.color.buttonbg));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas = new Canvas();

//设置view可被点击
//内部设置onclick
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggled) {
                    toggled = false;
                    TextView textView = (TextView) v;
                    selectedViews.add(textView);
                    paint.setColor(AppContextUtils.getColor(R.color.nick));
                    SecondFragment.instance.appendKeyword(textView.getText().toString());
                    Log.e("view内部设置OnClickListener","" + textView.getText().toString());
                    invalidate();
                }else{
                    toggled = true;
                    selectedViews.remove(v);
                    paint.setColor(AppContextUtils.getColor(R.color.buttonbg));
                    invalidate();
                }
            }
        });
    }

    //重写onDraw方法
    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the full view with the current paint colour before super.onDraw, so the text is
        // drawn on top of it.
        canvas.drawRect(0, 0, getWidth(), getMeasuredHeight(),paint);
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Changes only the paint colour; toggled and the shared list are left alone, and with no
     * invalidate call the change appears at the next redraw.
     */
    public void setonclick(View view) {
        paint.setColor(AppContextUtils.getColor(R.color.nick));
    }

}
