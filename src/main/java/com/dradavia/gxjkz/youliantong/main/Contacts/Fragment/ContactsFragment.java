/*
 * Shows the signed-in user's contacts list from the server, with letter index, search box,
 * pull-to-refresh and swipe-to-delete, and can upload the phone's address book. `loadContacts()`
 * starts a request whose answer comes back in `onFindList`. `handleContacts` turns the answer into
 * `contactInfos`, which feeds the side bar and the adapter. A handler message then rebuilds the
 * shared friend-name cache. `contactEntities` is shared: it holds phone-book entries after
 * `loadLocalContacts` and server entries after `handleContacts`. So `uploadContacts` and
 * `checkContactsPermission` re-read the phone book before using it.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.bean.UpdateUser;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.customView.ShowPopRightTop;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.CustomScannerActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.PartyActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ContactsAdapter;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.ContactUtils;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.ContactsReader;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment implements YltApi.GetAllFindCallback, YltApi.UpdateUsersCallback {
    @BindView(R.id.mSearchEt)
    EditText mSearchEt;
    @BindView(R.id.llShowPop)
    RelativeLayout mLlShowPop;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.mSideBar)
    IndexSideBar mIndexSideBar;
    @BindView(R.id.mLetterDialogTv)
    TextView mLetterDialogTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled from the phone book by `loadLocalContacts`, then cleared and refilled with server
     * entries by `handleContacts`. Its meaning depends on which of the two ran last.
     */
    private ArrayList<ContactEntity> contactEntities = new ArrayList<>();
    /**
     * The full list shown in normal mode; each successful fetch replaces it with a new list that
     * is passed to the adapter again.
     */
    List<ContactInfo> contactInfos = new ArrayList<>();
    private List<String> popMenuItems = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    public ContactsAdapter adapter;

    // 状态变量
    private String searchKeyword;
    /**
     * Holds the rows the adapter shows while `searchActive` is true. Swipe positions index into
     * this list then, not into `contactInfos`.
     */
    private List<ContactInfo> filteredContacts;


    @BindView(R.id.mIvHead)
    ImageView mIvHead;

    /**
     * Rebuilds `UserNameCache.friendBeans` from a fetch result posted by `onFindList` with `what`
     * 1. The map is cleared first, so it only ever reflects the latest response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetAllFind obj = (GetAllFind) msg.obj;
                    UserNameCache.friendBeans.clear();
                    for (int i = 0; i < obj.getInfo().size(); i++) {
                        GetAllFind.InfoBean jsonObject = obj.getInfo().get(i);
                        // Only entries with `active == 1` that are not the signed-in user go into
                        // the cache, keyed by `cuid`.
                        if (jsonObject.getActive() == 1) {
                            if (!jsonObject.getCuid().equals(UserPrefs.getInstance().getUserUid())) {
                                Bean bean = new Bean();
                                bean.setCuid(jsonObject.getCuid());
                                // Prefers the name saved in the phone book for this number; the
                                // server name is used when the lookup returns empty.
                                bean.setName(TextUtils.isEmpty(ChatDataUtils.getContactName(jsonObject.getTel())) ? jsonObject.getName() : ChatDataUtils.getContactName(jsonObject.getTel()));
                                bean.setTel(jsonObject.getTel());
                                UserNameCache.friendBeans.put(jsonObject.getCuid(), bean);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View createContentView() {
        View v = View.inflate(getContext(), R.layout.fragment_contacts, null);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first fetch as soon as the fragment is created; registering here pairs with
        // the unregister in `onDestroy`, so events stop after destruction.
        loadContacts();
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void initView() {
        // The order of these labels fixes the positions that `showPopMenu` dispatches on: 0 scan,
        // 1 party, 2 sync.
        popMenuItems.add("扫一扫");
        popMenuItems.add("聚会");
        popMenuItems.add("同步通讯录");
        loadLocalContacts();//检测本地通讯录
        //加载头像
        loadAvatar();
        initRecyclerView();
        initListeners();
    }

    /**
     * A failed read, for example without contacts permission, is only logged, and contactEntities
     * becomes an empty list.
     */
    private void loadLocalContacts() {//加载手机通讯录
        try {
            contactEntities = ContactsReader.readContacts(getActivity());
            // Only reached when the read succeeds, so a failed read never overwrites the saved
            // contacts.
            ChatDataUtils.saveContacts(contactEntities);
        } catch (Exception e) {
            Log.i("Exception", "获取本地联系人失败");
            contactEntities = new ArrayList<>();
        }
    }

    public void loadAvatar() {
        if (mIvHead != null) {
            // Loads the profile picture as a bitmap, centre-cropped, with the app logo as
            // placeholder. The null check skips the load when the view is not bound.
            Glide.with(this).load(UserPrefs.getInstance().getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo)
                    .centerCrop().into(new BitmapImageViewTarget(mIvHead) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Replaces the default bitmap set with a circular drawable, so the avatar
                    // appears round.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(ContactsFragment.this.getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    mIvHead.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new ContactsAdapter(getActivity(), contactInfos);
        recyclerView.setAdapter(adapter);

        // 创建并将设置刷新组件
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setEnableLoadmore(false);
        // Clearing the search text first fires the text watcher, which resets `searchActive` and
        // the filter before the fresh list arrives.
        refreshLayout.setOnRefreshListener((OnRefreshListener) i -> {
            mSearchEt.setText("");
            loadContacts();
        });
    }

    private void initListeners() {
        mIndexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                mLetterDialogTv.setText(letter);
                mLetterDialogTv.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    // Looks up the first row of the touched letter's section; -1 means no contact
                    // starts with that letter and the list stays put.
                    int position = adapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        recyclerView.scrollToPosition(position);
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Offset 0 pins the section's first row to the top edge;
                        // `scrollToPosition` alone only makes the row visible somewhere on screen.
                        manager.scrollToPositionWithOffset(position, 0);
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
                // Trimmed, so a keyword of only spaces counts as no search.
                searchKeyword = s.toString().trim();

                if (!TextUtils.isEmpty(searchKeyword)) {
                    // 用户正在搜索
                    searchActive = true;
                } else {
                    // 没有搜索内容，回到正常列表
                    searchActive = false;
                }

                // 更新UI
                if (adapter != null) {
                    // Runs before the filter is applied and returns at once while searching, so
                    // the jump to the saved contact only happens when the box is cleared.
                    scrollToCurrentUser();
                    filteredContacts = ContactUtils.filterByKeyword(searchKeyword, contactInfos);
                    adapter.updateContacts(filteredContacts);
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


    private void scrollToCurrentUser() {//跳转到已保存的用户位置
        String guanZhuUid = UserPrefs.getInstance().getGuanZhuUid();
        // The jump needs a saved uid, bound views, and no active search. Example: saved uid found
        // at index 15 of 20 contacts → row 15 is scrolled to the top and the uid is cleared. With
        // 8 contacts nothing moves and the uid is kept.
        if (searchActive || TextUtils.isEmpty(guanZhuUid) || recyclerView == null || contactInfos == null || layoutManager == null) {
            return;
        }

        int foundIndex = -1;
        // 查找用户位置
        for (int index = 0; index < contactInfos.size(); index++) {
            String contactUserId = contactInfos.get(index).getUserid();
            if (!TextUtils.isEmpty(contactUserId) && contactUserId.equals(guanZhuUid)) {
                foundIndex = index;
                break;
            }
        }

        // 如果找到用户并且列表足够长，则跳转
        if (foundIndex != -1 && contactInfos.size() > 10) {
            // Clearing the saved uid makes the jump happen once; later refreshes and empty
            // searches do not scroll again.
            UserPrefs.getInstance().setGuanZhuUid("");
            // 跳转到用户位置
            recyclerView.scrollToPosition(foundIndex);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(foundIndex, 0);
        }
    }

    /**
     * Set by the search watcher: true while the trimmed keyword is non-empty. Read by
     * `scrollToCurrentUser`, `handleContacts` and the swipe-delete listener.
     */
    boolean searchActive = false;


    public void loadContacts() {
        // Only starts the request; this fragment is passed as the callback, so results arrive in
        // `onFindList` and `onUsersUpdated`.
        YltApi.getFindList(this);
    }

    //获取列表后回调
    @Override
    public void onFindList(GetAllFind jsonObject) {
        // Stops the pull-to-refresh spinner before checking the code, so it ends even when the
        // response is neither 0 nor 6.
        refreshLayout.finishRefresh();
        // While the stored flag is set, each fetch offers to upload the phone book. Either popup
        // choice clears the flag.
        if (UserPrefs.getInstance().isShowPop()) {
            checkContactsPermission();
        }

        // Code 0 rebuilds the list first, then posts the same response to the handler, which
        // refreshes the friend-name cache. Other codes than 0 and 6 leave the list unchanged.
        if (jsonObject.getCode() == 0) {
            handleContacts(jsonObject);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = jsonObject;
            handler.sendMessage(msg);
        } else if (jsonObject.getCode() == 6) {
            // Passes an empty entity list to the converter, so the side bar and the adapter are
            // reset to what it yields for no entries.
            ArrayList<ContactEntity> contacts = new ArrayList<>();
            try {
                contactInfos = ContactUtils.convertToContactInfos(contacts);
            } catch (Exception e) {
                e.printStackTrace();
                contactInfos = new ArrayList<>();
            }
            List<String> sortLetterList = ContactUtils.getSortLetterList(contactInfos);
            mIndexSideBar.setLetters(sortLetterList, false);
            adapter.setContacts(contactInfos);
        }
    }

    private void checkContactsPermission() {
        loadLocalContacts();//重新读取通讯录
        if (contactEntities == null || contactEntities.isEmpty()) {
            showToast("请先打开获取联系人权限");
        } else {
            PopupHelper.showMyselfPhonePop(getContext(), new PopupHelper.OnTwoChoiceListener() {
                @Override
                public void onPositive() {//上传
                    uploadContacts();
                    UserPrefs.getInstance().setShowPop(false);
                }

                @Override
                public void onNegative() {
                    UserPrefs.getInstance().setShowPop(false);
                }
            });

        }
    }

    private void handleContacts(GetAllFind jsonObject) {
        // Drops the phone-book entries that `loadLocalContacts` may have left here; from now on
        // this list holds server contacts.
        contactEntities.clear();
        List<GetAllFind.InfoBean> list = jsonObject.getInfo();
        for (int j = 0; j < list.size(); j++) {
            GetAllFind.InfoBean jsonObject1 = list.get(j);
            ContactEntity contactEntity = new ContactEntity();

            // Entries missing a name or phone number are skipped entirely, so they never reach the
            // list or the side bar.
            if (!TextUtils.isEmpty(jsonObject1.getName()) && !TextUtils.isEmpty(jsonObject1.getTel())) {
                contactEntity.setTel(jsonObject1.getTel());
                contactEntity.setName(TextUtils.isEmpty(ChatDataUtils.getContactName(jsonObject1.getTel())) ? jsonObject1.getName() : ChatDataUtils.getContactName(jsonObject1.getTel()));
                contactEntity.setUserimg((String) jsonObject1.getPhoto());
                contactEntity.setAddr((String) jsonObject1.getAddr());
                contactEntity.setBirthday((String) jsonObject1.getBirthday());
                contactEntity.setAge(jsonObject1.getAge());
                contactEntity.setCreatedAt(jsonObject1.getCreatedAt());
                // Attention and contact type come from the nested follow object and are stored as
                // strings via concatenation.
                contactEntity.setAttention(jsonObject1.getFollow().getAttention() + "");
                contactEntity.setHobbies((String) jsonObject1.getHobbies());
                contactEntity.setCompany((String) jsonObject1.getCompany());
                contactEntity.setSex((String) jsonObject1.getSex());
                contactEntity.setEmail((String) jsonObject1.getEmail());
                contactEntity.setPosition((String) jsonObject1.getPosition());
                contactEntity.setIndustry((String) jsonObject1.getIndustry());
                contactEntity.setPortrait_photo((String) jsonObject1.getPhoto());
                contactEntity.setProduct((String) jsonObject1.getProduct());
                contactEntity.setCtct_type(jsonObject1.getFollow().getCtct_type() + "");
                contactEntity.setLabel(jsonObject1.getLabel());
                contactEntity.setCuid(jsonObject1.getCuid());
                contactEntity.setPhoto((String) jsonObject1.getPhoto());
                contactEntity.setActive(jsonObject1.getActive());
                contactEntities.add(contactEntity);
            }
        }

        try {
            // A failed conversion leaves an empty list, so the side bar and adapter below still
            // get a non-null list.
            contactInfos = ContactUtils.convertToContactInfos(contactEntities);
        } catch (Exception e) {
            e.printStackTrace();
            contactInfos = new ArrayList<>();
        }
        // 过滤自己
        for (int i = 0; i < contactInfos.size(); i++) {
            // Removes rows whose user id equals the signed-in user's uid, so the user does not see
            // themselves.
            if (UserPrefs.getInstance().getUserUid().equals(contactInfos.get(i).getUserid())) {
                contactInfos.remove(i);
            }
        }
        List<String> sortLetterList = ContactUtils.getSortLetterList(contactInfos);
        mIndexSideBar.setLetters(sortLetterList, false);
        adapter.setContacts(contactInfos);
        // A refresh during a search re-applies the current keyword, so the adapter keeps showing
        // filtered rows instead of the full list.
        if (searchActive) {
            filteredContacts = ContactUtils.filterByKeyword(searchKeyword, contactInfos);
            adapter.updateContacts(filteredContacts);
        }
        // Called after the adapter has the new data, so the saved contact's index matches the
        // displayed rows.
        scrollToCurrentUser();
    }

    public void uploadContacts() {//更新到服务器
        List<UpdateUser.UsersBean> users = new ArrayList<>();
        // The user's own number, used below to leave them out of the upload.
        String userPhone = UserPrefs.getInstance().getUserPhone();

        // Re-reads the phone book, because `handleContacts` may have replaced `contactEntities`
        // with server entries.
        loadLocalContacts();

        for (int i = 0; i < contactEntities.size(); i++) {
            UpdateUser.UsersBean jsonObject = new UpdateUser.UsersBean();

            String tel = contactEntities.get(i).getTel();
            String name = contactEntities.get(i).getName();
            boolean valid = PhoneValidator.isValidPhone(tel);
            // Entries with an empty name, an empty number or a number that fails `PhoneValidator`
            // are not sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || !valid) {
                continue;
            }

            // Only non-empty own numbers allow entries through. When the stored own phone is
            // empty, every entry is dropped and an empty list is uploaded.
            if (!TextUtils.isEmpty(userPhone) && !userPhone.equals(tel)) {
                jsonObject.setName(name);
                jsonObject.setTel(tel);
                users.add(jsonObject);
            }
        }
        // Logs the count of all phone-book entries read, not the number actually uploaded.
        Log.i("得到的联系人数目", "" + contactEntities.size());
        YltApi.updateUsers(users, this);
    }

    @Override
    public void onUsersUpdated() {
        // After the upload succeeds the list is fetched again, so contacts matched from the upload
        // appear at once.
        YltApi.getFindList(this);//上传服务器后获取通讯录列表
    }

    @OnClick({R.id.showLeftDrawLayout, R.id.showPop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.showLeftDrawLayout:
                //弹出侧滑菜单
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
            case R.id.showPop://弹出右上方pop
                showPopMenu();
                break;
        }
    }

    private void showPopMenu() {

        ShowPopRightTop showPopRightTop = new ShowPopRightTop(getActivity(), popMenuItems, new ShowPopRightTop.OnPopItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Starts a ZXing scan with `CustomScannerActivity` as the capture screen and
                    // rotation allowed.
                    new com.google.zxing.integration.android.IntentIntegrator(getActivity()).setOrientationLocked(false).setCaptureActivity(CustomScannerActivity.class).initiateScan();
                } else if (position == 1) {
                    ToActivityUtil.toActivity(getActivity(), PartyActivity.class);
                } else if (position == 2) {
                    checkContactsPermission();
                }
            }
        });

        showPopRightTop.toggle(mLlShowPop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.what) {
            // Event 18061100 triggers a full refetch of the list.
            case 18061100:
                loadContacts();
                break;
            case 18030900:
                // For event 18030900 the holder carries the contact's cuid in third, the new
                // contact type in first and the value stored via `setHongxin` in second; each row
                // with that user id is updated.
                StringHolder stringHolder = (StringHolder) message.object;
                String cuid = stringHolder.getThird();
                for (int i = 0; i < contactInfos.size(); i++) {
                    if (cuid.equals(contactInfos.get(i).getUserid())) {
                        contactInfos.get(i).setCtct_type(stringHolder.getFirst());
                        contactInfos.get(i).setHongxin(stringHolder.getSecond());
                        Log.i("修改关注度之后传递过来的", "--------ctct_type：" + stringHolder.getFirst() + "       hontxin:" + stringHolder.getSecond());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Swipe item width comes from the `dimen_100` resource; the same value is used for
            // every row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_100);

            {
                // One red delete item on the right menu, full row height; no left menu items are
                // created.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(18)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu first, so the row slides back whether or not the delete
            // request succeeds.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的position。

            // -1 is the right-side menu in this library, where the delete item lives.
            if (direction == -1) {
                if (searchActive) { // 如果有搜索词,执行搜索逻辑
                    // While searching, the adapter position indexes `filteredContacts`, so the
                    // contact is taken from that list.
                    ContactInfo contactInfo = filteredContacts.get(adapterPosition);
                    String deleteUserid = contactInfo.getUserid();
                    YltApi.deleteContact(deleteUserid, () -> {
                        // 先从主数据源删除
                        for (int i = 0; i < contactInfos.size(); i++) {
                            if (!TextUtils.isEmpty(deleteUserid) && deleteUserid.equals(contactInfos.get(i).getUserid())) {
                                // Removes the captured object rather than index i. The filter and
                                // adapter update repeat for each row whose user id matches.
                                contactInfos.remove(contactInfo);
                                // 重新过滤列表
                                filteredContacts = ContactUtils.filterByKeyword(searchKeyword, contactInfos);
                                // 更新UI
                                adapter.updateContacts(filteredContacts);
                            }
                        }

                    });

                } else { // 正常模式
                    // The contact is captured before the request and removed by identity in the
                    // callback.
                    ContactInfo contactInfo = contactInfos.get(adapterPosition);
                    YltApi.deleteContact(contactInfo.getUserid(), () -> {
                        // Removal by identity means rows that shifted while the request was in
                        // flight cannot cause a different contact to be removed.
                        contactInfos.remove(contactInfo);
                        adapter.notifyDataSetChanged();
                    });
                }
            } else if (direction == 1) {
                // Shows the row and menu positions as a toast for a left-side menu click.
                showToast("list第" + adapterPosition + "; 左侧菜单第" + menuPosition);
            }
        }
    };

}
