/*
 * Shows the signed-in user's contact list, fetched from the server through YltApi, with an A–Z
 * index bar, keyword search, pull-to-refresh, swipe-to-delete and a top-right menu for QR
 * scanning, parties and syncing the phone book. Each reload flows from loadContacts to onFindList,
 * which rebuilds contactInfos for the adapter and, through the Handler, the friend map in
 * UserNameCache. contactInfos is the full list, and filteredContacts is the subset shown while
 * search text is present; isSearching tells handlers which one adapter positions refer to.
 * EventBus messages and scanned QR codes can trigger reloads or change entries in place.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.bean.UpdateUser;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.customView.ShowPopRightTop;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ContactsAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.ContactUtils;
import com.dradavia.gxjkz.youliantong.utils.ContactsReader;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.LongPressUtil;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for both the friend-list fetch and the phone-book upload, so each YltApi
 * call below passes this activity and gets its result in onFindList or onUsersUpdated.
 */
public class ContactsActivity extends BaseActivity implements YltApi.GetAllFindCallback, YltApi.UpdateUsersCallback {
    @BindView(R.id.sb_index_letter)
    IndexSideBar mIndexSideBar;
    @BindView(R.id.tv_letter_dialog)
    TextView mLetterDialogTv;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.search)
    EditText mSearchEt;
    @BindView(R.id.swipe_ly)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.showPop)
    RelativeLayout mLlShowPop;
    /**
     * Holds device phone-book entries after loadLocalContacts, but saveContactsFromResponse clears
     * it and refills it with server entries, so its contents depend on which ran last.
     */
    private ArrayList<ContactEntity> localContacts = new ArrayList<>();
    /**
     * Full contact list behind the adapter; it is replaced, not mutated, on each successful
     * reload, and is the list that deletes and follow-state events edit.
     */
    List<ContactInfo> contactInfos = new ArrayList<>();
    /**
     * Menu labels whose order must match the position checks in showPopMenu: index 0 scans, 1
     * opens parties, 2 syncs the phone book.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Created on the thread that builds the activity, so messages sent from onFindList are handled
     * on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetAllFind findAll = (GetAllFind) msg.obj;
                    // The friend map is rebuilt from scratch on each reload, so users missing from
                    // the latest response drop out of the cache.
                    UserNameCache.friendBeans.clear();
                    for (int i = 0; i < findAll.getInfo().size(); i++) {
                        GetAllFind.InfoBean infoBean = findAll.getInfo().get(i);
                        // Only users whose active flag is 1, excluding the signed-in user, go into
                        // the cache, keyed by cuid.
                        if (infoBean.getActive() == 1) {
                            if (!infoBean.getCuid().equals(UserPrefs.getInstance().getUserUid())) {
                                Bean bean = new Bean();
                                bean.setCuid(infoBean.getCuid());
                                // Prefers the name saved in the phone book for that number; the
                                // server name is used only when the local lookup is empty.
                                bean.setName(TextUtils.isEmpty(ChatDataUtils.getContactName(infoBean.getTel())) ? infoBean.getName() : ChatDataUtils.getContactName(infoBean.getTel()));
                                bean.setTel(infoBean.getTel());
                                UserNameCache.friendBeans.put(infoBean.getCuid(), bean);
                            }
                        }

                    }
            }
        }
    };
    private String searchKeyword;
    /**
     * Result of the last keyword filter over contactInfos; while isSearching is true, swipe-menu
     * positions index into this list.
     */
    private List<ContactInfo> filteredContacts;
    /**
     * True whenever the trimmed search text is non-empty; it decides which list a swipe delete
     * uses and blocks scrollToCurrentUser.
     */
    boolean isSearching = false;
    public ContactsAdapter contactsAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration happens when the base class asks for the layout id, and is undone
        // in onDestroy.
        EventBusUtil.register(this);
        return R.layout.activity_contacts;
    }

    @Override
    protected void initData() {
        // Menu labels are added before the list and listeners are set up, and the first fetch
        // starts only after the adapter exists, since onFindList writes into it.
        menuItems.add("扫一扫");
        menuItems.add("聚会");
        menuItems.add("同步通讯录");
        initRecyclerView();
        initListeners();
        loadContacts();
    }

    private void loadLocalContacts() {
        try {
            // On failure the exception is only logged, and localContacts becomes an empty list.
            localContacts = ContactsReader.readContacts(getActivity());
            // Saved only when the read succeeds; on an exception the earlier saved contacts are
            // left as they were.
            ChatDataUtils.saveContacts(localContacts);
        } catch (Exception e) {
            Log.i("Exception", "获取本地联系人失败");
            localContacts = new ArrayList<>();
        }
    }


    //初始化recycleview
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        contactsAdapter = new ContactsAdapter(getActivity(), contactInfos);
        recyclerView.setAdapter(contactsAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setEnableLoadmore(false);

        // Clearing the search text first fires the text watcher, which resets isSearching and
        // shows the full list before the new fetch returns.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            mSearchEt.setText("");
            loadContacts();
        });
    }

    private void initListeners() {
        //索引的点击事件
        mIndexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                mLetterDialogTv.setText(letter);
                mLetterDialogTv.setVisibility(View.VISIBLE);
                if (contactsAdapter != null) {
                    // Looks up the first adapter row for the touched letter's first character; -1
                    // means no contact is under that letter, so the list stays where it is.
                    int position = contactsAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        recyclerView.scrollToPosition(position);
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The offset of 0 puts the matched row at the top of the view instead of
                        // just bringing it on screen.
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }

            @Override
            public void onTouchReleased() {
                mLetterDialogTv.setVisibility(View.GONE);
            }
        });
        mSearchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input trims to empty and counts as no search.
                searchKeyword = s.toString().trim();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    isSearching = true;
                } else {
                    isSearching = false;
                }

                // scrollToCurrentUser returns at once while searching, so it only acts when the
                // field has just been cleared; the filter still runs on the empty keyword to
                // refresh the adapter.
                if (contactsAdapter != null) {
                    scrollToCurrentUser();
                    filteredContacts = ContactUtils.filterByKeywordAndTel(searchKeyword, contactInfos);
                    contactsAdapter.updateContacts(filteredContacts);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the soft keyboard.
                KeyboardUtil.hideKeyboard(getContext(), recyclerView);
            }
        });
    }

    /**
     * Scrolls once to the contact whose id is stored under getGuanZhuUid, then clears that id. It
     * does nothing while searching or when the stored id is empty. Example: with 15 contacts and a
     * match at index 7, the list jumps to row 7 and the id is cleared. With 8 contacts nothing
     * scrolls and the id stays stored for a later reload.
     */
    private void scrollToCurrentUser() {
        String userid = UserPrefs.getInstance().getGuanZhuUid();
        if (isSearching || TextUtils.isEmpty(userid) || recyclerView == null || contactInfos == null || layoutManager == null) {
            return;
        }
        for (int i = 0; i < contactInfos.size(); i++) {
            String currentId = contactInfos.get(i).getUserid();
            // The size check means lists of 10 or fewer entries never scroll, because they need no
            // jump.
            if (!TextUtils.isEmpty(currentId) && currentId.equals(userid) && contactInfos.size() > 10) {
                UserPrefs.getInstance().setGuanZhuUid("");
                recyclerView.scrollToPosition(i);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    public void loadContacts() {
        // Asynchronous; the result arrives in onFindList, and the refresh spinner is stopped
        // there.
        YltApi.getFindList(this);
    }

    @Override
    public void onFindList(GetAllFind findAll) {
        // The spinner stops for every response code, and codes other than 0 and 6 leave the list
        // unchanged.
        refreshLayout.finishRefresh();
        if (findAll.getCode() == 0) {

            // Builds the list shown on screen first; the friend cache is then refreshed through
            // the Handler from the same response.
            saveContactsFromResponse(findAll);

            Message message = new Message();
            message.what = 1;
            message.obj = findAll;
            handler.sendMessage(message);
        } else if (findAll.getCode() == 6) {

            // Code 6 converts an empty list, so the adapter and index bar end up empty.
            ArrayList<ContactEntity> contacts = new ArrayList<>();
            try {
                contactInfos = ContactUtils.convertToContactInfos(contacts);
            } catch (Exception e) {
                e.printStackTrace();
                contactInfos = new ArrayList<ContactInfo>();
            }
            List<String> letterList = ContactUtils.getSortLetterList(contactInfos);
            mIndexSideBar.setLetters(letterList, false);
            contactsAdapter.setContacts(contactInfos);
        }
    }

    private void showScanPermissionDialog() {
        // Either choice sets the show-pop preference to false; only the positive one uploads the
        // phone book.
        PopupHelper.showMyselfPhonePop(this, new PopupHelper.OnTwoChoiceListener() {
            @Override
            public void onPositive() {
                uploadContacts();
                UserPrefs.getInstance().setShowPop(false);
            }

            @Override
            public void onNegative() {
                UserPrefs.getInstance().setShowPop(false);
            }
        });
    }


    //将服务器返回的联系人存进本地
    private void saveContactsFromResponse(GetAllFind findAll) {
        // Clears the field that loadLocalContacts also writes, so the device contacts read earlier
        // are no longer held here after a reload.
        localContacts.clear();
        List<GetAllFind.InfoBean> infoBeans = findAll.getInfo();

        for (int i = 0; i < infoBeans.size(); i++) {
            GetAllFind.InfoBean infoBean = infoBeans.get(i);

            ContactEntity contactEntity = new ContactEntity();
            // Server entries with an empty tel are dropped and never reach the list.
            if (!TextUtils.isEmpty(infoBean.getTel())) {
                contactEntity.setTel(infoBean.getTel());
                // Name order: phone-book name for the number, then server name, then a fixed
                // placeholder when both are empty.
                contactEntity.setName(TextUtils.isEmpty(ChatDataUtils.getContactName(infoBean.getTel())) ? (TextUtils.isEmpty(infoBean.getName()) ? "匿名用户" : infoBean.getName()) : ChatDataUtils.getContactName(infoBean.getTel()));
                contactEntity.setUserimg((String) infoBean.getPhoto());
                contactEntity.setAddr((String) infoBean.getAddr());
                contactEntity.setBirthday((String) infoBean.getBirthday());
                contactEntity.setAge(infoBean.getAge());
                contactEntity.setCreatedAt(infoBean.getCreatedAt());
                // Numeric follow fields are stored as strings by appending an empty string.
                contactEntity.setAttention(infoBean.getFollow().getAttention() + "");
                contactEntity.setHobbies((String) infoBean.getHobbies());
                contactEntity.setCompany((String) infoBean.getCompany());
                contactEntity.setSex((String) infoBean.getSex());
                contactEntity.setEmail((String) infoBean.getEmail());
                contactEntity.setPosition((String) infoBean.getPosition());
                contactEntity.setIndustry((String) infoBean.getIndustry());
                contactEntity.setPortrait_photo((String) infoBean.getPhoto());
                contactEntity.setProduct((String) infoBean.getProduct());
                contactEntity.setCtct_type(infoBean.getFollow().getCtct_type() + "");
                contactEntity.setLabel(infoBean.getLabel());
                contactEntity.setCuid(infoBean.getCuid());
                contactEntity.setPhoto((String) infoBean.getPhoto());
                contactEntity.setActive(infoBean.getActive());
                localContacts.add(contactEntity);
            }
        }
        // If conversion throws, the list shown is empty instead of keeping stale data.
        try {
            contactInfos = ContactUtils.convertToContactInfos(localContacts);
        } catch (Exception e) {
            e.printStackTrace();
            contactInfos = new ArrayList<ContactInfo>();
        }

        for (int i = 0; i < contactInfos.size(); i++) {
            // Compares the signed-in uid against each entry so the user's own record is not
            // listed.
            if (UserPrefs.getInstance().getUserUid().equals(contactInfos.get(i).getUserid())) {
                contactInfos.remove(i);
            }

        }

        // Index letters are recomputed from the new list so the side bar only offers letters that
        // have contacts.
        List<String> letterList = ContactUtils.getSortLetterList(contactInfos);
        mIndexSideBar.setLetters(letterList, false);
        contactsAdapter.setContacts(contactInfos);
        // Reapplies the current keyword so a reload during a search keeps showing filtered rows
        // instead of the full list.
        if (isSearching) {
            filteredContacts = ContactUtils.filterByKeywordAndTel(searchKeyword, contactInfos);
            contactsAdapter.updateContacts(filteredContacts);
        }
        scrollToCurrentUser();
    }

    public void uploadContacts() {
        // Reads the device phone book, then uploads every entry that has both a name and a valid
        // phone number different from the user's own. If the user's own phone is empty, nothing
        // passes the check and an empty list is sent. Success comes back in onUsersUpdated, which
        // reloads the list.
        List<UpdateUser.UsersBean> usersBeans = new ArrayList<>();
        String phone = UserPrefs.getInstance().getUserPhone();
        loadLocalContacts();
        for (int i = 0; i < localContacts.size(); i++) {
            UpdateUser.UsersBean usersBean = new UpdateUser.UsersBean();
            String tel = localContacts.get(i).getTel();
            String name = localContacts.get(i).getName();
            boolean isCrrectShape = PhoneValidator.isValidPhone(tel);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tel) && isCrrectShape && !TextUtils.isEmpty(phone) && (!phone.equals(tel))) {
                usersBean.setName(name);
                usersBean.setTel(tel);
                usersBeans.add(usersBean);
            }
        }
        Log.i("得到的联系人数目", localContacts.size() + "");
        // The log shows the raw device count, which can be larger than the number uploaded.
        YltApi.updateUsers(usersBeans, this);
    }

    @Override
    public void onUsersUpdated() {
        // Reloads so contacts matched from the upload show up.
        YltApi.getFindList(this);
    }

    private void showPopMenu() {
        new ShowPopRightTop(getActivity(), menuItems, new ShowPopRightTop.OnPopItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions follow the order of menuItems set in initData.
                if (position == 0) {
                    new IntentIntegrator(ContactsActivity.this).setOrientationLocked(false).setCaptureActivity(CustomScannerActivity.class).initiateScan();
                } else if (position == 1) {
                    ToActivityUtil.toActivity(getActivity(), PartyActivity.class);
                } else if (position == 2) {
                    showScanPermissionDialog();
                }
            }
        }).toggle(mLlShowPop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null when the result is not from a scan request, and then the base class handles
        // it; a scan with null contents, such as a cancelled scan, is ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String result = scanResult.getContents();
            if (result != null) {
                handleScanResult(result);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void handleScanResult(String result) {
        // Codes whose text starts with "This" are ignored without a message; all other codes must
        // carry the YLT-UID marker.
        if (result.indexOf("This") != 0) {

            if (result.contains("YLT-UID")) {
                // Removes every marker occurrence to get the id; for example "YLT-UID42" gives
                // "42", and a code that is only the marker gives an empty id and the failure
                // toast.
                String cid = result.replaceAll("YLT-UID", "");
                if (!TextUtils.isEmpty(cid) && !cid.equals(UserPrefs.getInstance().getUserUid())) {

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("cid", cid);
                    map.put("QRCODE", "QRCODE");
                    // Opens the profile and sends the follow request at the same time.
                    // The list reloads only when the reply has code 0.
                    ToActivityUtil.toActivity(ContactsActivity.this, FindUserMessageActivity.class, map);
                    YltApi.followByQrCode(cid, "0", new YltApi.UpUserCallback() {
                        @Override
                        public void onAttentionUpdated(UpUserReturn userReturn) {
                            if (userReturn.getCode() == 0) {
                                loadContacts();
                            } else Toast.makeText(ContactsActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else if (cid.equals(UserPrefs.getInstance().getUserUid()))
                    Toast.makeText(ContactsActivity.this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                else Toast.makeText(ContactsActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(ContactsActivity.this, "添加失败", Toast.LENGTH_SHORT).show();

        }

    }

    //侧滑菜单的创建
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Width comes from a dimension resource, so it scales with screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_100);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(18)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a right-side menu with a single delete item is created, for every view type.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    //点击事件
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            // Right menu reports -1 and left menu 1; adapterPosition is the row that was swiped.
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition();
            // -1：右侧菜单，1：左侧菜单
            if (direction == -1) {
                // While searching, the swiped row index refers to filteredContacts, so the contact
                // is looked up there.
                if (isSearching) {
                    ContactInfo contactInfo = filteredContacts.get(adapterPosition);
                    String userid = contactInfo.getUserid();
                    YltApi.deleteContact(userid, () -> {
                        // After the server delete, matching entries are dropped from the full list
                        // and the filter is rerun, so the filtered view stays in step with
                        // contactInfos.
                        for (int i = 0; i < contactInfos.size(); i++) {
                            if (!TextUtils.isEmpty(userid) && userid.equals(contactInfos.get(i).getUserid())) {
                                contactInfos.remove(contactInfo);
                                filteredContacts = ContactUtils.filterByKeywordAndTel(searchKeyword, contactInfos);
                                contactsAdapter.updateContacts(filteredContacts);
                            }
                        }

                    });
                } else {
                    // The contact is captured at click time and removed by identity in the
                    // callback.
                    ContactInfo contactInfo = contactInfos.get(adapterPosition);
                    YltApi.deleteContact(contactInfo.getUserid(), () -> {
                        contactInfos.remove(contactInfo);
                        contactsAdapter.notifyDataSetChanged();
                    });
                }
            } else if (direction == 1) {
                // No left menu is created in onCreateMenu, so this branch only shows a toast.
                Toast("list第" + adapterPosition + "; 左侧菜单第" + position);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Event ids are fixed numeric codes shared with the senders; the comments on each case say
        // what it means.
        switch (event.what) {
            // 刷新联系人列表
            case 18061100:

                loadContacts();

                break;

            // 关注状态修改
            case 18030900:
                // The holder carries ctct_type in first, hongxin in second and the target uid in
                // third; each matching row is updated in place without a reload.
                StringHolder holder = (StringHolder) event.object;
                String uid = holder.getThird();
                for (int i = 0; i < contactInfos.size(); i++) {
                    if (uid.equals(contactInfos.get(i).getUserid())) {
                        contactInfos.get(i).setCtct_type(holder.getFirst());
                        contactInfos.get(i).setHongxin(holder.getSecond());
                        Log.i("修改关注度之后传递过来的", "--------ctct_type：" + holder.getFirst() + "       hontxin:" + holder.getSecond());
                        contactsAdapter.notifyDataSetChanged();
                    }
                }

                break;

            //从相册中获取图片识别二维码
            case 18072301:
                // The fourth holder field is a local image path whose QR code is decoded and
                // handled like a camera scan.
                StringHolder holderObject = (StringHolder) event.object;
                String photoAddr = holderObject.getFourth();
                try {
                    String result = LongPressUtil.decodeQrCode(photoAddr);
                    Log.i("识别相册二维码", result);

                    handleScanResult(result);
                } catch (Exception e) {
                    Log.i("识别相册二维码", "解析二维码图片出错");
                }
                break;
        }
    }

    @OnClick
    public void OnViewClicked(View v) {
        // Both ids are wired to this method in the view binding; any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.showPop:
                showPopMenu();
                break;
        }
    }
}
