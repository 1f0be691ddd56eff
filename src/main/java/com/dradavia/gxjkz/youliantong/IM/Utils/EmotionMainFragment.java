package com.dradavia.gxjkz.youliantong.IM.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input bar: a text box and a send button, an emoji panel and a "+" panel (image, QR
 * code, red packet, more). The host puts it in R.id.fl_emotionview_main and gets the send and the
 * panel taps through OnClickSendListener. The argument "hide bar's editText and btn" hides the
 * text box and the send button.
 */
public class EmotionMainFragment extends BaseFragment {
    public EditText bar_edit_text;
    private View emotionPanel;
    private View morePanel;
    private OnClickSendListener listener;
    /**
     * A touch on the text box or on the host's content closes the open panel.
     */
    private View.OnTouchListener closePanels = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hidePanels();
        }
        return false;
    };

    public void bindToContentView(View contentView) {
        contentView.setOnTouchListener(closePanels);
    }

    public void setOnClickSendListener(OnClickSendListener listener) {
        this.listener = listener;
    }

    /**
     * True when Back only closed an open panel.
     */
    public boolean isInterceptBackPress() {
        if (emotionPanel != null && (emotionPanel.getVisibility() == View.VISIBLE || morePanel.getVisibility() == View.VISIBLE)) {
            hidePanels();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        bar_edit_text = (EditText) view.findViewById(R.id.bar_edit_text);
        emotionPanel = view.findViewById(R.id.emotion_grid);
        morePanel = view.findViewById(R.id.emotion_more);
        View send = view.findViewById(R.id.emotion_send);
        if (args != null && args.getBoolean("hide bar's editText and btn")) {
            bar_edit_text.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        }
        bar_edit_text.setOnTouchListener(closePanels);
        send.setOnClickListener(v -> listener.OnClickSend(bar_edit_text.getText().toString().trim()));
        view.findViewById(R.id.emotion_button).setOnClickListener(v -> toggle(emotionPanel, morePanel));
        view.findViewById(R.id.emotion_add).setOnClickListener(v -> toggle(morePanel, emotionPanel));
        view.findViewById(R.id.more_image).setOnClickListener(v -> listener.OnClickImage());
        view.findViewById(R.id.more_qrcode).setOnClickListener(v -> listener.OnClickQrCode());
        view.findViewById(R.id.more_envelope).setOnClickListener(v -> listener.OnClickEnvelope());
        view.findViewById(R.id.more_loading).setOnClickListener(v -> listener.OnClickLoading());

        // The emoji are plain Unicode text, so they travel inside the message text.
        List<String> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint < 0x1F638; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = (GridView) emotionPanel;
        grid.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_emotion, emojis));
        grid.setOnItemClickListener((parent, v, position, id) ->
                bar_edit_text.getText().insert(Math.max(0, bar_edit_text.getSelectionStart()), emojis.get(position)));
        return view;
    }

    private void toggle(View panel, View other) {
        boolean open = panel.getVisibility() != View.VISIBLE;
        other.setVisibility(View.GONE);
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            KeyboardUtil.hideKeyboard(getContext(), bar_edit_text);
        }
    }

    private void hidePanels() {
        if (emotionPanel != null) {
            emotionPanel.setVisibility(View.GONE);
            morePanel.setVisibility(View.GONE);
        }
    }

    public interface OnClickSendListener {
        void OnClickSend(String content);

        void OnClickImage();

        void OnClickQrCode();

        void OnClickEnvelope();

        void OnClickLoading();
    }
}
