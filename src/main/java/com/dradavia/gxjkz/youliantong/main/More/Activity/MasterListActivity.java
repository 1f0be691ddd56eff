/*
 * Lists the experts of one category and opens an expert's detail page on tap. initData requests
 * the list for the "industry" extra sent by MasterActivity's grid, sets up the adapter over
 * masters, and the response refills masters in place and notifies the adapter.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.MasterListBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.MasterListAdapter;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人咨询方向分类列表
 */
public class MasterListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MasterListAdapter adapter;

    private List<MasterListBean.InfoBean> masters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_list;
    }

    @Override
    protected void initData() {
        // The reply refills the same masters list the adapter was given, so notifying is enough to
        // redraw; the callback uses adapter, which is assigned a few lines below.
        MasterApi.getMasterList(getIntent().getStringExtra("industry"), "", new MasterApi.MasterListCallback() {
            @Override
            public void onMasterListLoaded(List<MasterListBean.InfoBean> channelList) {
                masters.clear();
                masters.addAll(channelList);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MasterListAdapter(this, masters);
        recyclerView.setAdapter(adapter);

        setupItemClick();
    }

    private void setupItemClick() {
        // The adapter hands back the tapped expert's id, sent as "cuid", the same key
        // MasterActivity's rows use for OthersMasterDetailsActivity.
        adapter.setOnItemClickListener(masterId -> {
            Map<String, String> params = new HashMap<>();
            params.put("cuid", masterId);
            ToActivityUtil.toActivity(MasterListActivity.this, OthersMasterDetailsActivity.class, params);
        });
    }

    @OnClick({R.id.back})
    public void OnViewClicked(View view) {
        // back is the only id bound here; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
