/*
 * Shows the details of one entry. The avatar comes from the URL stored in the user preferences
 * singleton. The time, address, name and text come from string extras on the launching intent.
 * ButterKnife fills the view fields in onCreate through the generated
 * DialogContentActivity_ViewBinding.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

public class DialogContentActivity extends BaseActivity {

    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.didian)
    TextView didian;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.userimg)
    ImageView userimg;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyuecontent;
    }

    @Override
    protected void initData() {
        // The avatar URL is read from the stored preferences, not the intent, so every entry shows
        // the same saved user image.
        String UTL = UserPrefs.getInstance().getImageUrl();


        ImageLoaderUtils.displayImage(AppContextUtils.getAppContext(), userimg, UTL, ImageLoaderUtils.buildDisplayOptions());
        String usertime = getIntent().getStringExtra("time");
        String home = getIntent().getStringExtra("address");
        String usernames = getIntent().getStringExtra("name");
        String usernamees = getIntent().getStringExtra("text");
        // If the "address" extra is absent, home is null and string concatenation yields the label
        // followed by "null".
        String didian=  "地点: "+home;
        this.didian.setText(didian);
        text.setText(usernamees);
        username.setText(usernames);
        time.setText(usertime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @BindView fields. Any id missing from the layout makes binding throw
        // instead of leaving a null field.
        ButterKnife.bind(this);
    }
}
