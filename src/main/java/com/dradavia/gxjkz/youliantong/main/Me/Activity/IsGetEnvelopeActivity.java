/*
 * Shows the PopupHelper envelope popup shortly after the screen opens. initData posts message 1 to
 * a Handler with a 100 ms delay, and the handler opens the popup for this activity. Back closes
 * the screen with no exit animation.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;

public class IsGetEnvelopeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_is_get_envelope;
    }

    @Override
    protected void initData() {
        getIntent();
        // handleMessage shows the popup for what equal to 1 and ignores any other message.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithoutAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * close activity and no animation
     */
    private void finishWithoutAnimation() {
        finish();
        // Passing 0 for both animations right after finish removes the closing transition.
        overridePendingTransition(0, 0);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PopupHelper.showToGetEnvelopePop(IsGetEnvelopeActivity.this);
                    break;
            }
        }
    };
}
