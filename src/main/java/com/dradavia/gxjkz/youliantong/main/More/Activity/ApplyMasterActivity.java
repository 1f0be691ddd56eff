/*
 * Collects an application form (industry, specialty, name, fee, duration and photos) and sends it
 * through MasterApi, closing the screen when the request succeeds. initData starts a one-shot AMap
 * location lookup that prefills the location field, builds the photo grid adapter over
 * mImageItems, and attaches a watcher that keeps the fee text in money form. Photo tiles open the
 * picker or the preview with request codes 100 and 101, and onActivityResult copies the returned
 * list back into mImageItems, which both the adapter and the submit step read. The location client
 * made in initData is stopped and released in onDestroy, so initData has to run first.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.ImagePickerAdapter;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ApplyMasterActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener, PopupHelper.OnIndustrySelectListener {

    @BindView(R.id.industry)
    TextView mTvIndustry;
    @BindView(R.id.location)
    EditText mEtLocation;
    @BindView(R.id.achievement)
    EditText mEtAchievement;
    @BindView(R.id.specialty)
    EditText mEtSpecialty;
    @BindView(R.id.money)
    EditText mEtMoney;
    @BindView(R.id.showPop)
    RelativeLayout mRlShowPop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.time)
    EditText mEtTime;
    @BindView(R.id.submit)
    TextView mTvSubmit;
    @BindView(R.id.name)
    EditText mEtName;

    /**
     * Adapter for the photo grid; it is built over mImageItems and shows at most mMaxImageCount
     * photos.
     */
    private ImagePickerAdapter mImageAdapter;
    /**
     * 照片最大数量
     */
    private int mMaxImageCount = 8;
    /**
     * Refilled from mImageItems on each submit tap, so it holds the paths of the photos shown at
     * that moment.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * 相册选中的列表
     */
    ArrayList<com.lzy.imagepicker.bean.ImageItem> mPickedImages = null;

    /**
     * Backing list the adapter was created with; it is cleared and refilled in place rather than
     * replaced, so the adapter and the submit loop keep seeing the same instance. mPickedImages,
     * above, holds the last list returned by the picker or the preview and is handed back to the
     * picker as its preselection.
     */
    private ArrayList<com.lzy.imagepicker.bean.ImageItem> mImageItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_master;
    }

    @Override
    protected void initData() {
        initLocation();
        mImageItems = new ArrayList<>();
        // 创建适配器
        mImageAdapter = new ImagePickerAdapter(this, mImageItems, mMaxImageCount);
        mImageAdapter.setOnItemClickListener(this);
        //点击监听
        //设置Recyclerview
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mImageAdapter);

        //收费金额输入框间隔判断
        setupMoneyWatcher();
    }

    /**
     * Keeps the fee text in money form after each edit: at most two decimals, a lone "." becomes
     * "0.", and a leading 0 may only be followed by a point. Each setText here fires the watcher
     * again, and that second pass finds nothing left to change, so the recursion stops after one
     * round.
     */
    private void setupMoneyWatcher() {
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().contains(".")) {
                    // Digits after the point equal length - 1 - index; for "12.345" that is 6 - 1
                    // - 2 = 3, which is more than 2, so the text is cut at index + 3 and becomes
                    // "12.34".
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        mEtMoney.setText(charSequence);
                        mEtMoney.setSelection(charSequence.length());
                    }
                }
                // Matches only a text that is just "."; it becomes "0." with the cursor after the
                // point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    mEtMoney.setText(charSequence);
                    mEtMoney.setSelection(2);
                }

                // "05" or "00" is cut back to "0", while "0.5" is kept because its second
                // character is the point.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        mEtMoney.setText(charSequence.subSequence(0, 1));
                        mEtMoney.setSelection(1);
                    }
                }
            }

        });
    }

    private AMapLocationClient mLocationClient;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止定位
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the add tile and opens the picker with request code 100; any other
        // position opens the preview at that index, where photos can be deleted, with request code
        // 101.
        switch (position) {
            case -1:
                // The photos shown go in preselected and the result replaces them, so the limit is
                // the whole 8.
                ImagePicker.getInstance().setSelectLimit(mMaxImageCount);
                //打开选择,本次允许选择的数量
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Passing the current picks as "IMAGES" makes the picker open with them already
                // ticked.
                intent.putExtra("IMAGES", mPickedImages);
                startActivityForResult(intent, 100);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and returns whatever is left
                // after deletions under the same key.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) mImageAdapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, 101);
                break;
        }
    }

    /**
     * Picker results arrive with RESULT_CODE_ITEMS under "extra_result_items", and preview results
     * arrive with RESULT_CODE_BACK under "extra_image_items"; each is checked against its own
     * request code. The returned list becomes mPickedImages and replaces the contents of
     * mImageItems, so a photo deleted in the preview is no longer preselected the next time the
     * picker opens. Any other result code leaves the photos as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                mPickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (mPickedImages != null) {
                    mImageItems.clear();
                    mImageItems.addAll(mPickedImages);
                    mImageAdapter.setImages(mImageItems);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                mPickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (mPickedImages != null) {
                    mImageItems.clear();
                    mImageItems.addAll(mPickedImages);
                    mImageAdapter.setImages(mImageItems);
                }
            }
        }
    }

    private Handler mHandler = new Handler();

    @OnClick({R.id.back, R.id.layout_industry, R.id.showPop, R.id.submit})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_industry:
                KeyboardUtil.hideKeyboard(this, mEtSpecialty);
                // Hides the keyboard from the specialty field first, then shows the industry popup
                // 100 ms later, anchored to mRlShowPop; the choice comes back through
                // onIndustrySelected.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupHelper.showSelectIndustryPop(ApplyMasterActivity.this, mRlShowPop, ApplyMasterActivity.this);
                    }
                }, 100);
                break;

            case R.id.showPop:
                Toast("申请说明");
                break;

            // The checks run in this order, and the first one that fails shows its toast and
            // stops: industry, specialty, name, fee, fee cap, duration, minimum duration. The
            // location and achievement text are only read and logged.
            case R.id.submit:
                imagePaths.clear();
                for (int i = 0; i < mImageItems.size(); i++) {
                    ImageItem resultImage = mImageItems.get(i);
                    imagePaths.add(resultImage.path);
                    Log.i("点击提交",resultImage.path);
                }

                String strLocation = mEtLocation.getText().toString().trim();
                String strAchievement = mEtAchievement.getText().toString().trim();
                String strSpecialty = mEtSpecialty.getText().toString().trim();
                String strMoney = mEtMoney.getText().toString().trim();
                String strIndustry = mTvIndustry.getText().toString().trim();
                String strTime = mEtTime.getText().toString().trim();
                String strName = mEtName.getText().toString().trim();

                Log.i("点击提交", "    location:" + strLocation + "    achievement:" + strAchievement
                        + "    specialty:" + strSpecialty + "    money:" + strMoney);

                if (TextUtils.isEmpty(strIndustry)) {
                    Toast("请选择所属行业");
                    break;
                }
                if (TextUtils.isEmpty(strSpecialty)) {
                    Toast("请输入您的特长");
                    break;
                }
                // A fee that can't be parsed leaves charge at 0, so the empty-or-zero check below
                // reports it.
                double charge = 0d;
                try {
                    charge = Double.parseDouble(strMoney);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(strName)){
                    Toast("请输入真实姓名");
                    break;
                }
                if (TextUtils.isEmpty(strMoney) || charge <= 0.00d) {
                    Toast("请输入收费金额");
                    break;
                }
                // This second parse can't throw, because a fee that failed to parse was already
                // stopped by the charge <= 0 check. For example, "5000" passes and "5000.01" is
                // refused.
                if (Double.parseDouble(strMoney) > 5000) {
                    Toast("最多5000可币");
                    break;
                }

                if (TextUtils.isEmpty(strTime)) {
                    Toast("请输入收费时长");
                    break;
                }
                // The duration must be a whole number of at least 5: "4" gets the minimum message,
                // while "5.5" or "abc" fails parseInt and gets the duration prompt again.
                try {
                    if (Integer.parseInt(strTime) < 5) {
                        Toast("最少5分钟");
                        break;
                    }
                } catch (NumberFormatException e) {
                    Toast("请输入收费时长");
                    break;
                }

                // The fee and duration are sent as the trimmed strings the user typed, not as the
                // parsed numbers; company and ID card are sent empty.
                Bean loginBean = new Bean();
                loginBean.setUid(UserPrefs.getInstance().getUserUid());
                loginBean.setToken(UserPrefs.getInstance().getToken());
                loginBean.setIndustry(strIndustry);
                loginBean.setLabel(strSpecialty);
                loginBean.setPrice(strMoney);
                loginBean.setCompany("");
                loginBean.setIDcard("");
                loginBean.setName(strName);
                loginBean.setPermins(strTime);
                // The button is disabled before the request goes out, so a second tap can't send
                // the application twice; a refusal enables it again.
                mTvSubmit.setEnabled(false);
                MasterApi.applyMasterWithPhotos(loginBean, imagePaths, new MasterApi.ApplyCallback() {
                    @Override
                    public void onSuccess() {
                        //申请成功
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast(msg);
                        mTvSubmit.setEnabled(true);
                    }
                });
                break;
        }

    }


    /**
     * Called by the industry popup; the submit check reads this text back from mTvIndustry.
     */
    @Override
    public void onIndustrySelected(String industry) {
        mTvIndustry.setText(industry);
    }


    /**
     * Requests one high-accuracy fix; the listener writes only the city into the location field,
     * which the user can still edit.
     */
    private void initLocation() {
        //创建定位客户端
        mLocationClient = new AMapLocationClient(this);
        //创建定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否只定位一次
        option.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //设置定位监听回调
        mLocationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功
                    String city = aMapLocation.getCity();
                    String region = aMapLocation.getCountry();
                    String province = aMapLocation.getProvince();
                    String county = aMapLocation.getDistrict();
                    com.zaaach.citypicker.utils.StringUtils.extractLocation(city, county);
                    Log.i("-=-=-=-=", "\r\n---------city:" + city + "\r\n---------district:" + county + "\r\n---------country:" + region + "\r\n---------province:" + province);

                    //地址信息
                    mEtLocation.setText(city);
                    // The empty check keeps a null city away from length(); a non-empty city puts
                    // the cursor at its end.
                    mEtLocation.setSelection(TextUtils.isEmpty(city) ? 0 : city.length());
                } else {
                    // On failure the field is left as it is and the user fills it in by hand.
                    Log.i("-=-=-=-=", "定位失败");

                }
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }
}
