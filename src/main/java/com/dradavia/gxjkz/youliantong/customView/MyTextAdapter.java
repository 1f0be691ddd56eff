/*
 * A LinearLayout that holds one small black TextView and shows text cut to at most five characters
 * through setMyText.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;

public class  MyTextAdapter extends LinearLayout{
private TextView textView;
    public MyTextAdapter(Context context) {
        super(context);
        initView(context);
    }
    public MyTextAdapter(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
}

public MyTextAdapter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
}

/**
 * Every constructor calls this, so each instance holds one TextView; calling it again would add a
 * second one. setTextSize(10) is in sp.
 */
public void initView(Context context){
         textView=new TextView(context);
        textView.setTextColor(AppContextUtils.getColor(R.color.black));
        textView.setTextSize(10);

        addView(textView);
}

/**
 * text must not be null. More than five characters are cut to the first five plus "...", so
 * "abcdefg" becomes "abcde..." while "abcde" stays as it is.
 */
public void setMyText(CharSequence text ){
    Log.e("-----MyText",text.length()+" ----");
    // Length counts chars, so the cut happens on the sixth char, and substring(0, 5) keeps chars 0
    // to 4.
    if(text.length()>5){
        String substring = text.toString().substring(0, 5);
        textView.setText(substring+"...");
    }else {
        textView.setText(text);
    }

}


}
