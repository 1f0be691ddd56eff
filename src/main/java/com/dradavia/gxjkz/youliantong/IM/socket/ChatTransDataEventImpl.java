/*
 * Handles data messages pushed by the MobileIMSDK client. Each JSON payload is parsed into the
 * shared fields, then the integer type code picks a branch. Depending on the branch it writes to
 * the chat histories and chat lists in ChatDataUtils, tells event-bus subscribers, may start a
 * charge through MasterApi, and, while the app is in the background, broadcasts the extras that
 * NewMsgReceiver shows as a notification. The helper methods read the parsed fields instead of
 * taking them as arguments, so onTransBuffer must fill them before dispatching. Picture messages
 * are stored on a new thread, which copies the fields first because the next message overwrites
 * them.
 */
package com.dradavia.gxjkz.youliantong.IM.socket;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.MessageBean;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.IsGetEnvelopeActivity;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

public class ChatTransDataEventImpl implements ChatTransDataEvent
{
    private Gson gson=new Gson();
    /**
     * These hold the values of the last parsed payload and are shared between onTransBuffer and
     * the helpers it calls; each call resets them to "" and 0 before parsing.
     */
    String content="";
    String name="";
    String questionID="";
    String pictureURL="";
    String photoURL="";
    /**
     * Passed into the master chat list rows; isShouFei charges only when it is 1, and type 20 acts
     * only when it is 0.
     */
    int reachFlag=0;
    Context context;

	public ChatTransDataEventImpl(Context context)
	{
        this.context=context;
    }

	@Override
	public void onTransBuffer(final String fingerPrintOfProtocal,
			final String from, final String json, final int typeu)
	{

		Log.i("ChatTransDataEventImpl","typeu="+typeu+"   收到来自用户  "+from+"  的消息:"+json);

            // A payload that doesn't parse must not keep the previous message's values.
            content = name = questionID = pictureURL = photoURL = "";
            reachFlag = 0;
            try {
                // Gson.fromJson returns null for an empty payload, so the null check keeps the
                // reset defaults; a malformed payload is caught below with the same result.
                MessageBean chatdata =   gson.fromJson(json, MessageBean.class);
                if (chatdata != null) {
                content=chatdata.getContent();
                name=chatdata.getName();
                photoURL=chatdata.getPhotoURL();
                questionID=chatdata.getQuestionID();
                pictureURL=chatdata.getPictureURL();
                reachFlag=chatdata.getReachFlag();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


        // Type -1 is stored only for a non-empty payload, with message flag "0"; the picture
        // handlers store "1" and question notices store their own type code.
        if (typeu==-1){
            if (!TextUtils.isEmpty(json)){
                ChatDataUtils.saveReceivedChatMessage(from,photoURL,content,"0",fingerPrintOfProtocal);
                // This event follows every write to the received history: here, in sendNotify and
                // in ReceivePicture.
                EventBusUtil.postMessage(18042302,new EventMessage());
                ChatDataUtils.upsertChatList(from,name,photoURL,content );
                // A notification is raised only while the app is in the background; in the
                // foreground the event-bus post is the only signal.
                if(KeyboardUtil.isAppInBackground(AppApplication.getInstance())){
                    String label = UserNameCache.getDisplayName(from);
                    String notifName = label;
                    // Without a cached display name, the sender's own name is masked to its first
                    // character, so "Lee" becomes "L*"; an empty name, or one that already equals
                    // the anonymous label "匿名用户", shows that label instead.
                    if (TextUtils.isEmpty(notifName)) {
                        notifName = (!TextUtils.isEmpty(name) && !"匿名用户".equals(name))
                                ? name.substring(0, 1) + "*" : "匿名用户";
                    }
                    updateNotification(from, notifName, typeu + "", content);
                }
            }
        }else if (typeu==2){
                ReceivePicture(from, typeu, fingerPrintOfProtocal);
        }else if (typeu==3){
            // Type 3 stores questionID, not content, as the message body.
            sendNotify(from, fingerPrintOfProtocal, "3");
        }else if (typeu==8){
            // Type 8 opens IsGetEnvelopeActivity only while the app is in front; in the background
            // nothing is shown.
            if(!KeyboardUtil.isAppInBackground(context)){
                Intent intent = new Intent();
                intent.setClass(context, IsGetEnvelopeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else if (typeu==16){
            // Master chats use their own history and list; isShouFei runs after the save and
            // before the list row is updated.
            ChatDataUtils.saveMasterChatMessage(from,photoURL,content,"0",fingerPrintOfProtocal);
            isShouFei(from);
            // The session flag, status, extra and notice are read back from storage and passed in
            // again, so the row keeps its current values while the text, avatar and reachFlag
            // change.
            ChatDataUtils.upsertMasterChatListWithType(from,name,photoURL,content,reachFlag,ChatDataUtils.getChatSessionFlag(from),ChatDataUtils.getChatSessionStatus(from),ChatDataUtils.getChatSessionExtra(from),ChatDataUtils.getChatSessionNotice(from));
            if(KeyboardUtil.isAppInBackground(AppApplication.getInstance())){
                String label = UserNameCache.getDisplayName(from);
                String notifName = label;
                if (TextUtils.isEmpty(notifName)) {
                    notifName = (!TextUtils.isEmpty(name) && !"匿名用户".equals(name))
                            ? name.substring(0, 1) + "*" : "匿名用户";
                }
                updateNotification(from, notifName, typeu + "", content);
            }

        }else if (typeu==18){
            ReceivePictureByMaster(from, typeu, fingerPrintOfProtocal);
        }else if (typeu==20){
            // Type 20 applies only on the master side and only with reachFlag 0; the whole raw
            // JSON is stored as the charge end.
            if(UserPrefs.getInstance().isMySelfIsMaster()){
                if(reachFlag==0){
                   ChatDataUtils.saveChargeTimeEnd(from, json);

                    // The payload is only close_at: the row keeps its own name and avatar.
                    ChatDataUtils.upsertMasterChatListBrief(from,ChatDataUtils.getLastMessageText(from),ChatDataUtils.getChatSessionFlag(from),ChatDataUtils.getChatSessionStatus(from),photoURL,name,reachFlag);
                }
            }
        }else if (typeu==21 || typeu==22 || typeu==23) {
            // Types 21 to 23 share the question-notice path of type 3.
            sendNotify(from, fingerPrintOfProtocal, typeu + "");
        }

       
	}
    /**
     * Stores questionID under the given flag and posts the history event. It then replaces content
     * with a fixed bracketed preview for codes 3, 21, 22 and 23 before upserting the chat list;
     * any other flag keeps the parsed content as the preview. This path broadcasts no
     * notification.
     */
    private void sendNotify(String from,String fingerPrintOfProtocal ,String flag){
        ChatDataUtils.saveReceivedChatMessage(from,photoURL,questionID,flag,fingerPrintOfProtocal);
        EventBusUtil.postMessage(18042302,new EventMessage());
        if(flag.equals("3")){
            content="[好友发布了一个问题]";
        }else if(flag.equals("21")){
            content="[有用户采纳了您的问题]";
        }else if(flag.equals("22")){
            content="[有用户回答了您的问题]";
        }else if(flag.equals("23")){
            content="[有用户回复了您的问题]";
        }
        ChatDataUtils.upsertChatList(from,name,photoURL,content );
    }
    /**
     * Saves a master-chat picture: the stored body is HashUtils.hash of the picture URL with flag
     * "1", while the list row and the notification show the parsed content as the preview.
     */
    private void ReceivePictureByMaster(final String userid, final int typeu, final String fingerPrintOfProtocal){
        // The fields take the next message's values when it arrives during the download.
        final String pictureURL = this.pictureURL, photoURL = this.photoURL, name = this.name, preview = this.content;
        final int reachFlag = this.reachFlag;
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.i("图片的路径",pictureURL);
                String content = HashUtils.hash(pictureURL);

                ChatDataUtils.saveMasterChatMessage(userid, photoURL, content , "1", fingerPrintOfProtocal);
                isShouFei(userid);
                ChatDataUtils.upsertMasterChatListWithType(userid, name,photoURL,
                        preview,reachFlag,
                        ChatDataUtils.getChatSessionFlag(userid),ChatDataUtils.getChatSessionStatus(userid),
                        ChatDataUtils.getChatSessionExtra(userid)
                        , ChatDataUtils.getChatSessionNotice(userid));

                if(KeyboardUtil.isAppInBackground(AppApplication.getInstance())){
                    String userprofilename = UserNameCache.getDisplayName(userid);
                    String displayName = userprofilename;
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = (!TextUtils.isEmpty(name) && !"匿名用户".equals(name))
                                ? name.substring(0, 1) + "*" : "匿名用户";
                    }
                    updateNotification(userid, displayName, typeu + "", preview);
                }
            }
        }).start();

    }

    /**
     * Starts a charge for a master conversation from the client side only: masters return at once,
     * and reachFlag must be 1. The request goes out only when the time since the stored charge
     * start is positive, the session flag is "0" and getMinutesSinceLastMessage is below the
     * limit. Any exception ends the attempt with no further action.
     */
    private void isShouFei(final String from){
        if(UserPrefs.getInstance().isMySelfIsMaster())return;
        if(reachFlag==1){
            try{
                long start=ChatDataUtils.getChargeTime(from);
                long now=System.currentTimeMillis() ;
                long end = now-start;
                String flag=ChatDataUtils.getChatSessionFlag(from);
                long minus =  ChatDataUtils.getMinutesSinceLastMessage(from);
                // The limit 1000*60*60*24*3 evaluates to 259,200,000, which stays within int
                // range.
                if(end>0&&"0".equals(flag)&&minus<1000*60*60*24*3){
                    MasterApi.chargeMaster(context, from, new MasterApi.ChargeCallback() {
                        @Override
                        public void ChargeSuccess(String charge) {
                            // The charge value returned by the server becomes the new charge
                            // start, which the next message measures end against.
                            ChatDataUtils.saveChargeTimeStart(from, charge);
                        }
                    });
                }
            }catch (Exception e){

            }

        }
    }
    /**
     * Works like ReceivePictureByMaster but for ordinary chats. It stores the hashed picture URL
     * with flag "1", posts the history event and upserts the list with the parsed preview. The
     * notification uses the fixed text "[图片]" instead of the preview.
     */
    private void ReceivePicture(final String userid, final int typeu, final String fingerPrintOfProtocal) {
        // The fields take the next message's values when it arrives during the download.
        final String pictureURL = this.pictureURL, photoURL = this.photoURL, name = this.name, preview = this.content;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("图片的路径",pictureURL);
                String content = HashUtils.hash(pictureURL);

                ChatDataUtils.saveReceivedChatMessage(userid, photoURL, content , "1", fingerPrintOfProtocal);
                EventBusUtil.postMessage(18042302,new EventMessage());
                ChatDataUtils.upsertChatList(userid, name,photoURL,preview);

                if(KeyboardUtil.isAppInBackground(AppApplication.getInstance())){
                    String userprofilename = UserNameCache.getDisplayName(userid);
                    String displayName = userprofilename;
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = (!TextUtils.isEmpty(name) && !"匿名用户".equals(name))
                                ? name.substring(0, 1) + "*" : "匿名用户";
                    }
                    updateNotification(userid, displayName, typeu + "", "[图片]");
                }
            }
        }).start();
    }

	/**
	 * Server errors are only logged; code 301 gets its own log line and no other handling here.
	 */
	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
        Log.e("ChatTransDataEventImpl", "【DEBUG_UI】收到服务端错误消息，errorCode=" + errorCode
                + ", errorMsg=" + errorMsg);
        if(errorCode==301){
            Log.e("ChatTransDataEventImpl", "服务端会话已失效，自动登陆/重连将启动! ("+errorCode+")");
        }
        else{
            Log.e("ChatTransDataEventImpl", "Server反馈错误码："+errorCode+",errorMsg="+errorMsg);
        }
	}


    /**
     * Initialises the SDK, attaches an observer that logs the login result (0 means success), then
     * sends the stored uid and password asynchronously; fireAfterSendLogin reports only whether
     * the send worked.
     */
    private void doIMLogin() {
        IMClientManager.getInstance(context).initMobileIMSDK();

        IMClientManager.getInstance(context).getBaseEventListener()
                .setLoginOkForLaunchObserver(new Observer() {
                    @Override
                    public void update(Observable o, Object loginInfo) {
                        Integer code = (Integer) loginInfo;
                        if (code == 0) {
                            Log.i("LoginIMActivity", "登陆成功");
                        } else {
                            Log.e("登录失败", "Sorry，IM服务器连接失败，错误码=" + code);
                        }
                    }
                });

        new LocalUDPDataSender.SendLoginDataAsync(context, UserPrefs.getInstance().getUserUid(), UserPrefs.getInstance().getUserPass()) {

            @Override
            protected void fireAfterSendLogin(int code) {
                if (code == 0) {
                    Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                } else {

                    Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！有可能是已经登陆了");
                }
            }
        }.execute();
    }

    /**
     * Packs the extras that NewMsgReceiver reads and broadcasts them with the action TYPE_NEW_MSG;
     * setPackage limits delivery to this app. The photo extra comes from the photoURL field, not
     * from a picture thread's copy, and is "" when that field is empty.
     */
    private void updateNotification(String from, String name,String type,String content) {
        Intent mIntent = new Intent();
        mIntent.putExtra("to_user",from);
        mIntent.putExtra("type",type);
        mIntent.putExtra("name",name);
        mIntent.putExtra("photo",TextUtils.isEmpty(photoURL)?"":photoURL);
        mIntent.putExtra("content",content);

        mIntent.setAction("TYPE_NEW_MSG");
        mIntent.setPackage(AppApplication.instance.getPackageName());
        AppApplication.instance.sendBroadcast(mIntent);
    }



}
