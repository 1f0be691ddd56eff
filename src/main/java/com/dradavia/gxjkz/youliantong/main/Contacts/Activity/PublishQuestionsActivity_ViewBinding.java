/*
 * Looks up PublishQuestionsActivity's views by id and stores them in its fields. Clicks from eight
 * views (the three checkboxes, their three option rows, back and submit) go to onViewClicked
 * through debouncing listeners. Every lookup is required, so a missing id or a wrong view type
 * fails in the constructor, on the UI thread. unbind may run only once: it clears the activity's
 * fields, removes each listener and drops its own references.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class PublishQuestionsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeat call is detected.
     */
    private PublishQuestionsActivity target;

    /**
     * These eight fields each keep a clicked view only so unbind can remove its listener. The
     * option rows, back and submit have no activity field, so these are their only references.
     */
    private View viewFriendCheck;
    private View viewContainerCheck;
    private View viewSystemCheck;
    private View viewBack;
    private View viewFriend;
    private View viewContainer;
    private View viewSystem;
    private View viewSubmit;

    @UiThread
    public PublishQuestionsActivity_ViewBinding(final PublishQuestionsActivity target, View source) {
        this.target = target;

        View view;
        // These four views get no listener; they are only stored on the activity.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", EditText.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mTvShare'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
        // Each checkbox is both stored and wired, so a tap on the box itself reaches onViewClicked
        // with the checkbox id, alongside its row's id.
        view = Utils.findRequiredView(source, R.id.cb_friend, "field 'mCbFriend' and method 'onViewClicked'");
        target.mCbFriend = Utils.castView(view, R.id.cb_friend, "field 'mCbFriend'", CheckBox.class);
        viewFriendCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_container, "field 'mCbContainer' and method 'onViewClicked'");
        target.mCbContainer = Utils.castView(view, R.id.cb_container, "field 'mCbContainer'", CheckBox.class);
        viewContainerCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_system, "field 'mCbSystem' and method 'onViewClicked'");
        target.mCbSystem = Utils.castView(view, R.id.cb_system, "field 'mCbSystem'", CheckBox.class);
        viewSystemCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Stored only; initData later gives it a layout manager and the image adapter.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // From here on, the views are wired to the handler but not stored on the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend, "method 'onViewClicked'");
        viewFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
        viewContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.system, "method 'onViewClicked'");
        viewSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Submit is wired last. Like the others it goes through DebouncingOnClickListener, which
        // drops rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishQuestionsActivity target = this.target;
        // A second unbind throws here instead of calling setOnClickListener on the fields that
        // were set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so any later call fails at the guard.
        this.target = null;

        target.mEtContent = null;
        target.mEtMoney = null;
        target.mTvShare = null;
        target.mTvTime = null;
        target.mCbFriend = null;
        target.mCbContainer = null;
        target.mCbSystem = null;
        target.recyclerView = null;

        // Each listener is removed before its reference is dropped, so none of these views calls
        // into the activity after unbind.
        viewFriendCheck.setOnClickListener(null);
        viewFriendCheck = null;
        viewContainerCheck.setOnClickListener(null);
        viewContainerCheck = null;
        viewSystemCheck.setOnClickListener(null);
        viewSystemCheck = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFriend.setOnClickListener(null);
        viewFriend = null;
        viewContainer.setOnClickListener(null);
        viewContainer = null;
        viewSystem.setOnClickListener(null);
        viewSystem = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
