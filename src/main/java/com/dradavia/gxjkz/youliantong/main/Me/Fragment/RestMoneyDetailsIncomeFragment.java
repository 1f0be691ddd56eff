/*
 * Fills a vertical RecyclerView with twenty numbered income text rows. The recycler view is
 * supplied through the @BindView field by RestMoneyDetailsIncomeFragment_ViewBinding from the view
 * inflated here.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.RestMoneyDetailsIncomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RestMoneyDetailsIncomeFragment extends BaseFragment {
    /**
     * Left package-private so the binding class can set it. initView depends on that binding
     * having already run.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RestMoneyDetailsIncomeAdapter adapter;
    private List<String> items = new ArrayList<>();

    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_rest_details_income, null);
    }

    @Override
    public void initView() {
        // Builds labels numbered 1 through 20 from the loop index plus one. Since items is never
        // cleared, each further initView call appends another 20.
        for (int i = 0; i < 20; i++) {
            items.add("收入第" + (i + 1) + "条数据");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RestMoneyDetailsIncomeAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
