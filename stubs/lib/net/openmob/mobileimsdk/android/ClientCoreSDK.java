// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android.ClientCoreSDK): the SDK's
// entry point, holding the application context and the event listeners, and posting events to the
// main looper. The UDP work is in core.LocalUDPDataReciever.
package net.openmob.mobileimsdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.openmob.mobileimsdk.android.core.LocalUDPDataReciever;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;
import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

public class ClientCoreSDK {
    private static ClientCoreSDK instance;
    private Context context;
    private volatile boolean initialed;
    private volatile ChatBaseEvent chatBaseEvent;
    private volatile ChatTransDataEvent chatTransDataEvent;

    public static synchronized ClientCoreSDK getInstance() {
        if (instance == null) instance = new ClientCoreSDK();
        return instance;
    }

    /** Idempotent for one application; a new application context (a new process run) starts afresh. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (initialed && app == this.context) return;
        if (initialed) release();
        this.context = app;
        initialed = true;
    }

    /** Closes the link and forgets the login. */
    public synchronized void release() {
        LocalUDPDataReciever.getInstance().stop();
        initialed = false;
    }

    public boolean isInitialed() {
        return initialed;
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public ChatTransDataEvent getChatTransDataEvent() {
        return chatTransDataEvent;
    }

    public void setChatTransDataEvent(ChatTransDataEvent chatTransDataEvent) {
        this.chatTransDataEvent = chatTransDataEvent;
    }

    /** Runs r on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
