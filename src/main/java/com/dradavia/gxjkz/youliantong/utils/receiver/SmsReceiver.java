/*
 * Joins the bodies of all messages in an SMS_RECEIVED broadcast and passes the first standalone
 * run of 4 to 6 digits to the listener. Nothing is reported when no listener is set or no such run
 * exists.
 */
package com.dradavia.gxjkz.youliantong.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks the verification code (4 to 6 digits) out of an incoming SMS and hands it to the listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface OnSmsCodeListener {
        void onCodeReceived(String code);
    }

    /**
     * The lookarounds refuse digits inside longer numbers. "code 4821, valid 5 min" gives "4821",
     * while "1234567" matches nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    /**
     * The listener is set by whoever registers the receiver, and it is read on every broadcast.
     */
    private OnSmsCodeListener listener;

    public void setListener(OnSmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long SMS arrives split into several parts, and joining them first lets a code at a
        // part boundary still be found.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages != null) {
            for (SmsMessage message : messages) {
                if (message != null) body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            listener.onCodeReceived(matcher.group(1));
        }
    }
}
