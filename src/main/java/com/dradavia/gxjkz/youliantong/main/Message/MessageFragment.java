/*
 * Shows the current user's conversations in a swipe-menu list with a search box, pull-to-refresh
 * and a round avatar. chatList holds every loaded conversation, and each display passes it through
 * ChatListAdapter.filter with the trimmed search text. The list reloads in initView, on pull-down
 * and on event 18042301. A right swipe deletes all stored list and history rows for that peer
 * before the entry is removed from memory. Tapping a row opens ChatActivity, the drawer button
 * posts event 18030700 and the add button opens AddNewMessageActivity.
 */
package com.dradavia.gxjkz.youliantong.main.Message;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.entity.ChatList;
import com.dradavia.gxjkz.youliantong.bean.ChatListBean;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.genDao.ChatHistoryDao;
import com.dradavia.gxjkz.youliantong.genDao.ChatListDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Message.Activity.AddNewMessageActivity;
import com.dradavia.gxjkz.youliantong.main.Message.Adapter.ChatListAdapter;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.head)
    ImageView mIvHead;

    /**
     * Unfiltered list of loaded conversations; the adapter receives it at construction and in
     * every filter call, so reloads refill this same instance instead of replacing it.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    private ChatListAdapter chatListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's life rather than the view's, so an event may arrive after
        // the bindings are cleared; showChatList then falls back to an empty query.
        EventBusUtil.register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    @Override
    protected View createContentView() {
        // No parent is passed, so the XML root's layout params are not resolved against a
        // container.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_message, null);
    }

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setFooterHeight(60f);
        // Only pull-down refresh is used; the footer is set, but loading more stays off.
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        chatListAdapter = new ChatListAdapter(getContext(),chatList);
        recyclerView.setAdapter(chatListAdapter);
        loadHeadImage();
        bindListeners();
        reloadChatList();
    }
    /**
     * Loads the user's image URL as a center-cropped bitmap, showing icon_logo until it arrives,
     * then wraps it in a circular RoundedBitmapDrawable. Skipped while mIvHead is unbound.
     */
    public void loadHeadImage(){
        if (mIvHead !=null){
            Glide.with(this)
                    .load(UserPrefs.getInstance().getImageUrl())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_logo)
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mIvHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The reload runs synchronously; refreshlayout.finishRefresh() is posted a fixed 1000 ms
                // later, however long loading took.
                reloadChatList();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // Passes the row's sendTo, name and text to ChatActivity under the keys to_user, name and
        // photo.
        chatListAdapter.setOnItemClickListener(new ChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ChatList chat) {
                Map<String, String> map = new HashMap<>();
                map.put("to_user",chat.getSendTo());
                map.put("name",chat.getName());
                map.put("photo",chat.getText());
                ToActivityUtil.toActivity(getContext(), ChatActivity.class,map);
            }
        });

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (chatListAdapter != null){
                    // Filters on every keystroke against the full list, so deleting characters
                    // widens the results again.
                    chatListAdapter.filter(s.toString().trim(),chatList);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the keyboard.
                KeyboardUtil.hideKeyboard(getContext(), (View) recyclerView);
            }
        });
    }

    @OnClick({R.id.showLeftDrawLayout, R.id.add_message})
    public void OnViewClicked(View view){
        switch (view.getId()){
            case R.id.showLeftDrawLayout:
                // 通知打开左侧抽屉
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
            case R.id.add_message:
                ToActivityUtil.toActivity(getContext(), AddNewMessageActivity.class);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        switch (eventMessage.what) {
            // 重新加载会话列表
            case 18042301:
                reloadChatList();
                break;
            default:
                break;
        }
    }

    //菜单创建器。在Item要创建菜单的时候调用。
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        // Every row gets one right-side delete item, red with white size-18 text, dimen_100 wide
        // and as tall as the row; no left item is added.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu,SwipeMenu swipeRightMenu,int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_100);

            SwipeMenuItem closeItem = new SwipeMenuItem(getContext())
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(18)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(closeItem);
        }
    };
    //用户点击了侧滑菜单。
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the row's data is deleted and the list redrawn.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int position = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Deletion is keyed by the peer id, so every stored ChatList and ChatHistory row
                // for that peer under the current user is deleted, not only the shown one.
                // The position is the shown row's, which is in the filtered list while a search is on.
                String cuidTo = chatListAdapter.getItem(position).getChatList().getSendTo();
                // Both queries load every row of the current user whose sendTo is not that user,
                // and the match on cuidTo is then made in Java.
                ChatListDao chatListDao = AppApplication.getInstance().getDaoSession().getChatListDao();
                List<ChatList> tmpChatList = chatListDao.queryBuilder()
                        .where(ChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid()),
                                ChatListDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())).list();
                for (int i =0 ; i < tmpChatList.size() ; i++){
                    if (tmpChatList.get(i).getSendTo().equals(cuidTo)){
                        chatListDao.delete(tmpChatList.get(i));
                    }
                }

                // The same pass over ChatHistory removes the peer's stored messages along with the
                // list entry.
                ChatHistoryDao chatHistoryDao = AppApplication.getInstance().getDaoSession().getChatHistoryDao();
                List<ChatHistory> tmpChatHistories = chatHistoryDao.queryBuilder()
                        .where(ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid()),
                                ChatHistoryDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())).list();
                for (int i = 0 ; i < tmpChatHistories.size() ; i++){
                    if (tmpChatHistories.get(i).getSendTo().equals(cuidTo)){
                        chatHistoryDao.delete(tmpChatHistories.get(i));
                    }
                }
                // The in-memory row is removed only after the database rows, then the list is
                // shown again under the search.
                chatList.remove(chatListAdapter.getItem(position));
                showChatList();
            }else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // A left swipe only shows the row and menu positions in a toast.
                showToast("list第" + position + "; 左侧菜单第" + menuPosition);
            }
        }
    };
    /**
     * Called from initView, on pull-down and on event 18042301.
     */
    public void reloadChatList(){
        // The list is cleared and refilled in place, then shown under the search.
        chatList.clear();
        chatList.addAll(ChatDataUtils.loadChatList());
        showChatList();
    }
    /**
     * An unbound search box counts as an empty query, so every loaded conversation is shown.
     */
    private void showChatList(){
        chatListAdapter.filter(mEtSearch == null ? "" : mEtSearch.getText().toString().trim(), chatList);
    }
    /**
     * Created with the fragment on the thread that constructs it, and used only to delay
     * finishRefresh.
     */
    private Handler handler = new Handler();
}
