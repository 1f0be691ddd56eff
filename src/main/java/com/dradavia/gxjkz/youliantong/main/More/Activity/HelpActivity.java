/*
 * Shows a static help page: initData fills an eleven-entry list of help texts, tints part of a
 * header TextView, and attaches a RecyclerView whose adapter reads that same list by position.
 * Each row gets a number label, and the part of its text up to and including the full-width colon
 * is tinted black. The back view is wired through the generated binding and closes the screen.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity{
    @BindView(R.id.one)
    TextView mTvOne;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared state: initData fills this list and DescAdapter reads it on every bind. The order of
     * the adds sets each row's number and the length of its highlighted label.
     */
    List<String> helpItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData() {
        // Keep these entries in this order, because bindHelpItem chooses each number label and
        // span length by index.
        helpItems.add("注册：如实填写手机号，验证码和介绍本软件给您的朋友的邀请码。");
        helpItems.add("匹配通讯录：匹配通讯录的目的是便于您能在系统中找到您的好友和他的朋友。通讯录经过128位的加密算法加密，资料绝对安全。");
        helpItems.add("提问：您可以向系统内的可友或者自己的好友提问，并许以一定数目的虚拟币作为报酬，在看到满意的回答 后，您可以点击采纳按钮，这个时候虚拟币才从您的账上划到对方账号。");
        helpItems.add("回答：回答问题，如果被采纳，将获得发问者承诺的虚拟币。");
        helpItems.add("消息：在看到问题后，第三方可以随时跟发问者和回答者进行私聊。");
        helpItems.add("搜一搜：输入任何行业、产品、单位、爱好和个性标签有关的关键字，系统将会搜索出符合条件的相关人，选择特定对象后，系统将会给出到达目标人的多条路径，路径可以选定保存下来。");
        helpItems.add("达人：遇到专业的问题，可以咨询这方面的达人，符合条件的可友，也可以申请成为达人。");
        helpItems.add("秀一秀：可友可以将图片和感悟发到此栏目，非好友将不能看到个人姓名等信息。");
        helpItems.add("我的钱包：可以充值、提现，发红包。");
        helpItems.add("我的二维码：通过现场扫描，或远程发送二维码消息，双方可以加好友。");
        helpItems.add("分享下载：可以通过微信、qq、朋友圈等向您的好友推荐下载问可，注意提醒对方正确填写您的邀请码。");
        // mTvOne must already be bound when this runs, because it is used directly with no null
        // check.
        String s = mTvOne.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        // Tints the characters at indices 4 and 5, since the end index is exclusive. The header
        // text must be at least six characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOne.setText(spannableString);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass nested scroll events to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DescAdapter adapter = new DescAdapter();
        recyclerView.setAdapter(adapter);
    }
    /**
     * Called through the binding's debounced listener. Only the back id is handled, and finish()
     * closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Uses the raw adapter type, so onBindViewHolder has to cast each holder back to the inner
     * ViewHolder that inflateViewHolder creates.
     */
    class DescAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHelpItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot set to false keeps the parent's layout params and lets
            // RecyclerView attach the row itself.
            return new ViewHolder(LayoutInflater.from(HelpActivity.this).inflate(R.layout.item_help, parent, false));
        }

        /**
         * Maps each index from 0 to 10 to a number label and to the length of the text before and
         * including the colon. For example, entry 0's label plus colon is three characters, so
         * range 0–3 is tinted. Entry 1's is six characters, so range 0–6 is tinted.
         */
        public void bindHelpItem(ViewHolder holder, int position) {
            String item = helpItems.get(position);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item);
            if (position == 0) {
                holder.numView.setText("1、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 1) {
                holder.numView.setText("2、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 2) {
                holder.numView.setText("3、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 3) {
                holder.numView.setText("4、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 4) {
                holder.numView.setText("5、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 5) {
                holder.numView.setText("6、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 6) {
                holder.numView.setText("7、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 7) {
                holder.numView.setText("8、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 8) {
                holder.numView.setText("9、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 9) {
                holder.numView.setText("10、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (position == 10) {
                holder.numView.setText("11、");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The spanned builder is passed as the text, so the black label tint appears in the
            // row.
            holder.contentView.setText(spannableString);
        }

        @Override
        public int getItemCount() {
            return helpItems.size();
        }

        /**
         * Looks up the row's two TextViews once per inflated row, so binding a row does not call
         * findViewById again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView  numView ;

            public ViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.content);
                numView = (TextView) itemView.findViewById(R.id.num);
            }
        }
    }
}
