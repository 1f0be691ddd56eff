/*
 * Stores and reads the signed-in user's chat data through generated DAOs from the application's
 * DaoSession, and every query is filtered by the current uid from UserPrefs. Two parallel table
 * sets are kept: ChatList with ChatHistory, and MasterChatList with MasterChatHistory. List rows
 * summarise one conversation per SendTo peer, and history rows hold single messages whose IsRead
 * value of "0" or "1" drives the unread counts. Writers insert or update rows and then post
 * integer-coded EventBus messages so subscribers can reload, while readers rebuild their results
 * from the database on every call. The class also keeps a phone contact table that is replaced as
 * a whole, and per-peer ChargeTime rows of type "0" and type "1".
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.bean.ChatListBean;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.MasterChatListBean;
import com.dradavia.gxjkz.youliantong.entity.ChargeTime;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.entity.ChatList;
import com.dradavia.gxjkz.youliantong.entity.MasterChatHistory;
import com.dradavia.gxjkz.youliantong.entity.MasterChatList;
import com.dradavia.gxjkz.youliantong.entity.MobileContact;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.genDao.ChargeTimeDao;
import com.dradavia.gxjkz.youliantong.genDao.ChatHistoryDao;
import com.dradavia.gxjkz.youliantong.genDao.ChatListDao;
import com.dradavia.gxjkz.youliantong.genDao.MasterChatHistoryDao;
import com.dradavia.gxjkz.youliantong.genDao.MasterChatListDao;
import com.dradavia.gxjkz.youliantong.genDao.MobileContactsDao;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.youliantong.network.UserNameCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天相关数据的保存和操作
 */

public class ChatDataUtils {
    /**
     * 获取聊天列表
     * 按照时间排序
     */
    public static List<ChatListBean> loadChatList() {
        // Starts empty, so a null query result still yields an empty, non-null list for the
        // caller.
        List<ChatListBean> lists = new ArrayList<>();
        // Selects the current user's conversation rows, skips any row whose SendTo is the user's
        // own uid, and sorts oldest first so that the backwards loop below can emit newest first.
        List<ChatList> chatLists = AppApplication.getInstance().getDaoSession().getChatListDao()
                .queryBuilder().where(
                        ChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChatListDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())
                ).orderAsc(ChatListDao.Properties.Time)
                .list();
        // Running unread total across all conversations, pushed to the main screen's message count
        // once the loop ends.
        int unReadSum = 0;
        if (chatLists != null) {
            // Walks backwards over the ascending result, so the output is newest first; rows with
            // Time 100, 200 and 300 give beans in the order 300, 200, 100.
            for (int i = chatLists.size() - 1; i >= 0; i--) {
                ChatListBean chatListBean = new ChatListBean();
                // One extra query per conversation counts that peer's history rows still marked
                // IsRead "0"; sent messages are saved as "1", so only received, unopened ones are
                // counted.
                List<ChatHistory> chatHistories = AppApplication.getInstance().getDaoSession().getChatHistoryDao().queryBuilder()
                        .where(
                                ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                                , ChatHistoryDao.Properties.SendTo.eq(chatLists.get(i).getSendTo())
                                , ChatHistoryDao.Properties.IsRead.eq("0")
                        ).list();
                chatListBean.setChatList(chatLists.get(i));
                // The per-conversation count is the size of the query result, e.g. 4 unread rows
                // for this peer give an unread value of 4.
                chatListBean.setUnRead(chatHistories.size());
                unReadSum = unReadSum + chatHistories.size();
                lists.add(chatListBean);
            }
            // Runs only when the query returned a list and needs MainActivity.instance to be set;
            // a total of 0 is passed too, so the count is reset when nothing is unread.
            MainActivity.instance.setMessageCount(unReadSum);
        }
        return lists;
    }

    /**
     * 获取有序的聊天列表
     */
    public static List<ChatList> loadChatListOrdered() {
        List<ChatList> chatLists = new ArrayList<>();
        // Same filter as loadChatList but sorted newest first, so no reversal is needed and no
        // unread counts are computed.
        List<ChatList> list = AppApplication.getInstance().getDaoSession().getChatListDao()
                .queryBuilder().where(
                        ChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChatListDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())
                ).orderDesc(ChatListDao.Properties.Time)
                .list();
        if (list != null){
            // Copying into a fresh ArrayList gives callers a list they can modify, and a null
            // result becomes an empty list.
            chatLists.addAll(list);
        }
        return chatLists;
    }

    /**
     * 存储已发送的消息
     */
    public static void saveSentChatMessage(String sendTo, String text, String timestamp) {
        ChatHistory chatHistory = new ChatHistory();
        // Owned by the signed-in uid; every reader in this class filters on Uid, so rows written
        // under another login stay hidden.
        chatHistory.setUid(UserPrefs.getInstance().getUserUid());
        chatHistory.setText(text);
        chatHistory.setSendTo(sendTo);
        chatHistory.setImageUrl(UserPrefs.getInstance().getImageUrl());
        // Time is the device clock and is used for ordering, while the timestamp argument is
        // stored unchanged in its own column.
        chatHistory.setTime(System.currentTimeMillis());
        // MessageType 0 marks an outgoing message; received messages use 1, and
        // getMinutesSinceLastMessage selects on this column.
        chatHistory.setMessageType(0);
        // Saved as already read so that loadChatList and markChatHistoryRead never count it.
        chatHistory.setIsRead("1");
        chatHistory.setTimestamp(timestamp);
        // Inserted with no duplicate check and no event, so the conversation row and screen
        // refresh are left to other calls such as upsertChatList.
        AppApplication.getInstance().getDaoSession().getChatHistoryDao()
                .insert(chatHistory);
    }

    /**
     * 存储接收的消息
     */
    public static void saveReceivedChatMessage(String sendTo, String sendName
            , String text, String timestamp, String chatGid) {

        // Looks for an already stored message from this peer with the same ChatGid; a redelivered
        // message with a known gid is then skipped completely.
        List<ChatHistory> chatHistories = AppApplication.instance.getDaoSession().getChatHistoryDao().queryBuilder()
                .where(ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChatHistoryDao.Properties.SendTo.eq(sendTo)
                        , ChatHistoryDao.Properties.ChatGid.eq(chatGid))
                .list();
        // Only a new gid is stored; when a match exists nothing is inserted and neither event is
        // posted.
        if (chatHistories == null || chatHistories.isEmpty()) {
            ChatHistory chatHistory = new ChatHistory();
            chatHistory.setUid(UserPrefs.getInstance().getUserUid());
            chatHistory.setText(text);
            chatHistory.setSendTo(sendTo);
            chatHistory.setTime(System.currentTimeMillis());
            // Type 1 marks the message as received, as opposed to 0 for sent.
            chatHistory.setMessageType(1);
            chatHistory.setImageUrl(sendName);
            // Starts unread, which makes it count in loadChatList until markChatHistoryRead sets
            // it to "1".
            chatHistory.setIsRead("0");
            chatHistory.setTimestamp(timestamp);
            chatHistory.setChatGid(chatGid);
            AppApplication.getInstance().getDaoSession().getChatHistoryDao()
                    .insert(chatHistory);
            // Two events follow each new message; 18042302 is also posted by markChatHistoryRead,
            // so both paths reach the same subscribers.
            EventBusUtil.postMessage(18042300, new EventMessage());
            EventBusUtil.postMessage(18042302, new EventMessage());
        }
    }

    /**
     * 更新聊天列表
     */
    public static void upsertChatList(String sendTo, String names, String text, String timestamp) {
        ChatListDao chatListDao = AppApplication.getInstance()
                .getDaoSession().getChatListDao();
        // Finds the summary row for this peer; no ordering is applied to the result.
        List<ChatList> chatLists = chatListDao.queryBuilder().where(
                ChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , ChatListDao.Properties.SendTo.eq(sendTo)).list();
        // Nothing is written and no event is posted if the query gives null.
        if (chatLists != null) {
            // The cached display name wins when present; otherwise the passed name is shortened to
            // its first character plus "*", so "Alice" becomes "A*", while an empty, null or
            // "匿名用户" name becomes "匿名用户".
            String name = UserNameCache.getDisplayName(sendTo);
            if (chatLists.isEmpty()) {
                ChatList chatList = new ChatList();
                chatList.setSendTo(sendTo);
                chatList.setUid(UserPrefs.getInstance().getUserUid());
                chatList.setText(text);
                chatList.setName(TextUtils.isEmpty(name) ? TextUtils.isEmpty(names) || "匿名用户".equals(names) ? "匿名用户"
                        : names.substring(0, 1) + "*" : name);
                chatList.setTime(System.currentTimeMillis());
                chatList.setTimestamp(timestamp);
                chatListDao.insert(chatList);
            } else {
                // If several rows exist for one peer, only the last one in the returned order is
                // updated; the others are left as they are.
                ChatList chatList = chatLists.get(chatLists.size() - 1);
                chatList.setTimestamp(timestamp);
                chatList.setName(TextUtils.isEmpty(name) ? TextUtils.isEmpty(names) || "匿名用户".equals(names) ? "匿名用户"
                        : names.substring(0, 1) + "*" : name);
                // Refreshing Time moves this conversation to the top of loadChatList and
                // loadChatListOrdered.
                chatList.setTime(System.currentTimeMillis());
                chatList.setText(text);
                chatListDao.update(chatList);
            }
            // Posted after both the insert and the update path.
            EventBusUtil.postMessage(18042301, new EventMessage());
        }
    }

    /**
     * 更新聊天列表,已有记录时不更新聊天内容
     */
    public static void upsertChatListSession(String sendTo, String name, String text, String timestamp) {
        // Display name is looked up before the query, with the same priority and masking rule as
        // upsertChatList.
        String nick = UserNameCache.getDisplayName(sendTo);
        ChatListDao chatListDao = AppApplication.getInstance()
                .getDaoSession().getChatListDao();
        List<ChatList> chatLists = chatListDao.queryBuilder().where(
                ChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , ChatListDao.Properties.SendTo.eq(sendTo)).list();
        if (chatLists != null) {
            if (chatLists.isEmpty()) {
                ChatList chatList = new ChatList();
                chatList.setSendTo(sendTo);
                chatList.setUid(UserPrefs.getInstance().getUserUid());
                chatList.setText(text);
                chatList.setName(TextUtils.isEmpty(nick) ? TextUtils.isEmpty(name) || "匿名用户".equals(name) ? "匿名用户"
                        : name.substring(0, 1) + "*" : nick);
                chatList.setTime(System.currentTimeMillis());
                chatList.setTimestamp(timestamp);
                chatListDao.insert(chatList);
            } else {
                // Unlike upsertChatList, an existing row keeps its Text; only Timestamp, Name and
                // Time change, and the Time refresh still moves it to the top of the ordered
                // lists.
                ChatList chatList = chatLists.get(chatLists.size() - 1);
                chatList.setTimestamp(timestamp);
                chatList.setName(TextUtils.isEmpty(nick) ? TextUtils.isEmpty(name) || "匿名用户".equals(name) ? "匿名用户"
                        : name.substring(0, 1) + "*" : nick);
                chatList.setTime(System.currentTimeMillis());
                chatListDao.update(chatList);
            }
            // Same refresh event as upsertChatList, posted on insert and on update.
            EventBusUtil.postMessage(18042301, new EventMessage());
        }
    }

    /**
     * 获取聊天记录
     */
    public static List<ChatHistory> getChatHistory(String sendTo) {
        List<ChatHistory> lists = new ArrayList<>();
        // No order clause, so messages come back in the order the database returns them.
        List<ChatHistory> chatHistories = AppApplication.getInstance().getDaoSession().getChatHistoryDao()
                .queryBuilder()
                .where(
                        ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChatHistoryDao.Properties.SendTo.eq(sendTo)
                ).list();
        // Null and empty results both give an empty, modifiable list.
        if (chatHistories != null && !chatHistories.isEmpty()) {
            lists.addAll(chatHistories);
        }
        return lists;
    }

    /**
     * 标记消息已读，并通知刷新未读数
     */
    public static void markChatHistoryRead(String sendTo) {
        ChatHistoryDao chatHistoryDao = AppApplication.getInstance()
                .getDaoSession().getChatHistoryDao();
        // Only this peer's rows still marked unread are fetched, so rows already read are not
        // written again.
        List<ChatHistory> chatHistories = chatHistoryDao.queryBuilder()
                .where(
                        ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChatHistoryDao.Properties.SendTo.eq(sendTo)
                        , ChatHistoryDao.Properties.IsRead.eq("0")
                ).list();
        // Each row is updated on its own; the loop does nothing when there is no unread row.
        for (int i = 0; i < chatHistories.size(); i++) {
            ChatHistory chatHistory = chatHistories.get(i);
            chatHistory.setIsRead("1");
            chatHistoryDao.update(chatHistory);
        }
        //通信刷新消息数量
        EventBusUtil.postMessage(18042302, new EventMessage());
        // Both events are posted even when nothing was unread.
        EventBusUtil.postMessage(18042301, new EventMessage());
    }

    /**
     * 把联系人的名字和电话保存到数据库
     */
    public static void saveContacts(List<ContactEntity> contacts) {
        // Null or empty input returns before deleteAll, so passing an empty list never clears the
        // stored contacts.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        MobileContactsDao contactsDao = AppApplication.getInstance()
                .getDaoSession().getMobileContactsDao();

        // The whole table is replaced: 50 stored contacts followed by a call with 3 leave exactly
        // 3.
        contactsDao.deleteAll();
        // One insert per entry in input order; a repeated name or number becomes a second row.
        for (int i = 0; i < contacts.size(); i++) {
            MobileContact mobileContact = new MobileContact();
            mobileContact.setName(contacts.get(i).getName());
            mobileContact.setTel(contacts.get(i).getTel());

            contactsDao.insert(mobileContact);
        }
    }

    /**
     * 根据电话返回名字
     */
    public static String getContactName(String uid) {
        String callTagText = "";
        // An empty or null number returns "" without touching the database.
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        // Loads every contact row and matches in memory instead of filtering in the query.
        List<MobileContact> lists = AppApplication.getInstance().getDaoSession()
                .getMobileContactsDao().queryBuilder().list();
        if (lists == null || lists.isEmpty()) {
            return "";
        }
        for (int i = 0; i < lists.size(); i++) {
            // Exact string match on Tel, and the first match wins; "" is returned when nothing
            // matches, so a number written with other spacing or a prefix finds nothing.
            if (uid.equals(lists.get(i).getTel())) {
                callTagText = lists.get(i).getName();
                break;
            }
        }
        return callTagText;
    }

    /**
     * 存储发送的消息
     */
    public static void saveMasterSentMessage(String sentTo, String text, String timestamp) {
        // Master-table counterpart of saveSentChatMessage: type 0, already read, the user's own
        // image url, and no duplicate check or event.
        MasterChatHistory chatHistory = new MasterChatHistory();
        chatHistory.setUid(UserPrefs.getInstance().getUserUid());
        chatHistory.setText(text);
        chatHistory.setSendTo(sentTo);
        chatHistory.setImageUrl(UserPrefs.getInstance().getImageUrl());
        chatHistory.setTime(System.currentTimeMillis());
        chatHistory.setMessageType(0);
        chatHistory.setIsRead("1");
        chatHistory.setTimestamp(timestamp);
        AppApplication.getInstance().getDaoSession().getMasterChatHistoryDao().insert(chatHistory);
    }

    /**
     * 存储接收的消息
     */
    public static void saveMasterChatMessage(String uid, String userName, String content,
                                             String timestamp, String chatGid) {
        // Same ChatGid duplicate check as saveReceivedChatMessage, run against the master history
        // table.
        List<MasterChatHistory> chatHistories = AppApplication.instance.getDaoSession()
                .getMasterChatHistoryDao().queryBuilder().where(
                        MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatHistoryDao.Properties.SendTo.eq(uid)
                        , MasterChatHistoryDao.Properties.ChatGid.eq(chatGid)
                ).list();
        // A known gid stores nothing and posts no event.
        if (chatHistories == null || chatHistories.isEmpty()) {
            MasterChatHistory chatHistory = new MasterChatHistory();
            chatHistory.setUid(UserPrefs.getInstance().getUserUid());
            chatHistory.setText(content);
            chatHistory.setSendTo(uid);
            chatHistory.setTime(System.currentTimeMillis());
            chatHistory.setMessageType(1);
            // An empty or null userName is stored as "".
            chatHistory.setImageUrl(!TextUtils.isEmpty(userName) ? userName : "");
            // Left unread until markMasterChatRead, so it counts in loadMasterChatList and
            // countMasterUnread.
            chatHistory.setIsRead("0");
            chatHistory.setTimestamp(timestamp);
            chatHistory.setChatGid(chatGid);
            AppApplication.getInstance().getDaoSession().getMasterChatHistoryDao().insert(chatHistory);
            // Only one event for master messages, unlike the two posted by
            // saveReceivedChatMessage.
            EventBusUtil.postMessage(18062700, new EventMessage());
        }
    }

    /**
     * 获取聊天记录
     */
    public static List<MasterChatHistory> getMasterChatHistory(String sendTo) {
        List<MasterChatHistory> lists = new ArrayList<>();
        List<MasterChatHistory> chatHistories = AppApplication.getInstance().getDaoSession()
                .getMasterChatHistoryDao().queryBuilder()
                .where(
                        MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatHistoryDao.Properties.SendTo.eq(sendTo)
                ).list();
        if (chatHistories != null && !chatHistories.isEmpty()) {
            lists.addAll(chatHistories);
        }
        return lists;
    }

    /**
     * 更新聊天列表
     */
    public static void upsertMasterChatList(String sendTo, String name, String text,
                                            String timestamp, boolean online, String sessionFlag,
                                            String gender, String users, String sessionStatus) {
        MasterChatListDao masterChatListDao = AppApplication.getInstance()
                .getDaoSession().getMasterChatListDao();
        // Sorted by Time ascending, so the last element is the most recently touched row for this
        // peer.
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).orderAsc(MasterChatListDao.Properties.Time).list();
        if (masterChatLists != null) {
            // A new row receives every column; Text falls back to "" when its source is empty.
            if (masterChatLists.isEmpty()) {
                MasterChatList masterChatList = new MasterChatList();
                masterChatList.setSendTo(sendTo);
                masterChatList.setUid(UserPrefs.getInstance().getUserUid());
                masterChatList.setText(TextUtils.isEmpty(timestamp) ? "" : timestamp);
                masterChatList.setName(text);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatList.setLastMessage(name);
                // The boolean is stored as the string "1" or "0", and the IsMaster flag from
                // UserPrefs is stored the same way.
                masterChatList.setOnline(online ? "1" : "0");
                masterChatList.setIsMaster(UserPrefs.getInstance().isMySelfIsMaster() ? "1" : "0");
                masterChatList.setSessionFlag(sessionFlag);
                masterChatList.setSessionStatus(gender);
                masterChatList.setExtra(users);
                masterChatList.setNotice(sessionStatus);
                masterChatListDao.insert(masterChatList);
            } else {
                // The newest row by Time is the one updated when several exist.
                MasterChatList masterChatList = masterChatLists.get(masterChatLists.size() - 1);
                // The update path leaves Text and Name as stored and overwrites the other columns
                // plus Time.
                masterChatList.setLastMessage(name);
                masterChatList.setOnline(online ? "1" : "0");
                masterChatList.setIsMaster(UserPrefs.getInstance().isMySelfIsMaster() ? "1" : "0");
                masterChatList.setSessionFlag(sessionFlag);
                masterChatList.setSessionStatus(gender);
                masterChatList.setExtra(users);
                masterChatList.setNotice(sessionStatus);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatListDao.update(masterChatList);
            }
            // Posted for both paths but not when the query gives null.
            EventBusUtil.postMessage(18062701, new EventMessage());
        }
    }

    /**
     * 更新聊天列表
     */
    public static void upsertMasterChatListWithType(String sendTo, String userName, String text,
                                                    String timestamp, int online, String sessionFlag, String gender, String user,
                                                    String sessionStatus) {
        // Read once, so the insert and update paths store the same IsMaster value.
        boolean isMaster = UserPrefs.getInstance().isMySelfIsMaster();
        MasterChatListDao masterChatListDao = AppApplication.getInstance()
                .getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).orderAsc(MasterChatListDao.Properties.Time).list();
        if (masterChatLists != null) {
            if (masterChatLists.isEmpty()) {
                MasterChatList masterChatList = new MasterChatList();
                masterChatList.setSendTo(sendTo);
                masterChatList.setUid(UserPrefs.getInstance().getUserUid());
                masterChatList.setText(TextUtils.isEmpty(text) ? "" : text);
                masterChatList.setName(userName);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatList.setLastMessage(timestamp);
                // Only exactly 1 maps to "1"; 0, 2 or -1 all store "0".
                masterChatList.setOnline(1 == online ? "1" : "0");
                masterChatList.setIsMaster(isMaster ? "1" : "0");
                masterChatList.setSessionFlag(sessionFlag);
                masterChatList.setSessionStatus(gender);
                masterChatList.setExtra(user);
                masterChatList.setNotice(sessionStatus);
                masterChatListDao.insert(masterChatList);
            } else {
                // Unlike upsertMasterChatList, this update path also rewrites Text and Name.
                MasterChatList masterChatList = masterChatLists.get(masterChatLists.size() - 1);
                masterChatList.setLastMessage(timestamp);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatList.setOnline(1 == online ? "1" : "0");
                masterChatList.setIsMaster(isMaster ? "1" : "0");
                masterChatList.setText(TextUtils.isEmpty(text) ? "" : text);
                masterChatList.setName(userName);
                masterChatList.setSessionFlag(sessionFlag);
                masterChatList.setSessionStatus(gender);
                masterChatList.setExtra(user);
                masterChatList.setNotice(sessionStatus);
                masterChatListDao.update(masterChatList);
            }
            // Called only for its side effect: loadMasterChatList posts 18071900, and its returned
            // list is dropped, so subscribers see 18071900 before 18062701.
            loadMasterChatList();
            EventBusUtil.postMessage(18062701, new EventMessage());
        }
    }

    /**
     * Smaller master upsert that never writes Extra or Notice and, on an existing row, leaves Text
     * and Name unchanged while rewriting LastMessage, Time, Online, IsMaster, SessionFlag and
     * SessionStatus; if Extra or Notice are empty on a row, getChatSessionExtra and
     * getChatSessionNotice report "1", and the online value maps to "1" only when it is exactly 1.
     */
    public static void upsertMasterChatListBrief(String session, String name, String timestamp, String nick
            , String sessionStatus, String sessionFlag, int online) {
        boolean isMaster = UserPrefs.getInstance().isMySelfIsMaster();
        MasterChatListDao masterChatListDao = AppApplication.getInstance()
                .getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(session)
        ).orderAsc(MasterChatListDao.Properties.Time).list();
        if (masterChatLists != null) {
            if (masterChatLists.isEmpty()) {
                MasterChatList masterChatList = new MasterChatList();
                masterChatList.setSendTo(session);
                masterChatList.setUid(UserPrefs.getInstance().getUserUid());
                masterChatList.setText(TextUtils.isEmpty(sessionStatus) ? "" : sessionStatus);
                masterChatList.setName(sessionFlag);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatList.setLastMessage(name);
                masterChatList.setOnline(1 == online ? "1" : "0");
                masterChatList.setIsMaster(isMaster ? "1" : "0");
                masterChatList.setSessionFlag(timestamp);
                masterChatList.setSessionStatus(nick);
                masterChatListDao.insert(masterChatList);
            } else {
                // Newest row by Time is updated, as in the other master upserts.
                MasterChatList masterChatList = masterChatLists.get(masterChatLists.size() - 1);
                masterChatList.setLastMessage(name);
                masterChatList.setTime(System.currentTimeMillis());
                masterChatList.setOnline(1 == online ? "1" : "0");
                masterChatList.setIsMaster(isMaster ? "1" : "0");
                masterChatList.setSessionFlag(timestamp);
                masterChatList.setSessionStatus(nick);
                masterChatListDao.update(masterChatList);
            }
            // Same refresh event as the other master upserts, but no loadMasterChatList call.
            EventBusUtil.postMessage(18062701, new EventMessage());
        }
    }

    /**
     * 获取聊天列表
     */
    public static List<MasterChatListBean> loadMasterChatList() {
        List<MasterChatListBean> lists = new ArrayList<>();
        // Same filters as loadChatList, applied to the master tables and sorted oldest first.
        List<MasterChatList> masterChatLists = AppApplication.getInstance().getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())
                ).orderAsc(MasterChatListDao.Properties.Time)
                .list();
        int unReadSum = 0;
        if (masterChatLists != null) {
            // The backwards loop gives newest-first output.
            for (int i = masterChatLists.size() - 1; i >= 0; i--) {
                MasterChatListBean masterChatListBean = new MasterChatListBean();
                // One unread query per conversation, counting that peer's history rows with IsRead
                // "0".
                List<MasterChatHistory> masterChatHistories = AppApplication.getInstance()
                        .getDaoSession().getMasterChatHistoryDao().queryBuilder().where(
                                MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                                , MasterChatHistoryDao.Properties.SendTo.eq(masterChatLists.get(i).getSendTo())
                                , MasterChatHistoryDao.Properties.IsRead.eq("0")
                        ).list();
                masterChatListBean.setMasterChatList(masterChatLists.get(i));
                masterChatListBean.setUnRead(masterChatHistories.size());
                unReadSum = unReadSum + masterChatHistories.size();
                lists.add(masterChatListBean);
            }
            // Reports through an event instead of setting a count on MainActivity, and is posted
            // only when the query returned a list.
            EventBusUtil.postMessage(18071900, new EventMessage());
        }
        return lists;
    }

    /**
     * 返回总未读数
     */
    public static int countMasterUnread() {
        List<MasterChatListBean> lists = new ArrayList<>();
        int unReadSum = 0;
        // Same query as loadMasterChatList, but no event is posted, so it can be called without
        // triggering refreshes.
        List<MasterChatList> masterChatLists = AppApplication.getInstance().getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.notEq(UserPrefs.getInstance().getUserUid())
                ).orderAsc(MasterChatListDao.Properties.Time)
                .list();
        if (masterChatLists != null) {
            // Unread history for a peer with no list row, or whose SendTo is the user's own uid,
            // is never reached and so never counted.
            for (int i = masterChatLists.size() - 1; i >= 0; i--) {
                MasterChatListBean masterChatListBean = new MasterChatListBean();
                List<MasterChatHistory> masterChatHistories = AppApplication.getInstance()
                        .getDaoSession().getMasterChatHistoryDao().queryBuilder().where(
                                MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                                , MasterChatHistoryDao.Properties.SendTo.eq(masterChatLists.get(i).getSendTo())
                                , MasterChatHistoryDao.Properties.IsRead.eq("0")
                        ).list();
                masterChatListBean.setMasterChatList(masterChatLists.get(i));
                masterChatListBean.setUnRead(masterChatHistories.size());
                // The counts add up per conversation: two conversations with 2 and 3 unread give
                // 5.
                unReadSum = unReadSum + masterChatHistories.size();
                lists.add(masterChatListBean);
            }
        }
        // Returns 0 when there are no conversations or the query gives null.
        return unReadSum;
    }

    /**
     * Marks each unread master history row for this peer as read, one update per row, then posts
     * 18062701 even if nothing changed; unlike markChatHistoryRead, only one event is sent.
     */
    public static void markMasterChatRead(String uid) {
        MasterChatHistoryDao masterChatHistoryDao = AppApplication.getInstance()
                .getDaoSession().getMasterChatHistoryDao();
        List<MasterChatHistory> masterChatHistories = masterChatHistoryDao.queryBuilder()
                .where(
                        MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatHistoryDao.Properties.SendTo.eq(uid)
                        , MasterChatHistoryDao.Properties.IsRead.eq("0")
                ).list();
        for (int i = 0; i < masterChatHistories.size(); i++) {
            MasterChatHistory masterChatHistory = masterChatHistories.get(i);
            masterChatHistory.setIsRead("1");
            masterChatHistoryDao.update(masterChatHistory);
        }
        //通信刷新消息数量
        EventBusUtil.postMessage(18062701, new EventMessage());
    }

    /**
     * Replaces this peer's type "0" ChargeTime row: existing type "0" rows for sendFrom are
     * deleted, a new row is inserted with Time taken from TimeUtils.parseTimestamp(timeEnd), and
     * 18062800 is posted; getChargeTime reads this value back.
     */
    public static void saveChargeTimeStart(String sendFrom, String timeEnd) {
        ChargeTimeDao timeDao = AppApplication.instance.getDaoSession()
                .getChargeTimeDao();
        List<ChargeTime> times = timeDao.queryBuilder()
                .where(
                        ChargeTimeDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChargeTimeDao.Properties.SendFrom.eq(sendFrom)
                        , ChargeTimeDao.Properties.Type.eq("0")
                ).list();
        // Deleting before the insert leaves one type "0" row for the peer after each call.
        if (times != null && !times.isEmpty()) {
            for (int i = 0; i < times.size(); i++) {
                if (sendFrom.equals(times.get(i).getSendFrom())) {
                    timeDao.delete(times.get(i));
                }
            }
        }
        ChargeTime chargeTime = new ChargeTime();
        chargeTime.setUid(UserPrefs.getInstance().getUserUid());
        chargeTime.setSendFrom(sendFrom);
        chargeTime.setTime(TimeUtils.parseTimestamp(timeEnd));
        // Type "0" keeps these rows apart from the type "1" rows written by saveChargeTimeEnd for
        // the same peer.
        chargeTime.setType("0");
        timeDao.insert(chargeTime);
        EventBusUtil.postMessage(18062800, new EventMessage());
    }

    /**
     * 获取收费时间
     */
    public static long getChargeTime(String sendTo) {
        // Returns 0 when no type "0" row exists for the peer.
        long time = 0;
        List<ChargeTime> times = AppApplication.instance.getDaoSession().getChargeTimeDao()
                .queryBuilder()
                .where(
                        ChargeTimeDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChargeTimeDao.Properties.SendFrom.eq(sendTo)
                        , ChargeTimeDao.Properties.Type.eq("0")
                ).list();
        if (times != null && !times.isEmpty()) {
            for (int i = 0; i < times.size(); i++) {
                // If several rows match, the last one in the returned order wins; after
                // saveChargeTimeStart there is one.
                if (sendTo.equals(times.get(i).getSendFrom())) {
                    time = times.get(i).getTime();
                }
            }
        }
        return time;
    }

    /**
     * 获取会话标记，未设置时返回 "1"
     */
    public static String getChatSessionFlag(String userId) {
        // Returned as is when no row exists for the peer.
        String sessionFlag = "1";

        List<MasterChatList> masterChatLists = AppApplication.instance.getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.eq(userId)
                ).list();
        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                if (userId.equals(masterChatLists.get(i).getSendTo())) {
                    sessionFlag = masterChatLists.get(i).getSessionFlag();
                    // A matching row with an empty or null flag returns "1" at once; otherwise the
                    // last matching row's value is returned, so a stored "0" gives "0" and a
                    // stored null gives "1".
                    if (TextUtils.isEmpty(sessionFlag)) {
                        return "1";
                    }
                }
            }
        }
        return sessionFlag;
    }

    /**
     * 获取会话状态，未设置时返回 "1"
     */
    public static String getChatSessionStatus(String sendTo) {
        // Same defaulting as getChatSessionFlag: "1" when no row exists or when SessionStatus is
        // empty.
        String sessionStatus = "1";

        List<MasterChatList> masterChatLists = AppApplication.instance.getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.eq(sendTo)
                ).list();
        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                if (sendTo.equals(masterChatLists.get(i).getSendTo())) {
                    sessionStatus = masterChatLists.get(i).getSessionStatus();
                    // Returns early with "1" as soon as a matching row has an empty status.
                    if (TextUtils.isEmpty(sessionStatus)) {
                        return "1";
                    }
                }
            }
        }
        return sessionStatus;
    }

    /**
     * Sets SessionFlag to "1" on every row for this peer and posts no event; with no row nothing
     * is written, and getChatSessionFlag reports "1" in both cases.
     */
    public static void markChatSessionHandled(String sendTo) {
        MasterChatListDao masterChatListDao = AppApplication.instance.getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).list();

        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                MasterChatList masterChatList = masterChatLists.get(i);
                if (sendTo.equals(masterChatList.getSendTo())) {
                    masterChatList.setSessionFlag("1");
                    masterChatListDao.update(masterChatList);
                }
            }
        }
    }

    /**
     * Sets SessionStatus to "1" on every row for this peer without posting an event;
     * getChatSessionStatus then reports "1".
     */
    public static void markChatSessionPinned(String sendTo) {
        MasterChatListDao masterChatListDao = AppApplication.instance.getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).list();

        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                MasterChatList masterChatList = masterChatLists.get(i);
                if (sendTo.equals(masterChatList.getSendTo())) {
                    masterChatList.setSessionStatus("1");
                    masterChatListDao.update(masterChatList);
                }
            }
        }
    }

    /**
     * Takes the last type "0" master history row for this peer in returned order and subtracts its
     * Time from the current time, both in milliseconds, so a message saved 90,000 ms ago gives
     * 90000; with no such row lastChatTime stays 0 and the result equals the current epoch
     * milliseconds.
     */
    public static long getMinutesSinceLastMessage(String sendTo) {
        List<MasterChatHistory> masterChatHistories = AppApplication.instance.getDaoSession().getMasterChatHistoryDao().queryBuilder()
                .where(
                        MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatHistoryDao.Properties.SendTo.eq(sendTo)
                        , MasterChatHistoryDao.Properties.MessageType.eq("0")
                ).list();
        long lastChatTime = 0;
        if (masterChatHistories != null && !masterChatHistories.isEmpty()) {
            lastChatTime = masterChatHistories.get(masterChatHistories.size() - 1).getTime();
        }
        long nowTime = System.currentTimeMillis();
        return nowTime - lastChatTime;
    }

    /**
     * Same replace-then-insert pattern as saveChargeTimeStart but for type "1" rows, and it posts
     * the same 18062800 event; getChargeTime reads only type "0" rows, so this value is not
     * returned there.
     */
    public static void saveChargeTimeEnd(String sendFrom, String timeEnd) {
        ChargeTimeDao timeDao = AppApplication.instance.getDaoSession()
                .getChargeTimeDao();
        List<ChargeTime> times = timeDao.queryBuilder()
                .where(
                        ChargeTimeDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChargeTimeDao.Properties.SendFrom.eq(sendFrom)
                        , ChargeTimeDao.Properties.Type.eq("1")
                ).list();
        // Existing type "1" rows for this peer are deleted before the insert.
        if (times != null && !times.isEmpty()) {
            for (int i = 0; i < times.size(); i++) {
                if (sendFrom.equals(times.get(i).getSendFrom())) {
                    timeDao.delete(times.get(i));
                }
            }
        }
        ChargeTime chargeTime = new ChargeTime();
        chargeTime.setUid(UserPrefs.getInstance().getUserUid());
        chargeTime.setSendFrom(sendFrom);
        chargeTime.setTime(TimeUtils.parseTimestamp(timeEnd));
        chargeTime.setType("1");
        timeDao.insert(chargeTime);
        EventBusUtil.postMessage(18062800, new EventMessage());
    }

    /**
     * Reads the peer's Extra column: "0" when no row exists, "1" when a matching row has an empty
     * Extra, otherwise the last matching value, so the two fallbacks differ.
     */
    public static String getChatSessionExtra(String userId) {
        String extra = "0";

        List<MasterChatList> masterChatLists = AppApplication.instance.getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.eq(userId)
                ).list();
        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                if (userId.equals(masterChatLists.get(i).getSendTo())) {
                    extra = masterChatLists.get(i).getExtra();
                    if (TextUtils.isEmpty(extra)) {
                        return "1";
                    }
                }
            }
        }
        return extra;
    }

    /**
     * Reads the peer's Notice column, returning "1" when no row exists or when the matching row's
     * Notice is empty, otherwise the stored value.
     */
    public static String getChatSessionNotice(String userId) {
        String notice = "1";

        List<MasterChatList> masterChatLists = AppApplication.instance.getDaoSession().getMasterChatListDao()
                .queryBuilder().where(
                        MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , MasterChatListDao.Properties.SendTo.eq(userId)
                ).list();
        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                if (userId.equals(masterChatLists.get(i).getSendTo())) {
                    notice = masterChatLists.get(i).getNotice();
                    if (TextUtils.isEmpty(notice)) {
                        return "1";
                    }
                }
            }
        }
        return notice;
    }

    /**
     * Sets Extra to "1" on every row for this peer without posting an event; with no row nothing
     * is written.
     */
    public static void markChatSessionMuted(String sendTo) {
        MasterChatListDao masterChatListDao = AppApplication.instance.getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).list();

        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                MasterChatList masterChatList = masterChatLists.get(i);
                if (sendTo.equals(masterChatList.getSendTo())) {
                    masterChatList.setExtra("1");
                    masterChatListDao.update(masterChatList);
                }
            }
        }
    }

    /**
     * Sets Notice to "1" on every row for this peer without posting an event; getChatSessionNotice
     * then reports "1".
     */
    public static void markChatSessionBlocked(String sendTo) {
        MasterChatListDao masterChatListDao = AppApplication.instance.getDaoSession().getMasterChatListDao();
        List<MasterChatList> masterChatLists = masterChatListDao.queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).list();

        if (masterChatLists != null && !masterChatLists.isEmpty()) {
            for (int i = 0; i < masterChatLists.size(); i++) {
                MasterChatList masterChatList = masterChatLists.get(i);
                if (sendTo.equals(masterChatList.getSendTo())) {
                    masterChatList.setNotice("1");
                    masterChatListDao.update(masterChatList);
                }
            }
        }
    }
    /**
     * Returns LastMessage of the last row in returned order (no order clause) and two spaces when
     * the peer has no row; a stored null is returned as null.
     */
    public static String getLastMessageText(String sendTo){
        List<MasterChatList> masterChatLists = AppApplication.getInstance().getDaoSession().getMasterChatListDao().queryBuilder().where(
                MasterChatListDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                , MasterChatListDao.Properties.SendTo.eq(sendTo)
        ).list();
        if (masterChatLists != null && !masterChatLists.isEmpty()){
            return masterChatLists.get(masterChatLists.size() - 1).getLastMessage();
        }
        return "  ";
    }
}
