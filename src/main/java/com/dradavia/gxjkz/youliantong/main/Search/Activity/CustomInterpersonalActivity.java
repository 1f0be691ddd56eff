/*
 * Shows contact chains found for a user and lets the selected chains be saved. initData reads the
 * uid and keyword extras, requests the contacts for uid and hands the result to
 * CustomInterpersonalView; a failed request goes to a no-op callback. The save button sends each
 * selected chain's path under a title built from the current time and the keyword. On each
 * successful save it opens the history screen and closes this one.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.customView.CustomInterpersonalView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.List;

public class CustomInterpersonalActivity extends BaseActivity {
    @BindView(R.id.customView)
    CustomInterpersonalView customView;
    /**
     * Overwritten from the keyword intent extra in initData; getStringExtra yields null if the
     * extra is absent.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_interpersonal;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        keyword = intent.getStringExtra("keyword");
        customView.uid = keyword;
        ContactRequests.findContacts(uid,
                contacts -> customView.setContacts(this, contacts),
                NoOpCallback.INSTANCE);

    }

    @OnClick({R.id.back, R.id.history, R.id.save})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.history:
                ToActivityUtil.toActivity(CustomInterpersonalActivity.this, HistoryContactsChainActivity.class);
                break;
            case R.id.save:
                long muu = System.currentTimeMillis();
                // Example: a clock of 1234 and the keyword abc give the title 1234@abc; a null
                // keyword is written as the text null.
                String title = muu+"@"+ keyword;
                // Records whether any chain was selected; stays false when the view or its list is
                // null, the list is empty, or nothing is selected.
                boolean b = false;
                if(customView != null && customView.infoList != null && !customView.infoList.isEmpty()){
                    List<FindContacts.InfoBean> infoList = customView.infoList;
                    for(int i = 0 ; i < infoList.size() ; i++){
                        if(infoList.get(i).isSelected()){
                            b = true;
                            // One save request per selected chain, all under the same title; each
                            // completion callback opens the history screen and finishes the
                            // activity.
                            EnvelopeApi.saveContactPath(title, infoList.get(i).getPath(), () -> {
                                    ToActivityUtil.toActivity(CustomInterpersonalActivity.this, HistoryContactsChainActivity.class);
                                    finish();
                                });
                        }
                    }
                }
                if(!b){
                    // Toast prompt asking the user to pick a chain before saving.
                    Toast("请选择一条关系链之后再保存");
                }
                break;
            default:
                break;
        }
    }
}
