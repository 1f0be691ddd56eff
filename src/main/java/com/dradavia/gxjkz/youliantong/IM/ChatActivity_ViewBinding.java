/*
 * Connects ChatActivity's annotated fields to views found under a source view, and routes clicks
 * on et_message, tv_send, back and image to OnViewClicked through DebouncingOnClickListener. The
 * four click views are kept in fields so that unbind can detach their listeners. unbind also nulls
 * the bound fields and may be called only once.
 */
package com.dradavia.gxjkz.youliantong.IM;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View view2131296475;
    private View view2131296951;
    private View view2131296329;
    private View view2131296545;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the ID is missing or the view has another type, and
        // names the field in the message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
        // et_message is both a field and a click target, so one lookup serves the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.et_message, "field 'mEtMessage' and method 'OnViewClicked'");
        target.mEtMessage = Utils.castView(view, R.id.et_message, "field 'mEtMessage'", EditText.class);
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mIvMaster = Utils.findRequiredViewAsType(source, R.id.master, "field 'mIvMaster'", ImageView.class);
        view2131296951 = Utils.findRequiredView(source, R.id.tv_send, "method 'OnViewClicked'");
        view2131296951.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        view2131296329 = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
        view2131296329.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        view2131296545 = Utils.findRequiredView(source, R.id.image, "method 'OnViewClicked'");
        view2131296545.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mEtMessage = null;
        target.recyclerView = null;
        target.mIvMaster = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
    }
}
