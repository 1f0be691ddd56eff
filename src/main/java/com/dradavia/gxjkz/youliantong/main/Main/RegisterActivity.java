/*
 * Registration screen that gathers phone, SMS code, password, real name, contacts label and invite
 * code, plus an agreement checkbox. Device contacts are loaded through a handler message after
 * initData, and when a typed phone matches a contact's number the name field is filled. An SMS
 * broadcast receiver fills the code field automatically. The register button is enabled only when
 * every field is non-blank and the checkbox is ticked. A successful registration triggers a login
 * with the same phone and password; the returned uid and token are saved to UserPrefs before
 * MainActivity opens and IM login starts.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.socket.IMLogin;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.CodeCountDownTimer;
import com.dradavia.gxjkz.youliantong.utils.receiver.SmsReceiver;
import com.dradavia.gxjkz.youliantong.utils.ContactsReader;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements YltApi.SmsCallback,YltApi.LoginCallback,
        YltApi.RegisterCallback {


  @BindView(R.id.phone)EditText mEtPhone;
  @BindView(R.id.verify_code)EditText mEtVerifyCode;
  @BindView(R.id.getVerify)TextView mTvGetVerify;
  @BindView(R.id.password)EditText mEtPassword;
  @BindView(R.id.name)EditText mEtRealName;
  @BindView(R.id.label)EditText mEtContactsLabel;
  @BindView(R.id.invite_code)EditText mEtInviteCode;
  @BindView(R.id.checkbox) CheckBox mCbLook;
  @BindView(R.id.register) TextView mTvRegister;

  @BindView(R.id.layout_name)LinearLayout mLayoutName;
  @BindView(R.id.layout_label)LinearLayout mLayoutLabel;
  @BindView(R.id.tv_name_desc)TextView mTvNameDesc;
  @BindView(R.id.tv_label_desc)TextView mTvLabelDesc;

  @BindView(R.id.ll_look)LinearLayout mLlLook;

  private SmsReceiver smsReceiver;
  /**
   * Starts empty, so the phone watcher's contact lookup finds nothing until the handler message
   * has loaded the contacts.
   */
  private ArrayList<ContactEntity> contacts = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    bindListeners();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  protected void initData() {
    // Posting message 0 defers the contact read to a later pass of the main thread's loop instead
    // of running it inside initData.
    handler.sendEmptyMessage(0);
    registerSmsReceiver();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerSmsReceiver, which runs in initData.
    unregisterReceiver(smsReceiver);
  }

    /**
     * The Handler is created on the thread constructing the activity, so handleMessage runs there;
     * only message 0 does anything.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    contacts = ContactsReader.readContacts(RegisterActivity.this);
                    break;
            }
        }
    };

    private void bindListeners() {
        // Called once up front so the button starts disabled while every field is empty.
        updateRegisterButton();
        mEtRealName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The description under the name field is shown only while the field is empty; the
                // button is refreshed either way.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvNameDesc.setVisibility(View.GONE);
                    updateRegisterButton();
                } else {
                    mTvNameDesc.setVisibility(View.VISIBLE);
                    updateRegisterButton();
                }
            }
        });

        mEtContactsLabel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvLabelDesc.setVisibility(View.GONE);
                    updateRegisterButton();
                } else {
                    mTvLabelDesc.setVisibility(View.VISIBLE);
                    updateRegisterButton();
                }
            }
        });
        // These four fields need no extra behaviour beyond refreshing the register button on each
        // change.
        bindUpdateWatcher(mEtPhone);
        bindUpdateWatcher(mEtVerifyCode);
        bindUpdateWatcher(mEtPassword);
        bindUpdateWatcher(mEtInviteCode);

        // A second watcher on the phone field, alongside the one from bindUpdateWatcher, recolours
        // the get-code button and looks up the name.
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString().trim();
                if(TextUtils.isEmpty(phone)||!PhoneValidator.isValidPhone(phone)){
                    mTvGetVerify.setTextColor(getResources().getColor(R.color.color_7F7F7F));
                }else {
                    mTvGetVerify.setTextColor(getResources().getColor(R.color.color_FF8300));
                    // The loop does not stop at the first match, so with two contacts sharing a
                    // number the later one's name wins; setText also fires the name watcher.
                    for (int i = 0; i < contacts.size(); i++) {
                        if(phone.equals(contacts.get(i).getTel())){
                            mEtRealName.setText(contacts.get(i).getName());
                        }
                    }
                }
            }
        });
    }

  private void bindUpdateWatcher(EditText editText) {
    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateRegisterButton();
      }
    });
  }

  private void updateRegisterButton() {
    String phone = mEtPhone.getText().toString().trim();
    String verifyCode = mEtVerifyCode.getText().toString().trim();
    String password = mEtPassword.getText().toString().trim();
    String realName = mEtRealName.getText().toString().trim();
    String contactsLabel = mEtContactsLabel.getText().toString().trim();
    String inviteCode = mEtInviteCode.getText().toString().trim();

    // All six trimmed values must be non-empty and the agreement box ticked, e.g. an invite code
    // of " " keeps the button disabled.
    if (!TextUtils.isEmpty(phone)
        && !TextUtils.isEmpty(verifyCode)
        && !TextUtils.isEmpty(password)
        && !TextUtils.isEmpty(realName)
        && !TextUtils.isEmpty(contactsLabel)
        && !TextUtils.isEmpty(inviteCode)
        && mCbLook.isChecked()) {
      mTvRegister.setEnabled(true);
    } else {
      mTvRegister.setEnabled(false);
    }
  }

  @OnClick({R.id.checkbox,R.id.name,R.id.label,R.id.register, R.id.getVerify,
          R.id.login_by_password,R.id.look})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.checkbox:
        // The checkbox has no text watcher, so its click is what re-evaluates the button.
        updateRegisterButton();
        break;
      case R.id.label:

          // Tapping the name or label area opens the keyboard on the matching field.
          KeyboardUtil.showKeyboard(this,mEtContactsLabel);
        break;
      case R.id.name:

          KeyboardUtil.showKeyboard(this,mEtRealName);
        break;
        case R.id.login_by_password:
            this.finish();
            break;
      case R.id.register:
        submitRegistration();
        break;
    case R.id.look:
        ToActivityUtil.toActivity(RegisterActivity.this, UserProtocolActivity.class);
        break;
      case R.id.getVerify:
        // The number is validated before anything starts; only a valid one starts the 60-second
        // countdown, ticking each second, on the button and requests the code.
        boolean isValid = PhoneValidator.isValidPhone(mEtPhone.getText().toString().trim());
            if(!isValid){
                Toast("请输入正确的手机号");
            }else {
                new CodeCountDownTimer(mTvGetVerify,60000L,1000L).start();
                YltApi.sendSmsCode(mEtPhone.getText().toString().trim(), this);
            }

        break;
    }
  }

  private void submitRegistration() {
    String phone = mEtPhone.getText().toString().trim();
    String verifyCode = mEtVerifyCode.getText().toString().trim();
    String password = mEtPassword.getText().toString().trim();
    String realName = mEtRealName.getText().toString().trim();
    String contactsLabel = mEtContactsLabel.getText().toString().trim();
    String inviteCode = mEtInviteCode.getText().toString().trim();
      // The checks are repeated at submit time even though the button is already gated on
      // non-empty fields.
      boolean isValid = PhoneValidator.isValidPhone(mEtPhone.getText().toString().trim());
      if(!isValid){
          Toast("请输入正确的手机号");
      }else if(TextUtils.isEmpty(phone)
              || TextUtils.isEmpty(verifyCode)
              || TextUtils.isEmpty(password)
              || TextUtils.isEmpty(realName)
              || TextUtils.isEmpty(contactsLabel)
              || TextUtils.isEmpty(inviteCode)){
          Toast("请完善上面的资料");
      }else{
          // The invite code goes into setBeinvited; the other setters map one field each.
          Bean bean = new Bean();
          bean.setTel(phone);
          bean.setCode(verifyCode);
          bean.setPwd(password);
          bean.setName(realName);
          bean.setLabel(contactsLabel);
          bean.setBeinvited(inviteCode);

          // The outcome arrives in onRegistered or onRegisterError.
          YltApi.registerUser(bean,this);
      }

  }
    @Override
    public void onSmsMessage(String message) {
        Toast(message);
    }

    @Override
    public void onRegistered() {
        // Phone and password are read from the fields again when the callback runs, so edits made
        // while the request was pending are what gets used.
        YltApi.login(mEtPhone.getText().toString().trim(),mEtPassword.getText().toString().trim(),this);
    }

    @Override
    public void onRegisterError(String message) {
        Toast(message);
    }

    @Override
    public void onLoginSuccess(UserLoginReturn response) {
        // Uid and token are turned into strings by concatenation with "" before being stored.
        UserPrefs.getInstance().setUserUid(""+response.getInfo().getUid());
        UserPrefs.getInstance().setToken(""+response.getInfo().getToken());

        // Phone and password are stored as typed (trimmed), alongside the uid and token.
        UserPrefs.getInstance().setUserPhone(mEtPhone.getText().toString().trim());
        UserPrefs.getInstance().setUserPass(mEtPassword.getText().toString().trim());
        ToActivityUtil.toActivity(RegisterActivity.this, MainActivity.class);
        // IM login starts after MainActivity is launched, and finish removes the register screen
        // from the back stack.
        IMLogin.doLoginImpl(RegisterActivity.this);
        finish();
    }

    @Override
    public void onLoginError(String message) {
        Toast(message);

    }

    private void registerSmsReceiver() {
        smsReceiver = new SmsReceiver();
        // Listens for the system SMS_RECEIVED broadcast action.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //设置短信广播优先级
        filter.setPriority(Integer.MAX_VALUE);
        //注册
        registerReceiver(smsReceiver, filter);
        // The listener is attached after registration; a received code is written into the verify
        // field, whose watcher then refreshes the register button.
        smsReceiver.setListener(new SmsReceiver.OnSmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                mEtVerifyCode.setText(code);
            }
        });
    }
}
