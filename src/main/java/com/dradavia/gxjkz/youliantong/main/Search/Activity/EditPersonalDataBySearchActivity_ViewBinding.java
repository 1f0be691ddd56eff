/*
 * Wires the edit-profile screen's views into fields of EditPersonalDataBySearchActivity and sends
 * clicks on the birthday editor, save button and back button to its onViewClicked. The constructor
 * runs on the UI thread and fills eleven view fields from the source view. unbind reverses this by
 * nulling those fields and detaching the three listeners. The stored target reference doubles as
 * the bound/unbound state, so unbind may run only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class EditPersonalDataBySearchActivity_ViewBinding implements Unbinder {
    private EditPersonalDataBySearchActivity target;

    /**
     * Views that carry click listeners are kept so unbind can clear those listeners; only these
     * three need it.
     */
    private View birthdayView;
    private View saveView;
    private View backView;

    @UiThread
    public EditPersonalDataBySearchActivity_ViewBinding(EditPersonalDataBySearchActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // the given class; the quoted text names the field in that error.
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mEtAddress'", EditText.class);
        target.mEtIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mEtIndustry'", EditText.class);
        target.mEtHobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'mEtHobby'", EditText.class);
        target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mEtUnit'", EditText.class);
        target.mEtMainProduct = Utils.findRequiredViewAsType(source, R.id.mainProduct, "field 'mEtMainProduct'", EditText.class);
        target.mEtJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mEtJob'", EditText.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTvBirthday'", TextView.class);
        // The birthday editor is both a field and a click target, so it is looked up once, kept
        // for unbind, then cast to TextView for the field.
        birthdayView = Utils.findRequiredView(source, R.id.editBirthday, "field 'mTvEditBirthday' and method 'onViewClicked'");
        target.mTvEditBirthday = Utils.castView(birthdayView, R.id.editBirthday, "field 'mTvEditBirthday'", TextView.class);
        // DebouncingOnClickListener suppresses rapid repeated taps; every listener here passes the
        // tapped View on so onViewClicked can switch on its id.
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mEtSign'", EditText.class);
        saveView = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(saveView, R.id.save, "field 'mTvSave'", TextView.class);
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtName'", EditText.class);
        // Back has no field, only a click handler, so its view is kept solely for listener
        // removal.
        backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPersonalDataBySearchActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAddress = null;
        target.mEtIndustry = null;
        target.mEtHobby = null;
        target.mEtUnit = null;
        target.mEtMainProduct = null;
        target.mEtJob = null;
        target.mTvBirthday = null;
        target.mTvEditBirthday = null;
        target.mEtSign = null;
        target.mTvSave = null;
        target.mEtName = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
