/*
 * Lists twenty numbered text rows in a vertical RecyclerView. The view comes from the @BindView
 * field, which RestMoneyDetailsAllFragment_ViewBinding fills from the inflated layout.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.RestMoneyDetailsAllAdapter;

import java.util.ArrayList;
import java.util.List;

public class RestMoneyDetailsAllFragment extends BaseFragment {
    /**
     * Package-private so the binding class in this package can assign it. It is null until that
     * binding runs, and initView needs it already set.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RestMoneyDetailsAllAdapter adapter;
    private List<String> items = new ArrayList<>();

    @Override
    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_rest_details_all, null);
    }

    @Override
    public void initView() {
        // items is never cleared, so each call to initView adds another 20 rows. Numbers start at
        // 1: index 0 gives row 1 and index 19 gives row 20.
        for (int i = 0; i < 20; i++) {
            items.add("全部第" + (i + 1) + "条数据");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RestMoneyDetailsAllAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
