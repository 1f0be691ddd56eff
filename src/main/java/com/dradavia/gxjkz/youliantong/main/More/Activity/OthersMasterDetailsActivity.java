/*
 * Shows another user's master profile as read-only text and opens a chat with that master.
 * initData reads the master id from the "cuid" extra and requests the profile. When the response
 * arrives, it reveals the hidden content layout and copies the values into the views. The name and
 * photo are kept in fields so that a consult click can pass them, together with the id, to
 * MasterChatActivity.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class OthersMasterDetailsActivity extends BaseActivity {
    @BindView(R.id.head)
    ImageView mIvHead;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.money)
    TextView mTvMoney;
    @BindView(R.id.all_time)
    TextView mTvAllTime;
    @BindView(R.id.label)
    TextView mTvLabel;
    @BindView(R.id.address)
    TextView mTvAddress;
    @BindView(R.id.consult)
    TextView mTvConsult;
    @BindView(R.id.access)
    TextView mTvAccess;
    @BindView(R.id.zan)
    TextView mTvZan;
    @BindView(R.id.cai)
    TextView mTvCai;
    @BindView(R.id.chengjiu)
    TextView mTvChengjiu;
    @BindView(R.id.techang)
    TextView mTvTechang;
    @BindView(R.id.hangye)
    TextView mTvHangye;
    @BindView(R.id.zhiwu)
    TextView mTvZhiwu;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * initData sets masterId, and bindMasterInfo sets the name and photo. Before the profile
     * response arrives, the name and photo are still null.
     */
    private String masterName, masterPhoto, masterId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_master_details;
    }

    @Override
    protected void initData() {

        masterId= getIntent().getStringExtra("cuid");
        // The request uses the id exactly as read from the intent, null included if the extra is
        // absent.
        MasterApi.getOtherMasterInfo(masterId, bean -> {
            // The content layout becomes visible only once the data has arrived.
            layout.setVisibility(View.VISIBLE);
            bindMasterInfo(bean);
        });
    }

    public void bindMasterInfo(MasterSelfInfoBean.InfoBean bean) {
        masterName = bean.getName();
        masterPhoto = bean.getPhoto();

        // A null or empty name shows a fixed default name instead.
        mTvName.setText(TextUtils.isEmpty(bean.getName()) ? "达人" : bean.getName());
        mTvMoney.setText(bean.getPrice() + "");
        mTvAllTime.setText(bean.getPermins());
        mTvAccess.setText(bean.getAccess() + "");

        mTvZan.setText(bean.getPraise() + "");
        mTvCai.setText(bean.getCritique() + "");

        // The literal text "null" is treated like an empty value, so a server value of "null"
        // shows a blank instead of the word.
        mTvHangye.setText(TextUtils.isEmpty(bean.getIndustry()) || "null".equals(bean.getIndustry()) ? "" : bean.getIndustry());
        // The same label value, with the same "null" handling, fills mTvZhiwu, mTvLabel and
        // mTvTechang.
        mTvZhiwu.setText(TextUtils.isEmpty(bean.getLabel()) || "null".equals(bean.getLabel()) ? "" : bean.getLabel());
        mTvLabel.setText(TextUtils.isEmpty(bean.getLabel()) || "null".equals(bean.getLabel()) ? "" : bean.getLabel());
        mTvTechang.setText(TextUtils.isEmpty(bean.getLabel()) || "null".equals(bean.getLabel()) ? "" : bean.getLabel());
    }

    @OnClick({R.id.back, R.id.consult})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.consult:
                Map<String, String> map = new HashMap<>();
                map.put("to_user", masterId);
                map.put("name", masterName);
                // The photo falls back to an empty string when it is null or empty; the name has
                // no such fallback.
                map.put("photo", TextUtils.isEmpty(masterPhoto) ? "" : masterPhoto);
                // The chat mode depends on whether the current user is a master: "master->master"
                // if so, otherwise "common->master".
                map.put("master", UserPrefs.getInstance().isMySelfIsMaster() ? "master->master" : "common->master");
                ToActivityUtil.toActivity(this, MasterChatActivity.class, map);
                break;
            default:
                break;
        }
    }
}
