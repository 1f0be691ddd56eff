/*
 * Shows the user's active friends as an alphabetically indexed, multi-select list and returns the
 * chosen people to the screen that opened it. initData reads an earlier selection from the intent,
 * rebuilds it as beans in selectList and requests the friend list. onFindList filters, renames and
 * sorts the reply, then populateContacts builds the adapter, which reports check changes back
 * through onSelectionChanged. On submit, the selection is returned in a result intent as name, tel
 * and cuid strings. When the screen was opened from the new-message screen with exactly one person
 * chosen, a chat with that person is opened instead.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Adapter.ContactSelectAdapter;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.FindListSorter;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsListForRedPackActivity extends BaseActivity implements ContactSelectAdapter.OnSelectionChangedListener, YltApi.GetAllFindCallback {
    @BindView(R.id.listView)
    ListView mLvContacts;
    @BindView(R.id.index)
    IndexSideBar mIndexSideBar;
    @BindView(R.id.letter)
    TextView mTvLetter;
    @BindView(R.id.show_receiver)
    TextView mTvShowReceiver;

    /**
     * Holds the sorted list the adapter shows; onSelectionChanged maps checked positions back into
     * its info list by index.
     */
    private GetAllFind friendsData = new GetAllFind();
    private ContactSelectAdapter contactsAdapter;
    /**
     * Names are carried as "Ann;Bo;" with a trailing semicolon and tels as "t1,t2" without a
     * trailing comma; submit produces these formats and initData expects them.
     */
    private String userNames = "";
    private String userTels = "";
    private List<GetAllFind.InfoBean> oldNames = new ArrayList<>();
    private String type = "";
    private List<GetAllFind.InfoBean> selectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_list_for_red_pack;
    }

    @Override
    protected void initData() {
        // Which screen opened this one; only the value "AddNewMessageActivity" changes behaviour
        // below.
        type = getIntent().getStringExtra("type");
        YltApi.getFindList(this);
        userNames = getIntent().getStringExtra("name");
        userTels = getIntent().getStringExtra("tel");
        if (TextUtils.isEmpty(userNames)) {
            mTvShowReceiver.setText("选择联系人");
        } else {
            mTvShowReceiver.setText(userNames);
        }
        //将用户名和电话号码添加到列表中
        if (!TextUtils.isEmpty(userNames) && !TextUtils.isEmpty(userTels)) {
            mTvShowReceiver.setText(userNames);
            // The trailing ';' is cut before splitting, so "Ann;Bo;" gives [Ann, Bo], and tels
            // "t1,t2" give two entries to pair with them.
            String[] name = userNames.substring(0, userNames.length() - 1).split(";");
            String[] tel = userTels.split(",");
            // The earlier pick's uids ("c1,c2,") go with it, so it is sent to the same people.
            String[] cuid = TextUtils.isEmpty(getIntent().getStringExtra("cuid")) ? new String[0] : getIntent().getStringExtra("cuid").split(",");
            // Beans are rebuilt only when names and tels pair up one to one; on a count mismatch
            // oldNames stays empty and nothing is carried over.
            if (name.length == tel.length) {
                for (int i = 0; i < name.length; i++) {
                    GetAllFind.InfoBean bean = new GetAllFind.InfoBean();
                    bean.setName(name[i]);
                    bean.setTel(tel[i]);
                    bean.setCuid(i < cuid.length ? cuid[i] : null);
                    oldNames.add(bean);
                }
            }
        }
        // Seeding selectList with the earlier picks lets submit return them unchanged if the user
        // never touches the list; the first onSelectionChanged replaces them.
        if (!oldNames.isEmpty()) {
            for (int i = 0; i < oldNames.size(); i++) {
                selectList.add(oldNames.get(i));
            }
        }

        setupSideBar();
    }

    @OnClick({R.id.back, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                if (selectList.isEmpty() || selectList.size() == 0) {
                    Toast("请选择联系人");
                } else {
                    String getName = "";
                    String getTel = "";
                    String cuids = "";
                    if (selectList != null) {
                        //从发消息界面进入且只选了一个人时，直接打开聊天界面
                        if (!TextUtils.isEmpty(type) && type.equals("AddNewMessageActivity") && selectList.size() == 1) {
                            GetAllFind.InfoBean bean = selectList.get(0);
                            Map<String, String> map = new HashMap<>();
                            map.put("to_user", bean.getCuid());
                            map.put("name", bean.getName());
                            map.put("photo", (String) bean.getPhoto());
                            ToActivityUtil.toActivity(ContactsListForRedPackActivity.this, ChatActivity.class, map);
                            EventBusUtil.postMessage(18071400, new EventMessage());
                            finish();
                            return;
                        }
                        // Builds "Ann;Bo;", "t1,t2," and "c1,c2,"; only the tel string loses its
                        // final comma below, so the returned cuid string keeps it, and splitting
                        // it on the way back in drops the empty tail.
                        for (int i = 0; i < selectList.size(); i++) {
                            GetAllFind.InfoBean bean = selectList.get(i);
                            getName += bean.getName() + ";";
                            getTel += bean.getTel() + ",";
                            cuids += bean.getCuid() + ",";
                        }
                    }
                    String userTel = getTel.substring(0, getTel.length() - 1);
                    //将选择的联系人返回
                    Intent intent = new Intent();
                    intent.putExtra("name", getName);
                    intent.putExtra("tel", userTel);
                    intent.putExtra("cuid", cuids);
                    //返回访问结果
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFindList(GetAllFind entity) {
        Log.i("获取所有的好友  发红包的列表", MainActivity.gson.toJson(entity));
        if (entity.getCode() == 0) {
            List<GetAllFind.InfoBean> info = entity.getInfo();
            if (info != null){
                List<GetAllFind.InfoBean> allInfo = new ArrayList<GetAllFind.InfoBean>();
                for (int i = 0; i < info.size(); i++) {
                    //筛选可用的
                    if (info.get(i).getActive() == 1) {
                        GetAllFind.InfoBean bean = info.get(i);
                        String cuid = bean.getCuid();
                        bean.setName(TextUtils.isEmpty(UserNameCache.getDisplayName(cuid))
                                ? info.get(i).getName()
                                : UserNameCache.getDisplayName(cuid));
                        allInfo.add(info.get(i));
                    }
                }
                entity.setInfo(allInfo);
            }

            try {
                // If sorting throws, friendsData keeps its previous value and the list is still
                // populated from it.
                friendsData = FindListSorter.prepareSortedInfo(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            populateContacts();
        }
    }

    private void populateContacts() {
        // Side-bar letters are taken from the sorted data before the current user's own entry is
        // removed.
        List<String> indices = FindListSorter.getSortLetterList(friendsData);
        mIndexSideBar.setLetters(indices, false);
        List<GetAllFind.InfoBean> infoB = friendsData.getInfo();
        //移除自己
        for (int i = 0; i < infoB.size(); i++) {
            // Drops the entry whose cuid matches the logged-in user's uid, so the user is not
            // listed as a recipient.
            if (UserPrefs.getInstance().getUserUid().equals(infoB.get(i).getCuid())) {
                infoB.remove(i);
            }
        }
        // The adapter gets the incoming name and tel strings and this activity as its selection
        // listener.
        contactsAdapter = new ContactSelectAdapter(this, infoB, userNames, userTels, ContactsListForRedPackActivity.this);
        mLvContacts.setAdapter(contactsAdapter);
    }

    private void setupSideBar() {
        //设置导航
        mIndexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            /**
             * 字母触摸事件监听
             * @param letter 字母
             */
            @Override
            public void onTouchLetter(String letter) {
                mTvLetter.setText(letter);
                mTvLetter.setVisibility(View.VISIBLE);
                if (contactsAdapter != null) {
                    // The touched letter's first character is mapped to a row; -1 means no row for
                    // it, and the list does not scroll.
                    int sectionForLetter = contactsAdapter.getPositionForSection(letter.charAt(0));
                    if (sectionForLetter != -1) {
                        mLvContacts.setSelection(sectionForLetter);
                    }
                }
            }

            /**
             * 触摸离开控件
             */
            @Override
            public void onTouchReleased() {
                mTvLetter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        selectList.clear();
        int selectCount = 0;
        for (int i = 0; i < contactsAdapter.checkedStates.size(); i++) {
            if (contactsAdapter.checkedStates.get(i)) {
                selectCount += 1;
                selectList.add(friendsData.getInfo().get(i));
            }
        }
        if (selectCount >= 1) {
            for (int i = 0; i < selectList.size(); i++) {
                if (i == 0) {
                    userNames = selectList.get(i).getName() + ";";
                } else {
                    userNames += selectList.get(i).getName() + ";";
                }
            }
        } else {
            // With nothing checked, a prompt replaces the names, and its wording depends on the
            // opening screen.
            if (!TextUtils.isEmpty(type) && type.equals("AddNewMessageActivity")) {
                userNames = "选择您想发消息的人";
            } else {
                userNames = "选择您想发红包的人";
            }
        }
        mTvShowReceiver.setText(userNames);
    }
}
