/*
 * Lists income or expense records for the current year. The "type" intent extra picks the title:
 * "-1" means expenses, and any other non-empty value means income. That type and the year are
 * passed to PaymentApi.fetchMoneyUseDetails. The callback replaces the contents of details, the
 * list the adapter shares, and refreshes it; without a type nothing is fetched and the list stays
 * empty.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.MoneyUseDetailBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.MoneyUseDetailAdapter;
import com.dradavia.youliantong.network.PaymentApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description: 收支明细界面
 */

public class MoneyUseDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView mTvTitle;
    private MoneyUseDetailAdapter adapter;
    /**
     * Created here and handed to the adapter, so it is changed in place and never replaced.
     */
    private List<MoneyUseDetailBean.InfoBean.DetailBean> details = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_use_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        // Runs before the fetch so the adapter exists when the callback refreshes it.
        initRecycler();
        if (!TextUtils.isEmpty(type)) {
            //设置标题 支出明细或者收入明细
            if ("-1".equals(type)) {
                mTvTitle.setText("支出明细");
            } else {
                mTvTitle.setText("收入明细");
            }
            //获取数据
            PaymentApi.fetchMoneyUseDetails(type, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), (PaymentApi.MoneyUseDetailCallback) list -> {
                // An empty result leaves whatever the list already shows.
                if (!list.isEmpty()) {
                    details.clear();
                    details.addAll(list);
                    adapter.notifyDataSetChanged();
                }
    }   );
}
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoneyUseDetailAdapter(this, details);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back})
    public void OnViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
