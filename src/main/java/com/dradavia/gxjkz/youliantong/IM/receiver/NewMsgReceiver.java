/*
 * Turns the broadcast that ChatTransDataEventImpl.updateNotification sends into a system
 * notification. The extras to_user, type, name and content choose what a tap opens and what the
 * notification says: types "-1" and "2" open ChatActivity for that sender, and "16" and "18" open
 * MasterChatListActivity. On Android 8 and later the channel is created first, then the
 * notification is posted under one fixed id.
 */
package com.dradavia.gxjkz.youliantong.IM.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.More.Activity.MasterChatListActivity;

public class NewMsgReceiver extends BroadcastReceiver {
    /** From Android 8 a notification shows only on a channel. */
    public static final String CHANNEL = "new_msg";

    private NotificationManager manager;

    @Override
    public void onReceive(Context context, Intent mintent) {
        // The sender id comes from the to_user key that updateNotification fills, and is passed on
        // to ChatActivity under the same key.
        String fromStr = mintent.getStringExtra("to_user");
        String type = mintent.getStringExtra("type");
        mintent.getStringExtra("photo");
        String content = mintent.getStringExtra("content");
        String name = mintent.getStringExtra("name");
        Intent notifacationIntent = null;
       final Notification notification;

        // The type extra is the int message code turned into a string (typeu + "" in
        // updateNotification).
        if (type.equals("-1") || type.equals("2")){
            notifacationIntent=new Intent(context, ChatActivity.class).putExtra("to_user",fromStr).putExtra("name",name);
        }
        else if(type.equals("16") || type.equals("18")){
            notifacationIntent=new Intent(context,MasterChatListActivity.class);
        }
        manager=(NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists leaves any settings the user changed as
            // they are, so repeating this for each message is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "新消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notification =new NotificationCompat.Builder(context, CHANNEL)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo))
                .setSmallIcon(R.mipmap.icon_logo)
                .setTicker(content)
                .setContentTitle(TextUtils.isEmpty(name)?AppApplication.instance.getString(R.string.app_name):name)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(PendingIntent.getActivity(context,100,notifacationIntent,PendingIntent.FLAG_CANCEL_CURRENT))
                .build();
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        manager.notify(1,notification);
    }

}
