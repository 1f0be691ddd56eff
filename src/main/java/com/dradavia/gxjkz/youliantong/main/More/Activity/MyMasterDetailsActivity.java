/*
 * Shows the current user's own master profile, lets the user edit it, and sends the changes or a
 * withdrawal to the server. initData attaches an empty photo adapter, asks MasterApi for the
 * profile and wires grid taps. The response goes to showMasterInfo, which fills the fields and
 * locks the form unless verify equals 1. It also refills photoUrls, a list that both the adapter
 * and the big-picture viewer read. OnViewClicked validates the form before calling
 * modifyMasterInfo, and the industry popup reports its choice back through onIndustrySelected.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.QuestionImageAdapter;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class MyMasterDetailsActivity extends BaseActivity implements PopupHelper.OnIndustrySelectListener {
    /**
     * Created with the activity and used only to delay showing the industry popup.
     */
    Handler handler = new Handler();
    @BindView(R.id.industry)
    TextView mTvIndustry;
    @BindView(R.id.specialty)
    EditText mEtSpecialty;
    @BindView(R.id.money)
    EditText mEtMoney;
    @BindView(R.id.submit)
    TextView mTvSubmit;
    @BindView(R.id.layout_industry)
    LinearLayout mLayoutIndustry;
    @BindView(R.id.showPop)
    RelativeLayout mRlShowPop;
    @BindView(R.id.revoke)
    TextView mTvRevoke;
    @BindView(R.id.time)
    TextView mTvPermins;
    @BindView(R.id.gridView)
    MyGridView gridView;

    // 主图列表
    private List<String> photoUrls = new ArrayList<>();

    /**
     * Wraps photoUrls itself, so changes to that list appear after notifyDataSetChanged.
     */
    private QuestionImageAdapter adapter;

    /**
     * Verify status from the last profile response; it stays 0 until a response arrives.
     */
    private int verifyStatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_master_details;
    }

    @Override
    protected void initData() {

        adapter = new QuestionImageAdapter(this, photoUrls);
        gridView.setAdapter(adapter);

        // The result arrives through the callback, so the fields stay empty and the grid has no
        // items until then.
        MasterApi.getMasterSelfInfo(bean -> showMasterInfo(bean));
        setupGridClick();
    }

    private void setupGridClick() {
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LookBigPictureActivity.class);
            // The cast works because photoUrls is created as an ArrayList. The position is sent as
            // text, so tapping the third image sends "2".
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) photoUrls);
            intent.putExtra("position", "" + position);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });
    }

    private void showMasterInfo(MasterSelfInfoBean.InfoBean bean) {
        // Status 1 labels submit as save and hides revoke. Any other value, 0 included, disables
        // submit and every input and shows the revoke button.
        verifyStatus = bean.getVerify();

        String industry = bean.getIndustry();
        mTvIndustry.setText(industry);
        mEtMoney.setText("" + bean.getPrice());
        mTvPermins.setText("" + bean.getPermins());
        mEtSpecialty.setText(bean.getLabel());

        // 处理按钮状态
        if (verifyStatus == 1) {
            mTvSubmit.setText("保存");
            mLayoutIndustry.setEnabled(true);
            mTvRevoke.setVisibility(View.GONE);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setText("审核中");

            // 设置按钮状态
            mEtSpecialty.setEnabled(false);
            mEtMoney.setEnabled(false);
            mTvPermins.setEnabled(false);
            mLayoutIndustry.setEnabled(false);

            mTvRevoke.setVisibility(View.VISIBLE); // 显示撤销
        }

        // 设置相册
        List<String> photos = bean.getPhotos();
        // A null or empty photo list leaves photoUrls as it was, so images already shown stay.
        if (photos != null && !photos.isEmpty()) {
            // Clearing first keeps a repeated response from adding the same URLs twice.
            photoUrls.clear();
            for (int i = 0; i < photos.size(); i++) {
                // Each stored photo key is prefixed with the picture host (setting ylt.image.url).
                photoUrls.add(System.getProperty("ylt.image.url", "http://cdn.example/") + photos.get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back, R.id.layout_industry, R.id.submit, R.id.revoke})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_industry:
                KeyboardUtil.hideKeyboard(this, mEtSpecialty);
                // The popup appears 100 ms after the keyboard-hide call rather than at once. This
                // activity is passed both as the context and as the listener that receives the
                // chosen industry.
                handler.postDelayed(() -> PopupHelper.showSelectIndustryPop(this, mRlShowPop, this), 100);
                break;
            case R.id.submit:
                String specialty = mEtSpecialty.getText().toString().trim();
                String moneyStr = mEtMoney.getText().toString().trim();
                String industry = mTvIndustry.getText().toString().trim();
                String timeStr = mTvPermins.getText().toString().trim();

                // Checks run in the order industry, specialty, price, duration. The first failure
                // shows its toast and stops the submit.
                if (TextUtils.isEmpty(industry)) {
                    Toast("请选择所属行业");
                    return;
                }
                if (TextUtils.isEmpty(specialty)) {
                    Toast("请输入您的特长");
                    return;
                }
                double money = 0;
                // Text that cannot be parsed, such as "abc", leaves money at 0, so it fails the
                // check below just like "0" or an empty field does; "0.5" passes.
                try {
                    money = Double.parseDouble(moneyStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(moneyStr) || money <= 0) {
                    Toast("请输入收费金额");
                    return;
                }
                if (TextUtils.isEmpty(timeStr)) {
                    Toast("请输入收费时长");
                    return;
                }

                // Duration must be a whole number of at least 5. "3" gets the minimum-time toast,
                // while "4.5" or "ten" fail parsing and get the duration toast.
                try {
                    int time = Integer.parseInt(timeStr);
                    if (time < 5) {
                        Toast("最少5分钟");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Toast("请输入收费时长");
                    return;
                }

                Bean b = new Bean();
                b.setUid(UserPrefs.getInstance().getUserUid());
                b.setToken(UserPrefs.getInstance().getToken());
                // The price is sent as the trimmed text the user typed, not as the parsed double.
                b.setPrice(moneyStr);
                b.setCompany("");
                b.setIndustry(industry);
                b.setLabel(specialty); // 特长
                b.setPermins(timeStr);
                // finish is passed as the callback, so the screen closes when MasterApi invokes
                // it.
                MasterApi.modifyMasterInfo(b, () -> finish());
                break;
            case R.id.revoke:
                // The screen closes through the callback, the same way as after a save.
                MasterApi.revokeApply(() -> finish());
                break;
            default:
                break;
        }
    }

    @Override
    public void onIndustrySelected(String industry) {
        // Called by the industry popup. The text set here is the industry that submit reads.
        mTvIndustry.setText(industry);
    }
}
