package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.gxjkz.youliantong.bean.TabNameInfo;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.TabNameAdapter;
import com.dradavia.gxjkz.youliantong.main.Me.Fragment.RedPackReceivedFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Fragment.RedPackSendFragment;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.youliantong.network.YltApi;

import java.util.Arrays;

/**
 * Red-packet details: tabs of the received and the sent red packets, and sending a new one. A
 * received one opens in the envelope popup.
 */
public class RedPackageDetailActivity extends BaseActivity {
    /**
     * "YES" when opened from an arriving red packet: the first unopened one is shown at once.
     */
    public String showType;
    public RedPackReceivedFragment receivedFragment = new RedPackReceivedFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_detail;
    }

    @Override
    protected void initData() {
        showType = getIntent().getStringExtra("is_show");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TabNameAdapter(getSupportFragmentManager(), Arrays.asList(
                new TabNameInfo("收到的红包", receivedFragment), new TabNameInfo("发出的红包", new RedPackSendFragment()))));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(v -> ToActivityUtil.toActivity(this, AddNewRedPackActivity.class));
        // The send screen weighs the amount against the cached balance.
        YltApi.fetchYuEr(yuEr -> UserPrefs.getInstance().setUserMoney(yuEr.getInfo().getBalance() + ""));
    }

    public void showEnvelopeInfo(GetAllEnvelopeBean.InfoBean envelope) {
        PopupHelper.showGetEnvelopePop(this, envelope);
    }
}
