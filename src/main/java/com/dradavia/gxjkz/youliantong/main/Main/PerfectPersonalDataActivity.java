/*
 * Collects the first page of profile details (industry, hobby, location) and passes them on to
 * PerfectPersonalDataNextActivity. The location field is prefilled from a one-shot AMap location
 * fix each time the screen resumes. The save button is enabled only while all three watched fields
 * hold non-blank text. Clicking it forwards those values, plus realName and contactsLabel from the
 * launching intent, as string extras. The back key is swallowed, so the screen closes only when
 * the EventBus message 18031300 posted by the next page arrives.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerfectPersonalDataActivity extends BaseActivity {

    @BindView(R.id.industry)
    EditText mEtIndustry;
    @BindView(R.id.hobby)
    EditText mEtHobby;
    @BindView(R.id.location)
    EditText mEtLocation;
    @BindView(R.id.unit)
    EditText mEtUnit;
    @BindView(R.id.mainProduct)
    EditText mEtMainProduct;
    @BindView(R.id.job)
    EditText mEtJob;
    @BindView(R.id.birthday)
    EditText mEtBirthday;
    @BindView(R.id.save)
    TextView mTvSave;

    /**
     * Read from the launching intent in initData and forwarded untouched to the next page;
     * getStringExtra yields null when an extra is absent, replacing the "" default.
     */
    private String realName = "";
    private String contactsLabel = "";
    /**
     * Recreated on every onResume; onDestroy stops and releases whichever client is current at
     * that time.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before bindTextWatchers, because the watchers attach to the bound
        // EditText fields.
        ButterKnife.bind(this);
        bindTextWatchers();
        // Registration is needed so onEventMainThread can receive the close message; it is undone
        // in onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_personal_data;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        realName = intent.getStringExtra("realName");
        contactsLabel = intent.getStringExtra("contactsLabel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen requests a new fix, which can
        // overwrite a location the user typed.
        initLocation();
    }

    private void initLocation() {
        // Releases the previous client before replacing it, so repeated resumes do not leave
        // earlier clients running.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, so the listener fires for one result per startLocation call.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // 0 定位成功
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        com.zaaach.citypicker.utils.StringUtils.extractLocation(city, district);
                        Log.i("-=-=-=-=", "定位成功city:" + city + "---------district:" + district);
                        // Only the city is written to the field, and setText fires the location
                        // watcher, which re-evaluates the save button.
                        mEtLocation.setText(city);
                    } else {
                        // On failure the field is left as it was, so the user can still type a
                        // location by hand.
                        Log.i("-=-=-=-=", "定位失败");
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * Only industry, hobby and location drive the save button; the other bound fields play no part
     * in enabling it.
     */
    private void bindTextWatchers() {
        mEtIndustry.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }
        });
        mEtHobby.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }
        });
        mEtLocation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }
        });
    }

    /**
     * Each value is trimmed before the check, so a hobby of "  " counts as empty and keeps the
     * button disabled.
     */
    private void updateSaveButton() {
        String industry = mEtIndustry.getText().toString().trim();
        String hobby = mEtHobby.getText().toString().trim();
        String location = mEtLocation.getText().toString().trim();
        if (!TextUtils.isEmpty(industry) && !TextUtils.isEmpty(hobby) && !TextUtils.isEmpty(location)) {
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Keys here must match the names PerfectPersonalDataNextActivity.initData reads
                // with getStringExtra.
                Map<String, String> map = new HashMap<String, String>();
                map.put("location", mEtLocation.getText().toString().trim());
                map.put("industry", mEtIndustry.getText().toString().trim());
                map.put("hobby", mEtHobby.getText().toString().trim());
                map.put("realName", realName);
                map.put("contactsLabel", contactsLabel);
                ToActivityUtil.toActivity(this, PerfectPersonalDataNextActivity.class, map);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as handled, so the default back behaviour never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.what) {
            // 18031300 is posted by PerfectPersonalDataNextActivity after a successful profile
            // update, so this page leaves the back stack once the flow completes.
            case 18031300:
                this.finish();
                break;
        }
    }
}
