/*
 * Shows the connection chains found for the user id passed in the launching intent, plus any
 * envelope amounts attached to them. initData asks ContactRequests.findContacts for the chains,
 * and the result comes back in onContacts. onContacts stores the result in findContacts, renames
 * the steps of each path and posts message 0, so the handler builds an InterpersonalView from the
 * info list. It also starts a thread that asks ContactRequests.openEnvelope for each entry with an
 * envelope id; those replies arrive in onHongBao. The handler, the worker threads and the send
 * click all read the shared findContacts field, so none of them may run before onContacts has set
 * it.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.bean.HongBao;
import com.dradavia.gxjkz.youliantong.customView.InterpersonalView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.BitmapUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/*
 * 人脉连界面
 */

public class InterpersonalActivity extends BaseActivity implements ContactRequests.ContactsCallback, ContactRequests.FindCallback, ContactRequests.HongBaoCallback {
    /**
     * Null until the first onContacts call; each later call replaces it.
     */
    FindContacts findContacts;
    @BindView(R.id.customCurveChart1)
    LinearLayout customCurveChart1;
    private InterpersonalView interpersonalView;
    private Gson gson = new Gson();
    private String keyword = "";
    HongBao hongBao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interpersonal;
    }

    @BindView(R.id.customView)
    InterpersonalView customView;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        // Can be null when the launching intent has no "keyword" extra.
        keyword = intent.getStringExtra("keyword");
        // The activity itself is passed for both callback parameters, so the reply comes back to
        // onContacts.
        ContactRequests.findContacts(uid, this, this);
    }

    @Override
    public void onContacts(FindContacts findContacts) {
        Log.i("人脉连", gson.toJson(findContacts));
        this.findContacts = findContacts;
        // Reset so the count covers only this result. Example: two entries with paths of 3 and 2
        // steps, plus one with a null path, give 5.
        count = 0;
        for (int i = 0; i < findContacts.getInfo().size(); i++) {
            if (findContacts.getInfo().get(i).getPath() == null) {
                continue;
            }
            for (int j = 0; j < findContacts.getInfo().get(i).getPath().size(); j++) {

                // The first step of each path is given the current user's nickname, and every
                // later step gets "". The send click skips empty names, so only the first Bean of
                // a chain receives a name.
                if (j == 0) {
                    findContacts.getInfo().get(i).getPath().get(0).setName(UserPrefs.getInstance().getNickname());
                } else {
                    findContacts.getInfo().get(i).getPath().get(j).setName("");
                }
                count++;
            }
        }

        // The view is built in handleMessage rather than here, so it is created on the handler's
        // looper thread.
        handler.sendEmptyMessage(0);
        Log.e("所有的size: ", "" + count);

        // Envelope requests are issued off the callback's thread, one per entry that has an
        // envelope id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadEnvelopes();
            }
        }).start();

    }

    public void loadEnvelopes() {
        for (int i = 0; i < findContacts.getInfo().size(); i++) {
            if (findContacts.getInfo().get(i).getEnvelope_id() != null) {
                ContactRequests.openEnvelope(findContacts.getInfo().get(i).getEnvelope_id(), this);
            }
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Message
     * 0 builds the chain view, message 2 loads portraits, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each message 0 adds another view, so repeated onContacts calls stack views
                    // in the container.
                    interpersonalView = new InterpersonalView(InterpersonalActivity.this, findContacts.getInfo());
                    customCurveChart1.addView(interpersonalView);
                    break;
                case 2:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Portraits are loaded on a worker thread. Only steps with a non-null
                            // photo path get a bitmap set on them.
                            for (int i = 0; i < findContacts.getInfo().size(); i++) {
                                if (findContacts.getInfo().get(i).getPath() != null) {

                                    for (int j = 0; j < findContacts.getInfo().get(i).getPath().size(); j++) {

                                        if (findContacts.getInfo().get(i).getPath().get(j).getPortrait_photo() != null) {
                                            String headPath = findContacts.getInfo().get(i).getPath().get(j).getPortrait_photo();
                                            Bitmap bitmap = BitmapUtils.loadBitmap(AppContextUtils.getAppContext(), headPath);
                                            findContacts.getInfo().get(i).getPath().get(j).setUserbitmap(bitmap);
                                        }
                                    }
                                }

                            }
                        }
                    }).start();

                    Log.e("---", "开始显示");

                    break;
            }

        }
    };

    /**
     * Total path steps in the latest result; it is only logged.
     */
    int count = 0;

    @OnClick({R.id.back, R.id.send})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                // Does nothing until a result with at least one entry has arrived.
                if (findContacts == null || findContacts.getInfo().isEmpty()) {
                    break;
                }
                // Only the first entry's path is turned into Beans.
                List<FindContacts.InfoBean.PathBean> paths = findContacts.getInfo().get(0).getPath();
                List<Bean> chains_json = new ArrayList<>();
                for (int j = 0; j < paths.size(); j++) {
                    FindContacts.InfoBean.PathBean pathBean = paths.get(j);
                    Bean bean = new Bean();
                    // Each field is copied only when it is non-empty; otherwise the Bean keeps its
                    // default value.
                    if (!TextUtils.isEmpty(pathBean.getUid())) {
                        bean.setUid(pathBean.getUid());

                    }
                    if (!TextUtils.isEmpty(pathBean.getName())) {

                        bean.setName(pathBean.getName());
                    }
                    if (!TextUtils.isEmpty(pathBean.getRid())) {

                        bean.setRid(pathBean.getRid());
                    }


                    if (!TextUtils.isEmpty(pathBean.getStrength())) {

                        bean.setStrength(pathBean.getStrength());
                    }
                    // One Bean per path step, in path order.
                    chains_json.add(bean);


                }

                break;
        }
    }

    @Override
    public void onHongBao(final HongBao hongBao) {
        this.hongBao = hongBao;
        // Code 0 is treated as success, and any other code leaves the reply stored without further
        // action.
        if (hongBao.getCode() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HongBao.InfoBean info = hongBao.getInfo();
                    String s = info.getFace_value() + "";
                    String[] strings = {"hobgbao", s};
                }
            }).start();
        }

    }
}
