/*
 * Provides a screen that deletes a registered user by phone and type, triggers a prize-coin
 * submission, and lists and removes blacklist entries. initData attaches the click listeners,
 * requests the blacklist and then creates the adapter. blackListItems is the single list shared by
 * the fetch callback, the adapter and the delete handler. Each row's delete view calls back into
 * onResult through IntCallback. onResult removes the entry on the server, then from
 * UserNameCache.strangerBeans and the local list.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.BlackListBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.youliantong.network.QuestionRepository;

import java.util.ArrayList;
import java.util.List;

public class TestDeleteUserActivity extends BaseActivity implements IntCallback {


    @BindView(R.id.tel)
    EditText mEtTel;
    @BindView(R.id.type)
    EditText mEtType;
    @BindView(R.id.delete)
    TextView mTvDelete;
    @BindView(R.id.chongzhi)
    TextView chongzhi;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter reads this list directly instead of keeping a copy, so every change must be
     * followed by a notify call.
     */
    List<BlackListBean.InfoBean> blackListItems = new ArrayList<>();
    MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_delete_user;
    }

    @Override
    protected void initData() {
        bindListeners();
        setupRecyclerView();
    }

    private void bindListeners() {
        mTvDelete.setOnClickListener(v -> {
            String type = mEtType.getText().toString().trim();
            String tel = mEtTel.getText().toString().trim();

            // The type and phone are passed trimmed and otherwise unchecked. The activity closes
            // once the delete call reports completion.
            MasterApi.deleteRegisteredUser(type, tel , () -> finish());
        });
        chongzhi.setOnClickListener(v -> {
            // The submission is triggered with an empty string and ignores the result.
            QuestionRepository.submitPrizeCoin("");
        });

        // The callback uses adapter, which setupRecyclerView assigns only after this request is
        // made. It therefore relies on the result arriving after initData has finished.
        CircleOfFriendsApi.getBlackList(datas -> {
            blackListItems.clear();
            blackListItems.addAll(datas);
            adapter.notifyDataSetChanged();

        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResult(int position) {

        // The item is looked up by its adapter position and captured, so that the removal inside
        // the async callback acts on that object even if the list changes meanwhile.
        BlackListBean.InfoBean item = blackListItems.get(position);
        CircleOfFriendsApi.removeFromBlackList(item.getId()+"", () -> {
            Toast("");
            // The cached stranger entry keyed by the item's cuid is dropped, when present, once
            // the server confirms the removal.
            if(UserNameCache.strangerBeans.get(item.getCuid()) != null){
                UserNameCache.strangerBeans.remove(item.getCuid());
            }
            // The item is removed by object rather than by index, because the captured position
            // may no longer match after another removal.
            blackListItems.remove(item);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Rows are backed by the outer activity's blackListItems, and delete clicks go to the
     * IntCallback passed in, which is the activity here.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        IntCallback listener;

        private MyAdapter(IntCallback listener) {
            this.listener = listener;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot set to false, so that RecyclerView attaches it
            // itself.
            return new ViewHolder(LayoutInflater.from(TestDeleteUserActivity.this).inflate(R.layout.item_test_delete_black_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BlackListBean.InfoBean bean = blackListItems.get(position);
            holder.idView.setText(bean.getId()+"");

            // The position is captured when the row is bound. notifyDataSetChanged after each
            // removal rebinds the rows, so they get fresh positions.
            holder.deleteView.setOnClickListener(v -> listener.onResult(position));

        }

        @Override
        public int getItemCount() {
            return blackListItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView idView;
            TextView deleteView;

            public ViewHolder(View itemView) {
                super(itemView);
                idView = (TextView) itemView.findViewById(R.id.id);
                deleteView = (TextView) itemView.findViewById(R.id.delete);

            }
        }
    }
}
