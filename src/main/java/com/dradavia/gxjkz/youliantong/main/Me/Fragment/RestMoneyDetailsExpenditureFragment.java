/*
 * Shows twenty numbered expenditure text rows in a vertical RecyclerView. The recycler view comes
 * from the @BindView field, which RestMoneyDetailsExpenditureFragment_ViewBinding assigns from the
 * layout inflated here.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.RestMoneyDetailsExpenditureAdapter;

import java.util.ArrayList;
import java.util.List;

public class RestMoneyDetailsExpenditureFragment extends BaseFragment {
    /**
     * Package-private so the binding class can write it. It must be bound before initView runs, or
     * setLayoutManager fails on null.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RestMoneyDetailsExpenditureAdapter adapter;
    private List<String> items = new ArrayList<>();

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_rest_details_expenditure, null);
    }

    @Override
    public void initView() {
        // The field list is appended to and never cleared, so repeated initView calls grow it by
        // 20 each time. Labels run from 1 to 20.
        for (int i = 0; i < 20; i++) {
            items.add("支出第" + (i + 1) + "条数据");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RestMoneyDetailsExpenditureAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
