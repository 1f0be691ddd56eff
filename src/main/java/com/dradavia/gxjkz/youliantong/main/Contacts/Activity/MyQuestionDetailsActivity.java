/*
 * Shows the details of one question. It loads the question by the id passed in the launching
 * intent, then fills the header, reward, title, photos, answers and open or closed state. The
 * answers and photoUrls lists are shared with their adapters, so refreshes change them in place
 * and then notify the adapter. Each user action (reply, adopt, add an answer, close) calls
 * QuestionRepository first and then fetches and binds the whole question again. Replies and
 * adoptions also send a notice over the IM channel through LocalUDPDataSender.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.MyQuestionDetailsAdapter;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.QuestionImageAdapter;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * Also acts as the submit listener for the add-answer popup opened from the addAsk button.
 */
public class MyQuestionDetailsActivity extends BaseActivity implements PopupHelper.OnAnswerSubmitListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.ll_parent)
  LinearLayout ll_parent;
  @BindView(R.id.gridView)
  MyGridView gridView;
  @BindView(R.id.imageView)
  ImageView mIvHeader;
  @BindView(R.id.name)
  TextView mTvName;
  @BindView(R.id.question_time)
  TextView mTvQuestionTime;
  @BindView(R.id.comment)
  TextView mTvComment;
  @BindView(R.id.layout_comment)
  LinearLayout layout_comment;
  @BindView(R.id.question)
  TextView mTvQuestion;
  @BindView(R.id.money)
  TextView mTvMoney;
  @BindView(R.id.join)
  TextView mTvJoin;
  @BindView(R.id.time)
  TextView mTvTime;
  @BindView(R.id.stop)
  TextView mTvStop;
  @BindView(R.id.delayed)
  TextView mTvDelayed;
  @BindView(R.id.ll_layout)
  LinearLayout ll_layout;
  @BindView(R.id.addAsk)
  TextView mTvAddAsk;
  @BindView(R.id.wuren)
  TextView wuren;

  private MyQuestionDetailsAdapter adapter;
  /**
   * Shared with the answer adapter. bindQuestionDetails only appends to it, so every refresh
   * clears it first to avoid listing answers twice.
   */
  private List<QuestionInfoBean.InfoBean.AnswerBeanX> answers = new ArrayList<>();
  private QuestionImageAdapter photoAdapter;
  /**
   * Shared with the photo grid adapter and handed to the picture viewer. The viewer cast is valid
   * because this is created as an ArrayList and never reassigned.
   */
  private List<String> photoUrls = new ArrayList<>();
  /**
   * Empty until initData reads the "obj_id" extra. It becomes null if that extra is absent, in
   * which case sendChatMessage sends nothing.
   */
  private String objId = "";
  LocalUDPDataSender sender = LocalUDPDataSender.getInstance(this);
  /**
   * Set in onDestroy and read by loadHeader, because repository callbacks can still arrive after
   * the activity is destroyed.
   */
  private boolean destroyed;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_question_details;
  }

  @Override
  protected void initData() {
    objId = getIntent().getStringExtra("obj_id");
    // Must run before the first fetch and before setListeners, since both the fetch callback and
    // the listeners use `adapter`.
    initAdapters();
    QuestionRepository.getQuestionDetail(objId, bean -> {
      // Sets the adapter mode from the adoption flag before binding. bindQuestionDetails may still
      // change it to 1 when the question turns out to be closed.
      adapter.setMode(bean.getAdoption());
      bindQuestionDetails(bean);
    });
    setListeners();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyed = true;
  }

  private void setListeners() {
    adapter.setOnItemClickListener(new MyQuestionDetailsAdapter.AnswerActionListener() {
      @Override
      public void reply(String commentid, String topuserid) {
        String nickname = UserPrefs.getInstance().getNickname();
        // An empty nickname, or the placeholder nickname literal, opens the name editor instead of
        // the reply popup. The addAsk button uses the same check.
        if (TextUtils.isEmpty(nickname) || "匿名用户".equals(nickname)) {
          PopupHelper.showEditNamePop(MyQuestionDetailsActivity.this);
        } else {
          InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          // The popup gets the comment id, so the reply is attached to that answer. Once it is
          // submitted, the whole question is fetched again.
          PopupHelper.getInstance().showAskQuestionPop(MyQuestionDetailsActivity.this, ll_parent, commentid, objId, (answer, text) -> {
            QuestionRepository.getQuestionDetail(objId, bean -> {
              // Notifies the author of the answered comment with kind "1", then rebuilds the list
              // from the fresh data.
              sendChatMessage(topuserid, "1");
              adapter.setMode(bean.getAdoption());
              // Needed because bindQuestionDetails appends. Without it, every existing answer
              // would appear twice.
              answers.clear();
              bindQuestionDetails(bean);
            });
          });
        }

      }

      @Override
      public void adopt(String answerId, String topuserid) {
        // The notice ("0") and the reload both run only after the server accepts the adoption.
        QuestionRepository.adoptAnswer(objId, answerId, () -> {
          sendChatMessage(topuserid, "0");
          reloadAnswers();
        });
      }
    });
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      Intent intent = new Intent(this, LookBigPictureActivity.class);
      intent.putStringArrayListExtra("urlList", (ArrayList<String>) photoUrls);
      // The clicked index is passed as a string, for example "2" for the third photo.
      intent.putExtra("position", "" + position);
      startActivity(intent);
      // Zero animation resources turn off the transition animation into the picture viewer.
      overridePendingTransition(0, 0);
    });

  }

  private void initAdapters() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MyQuestionDetailsAdapter(this, answers);
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);

    photoAdapter = new QuestionImageAdapter(this, photoUrls);
    gridView.setAdapter(photoAdapter);
  }

  /**
   * Does the same refresh as a submitted reply but sends no notice. The clear before binding is
   * required for the same reason.
   */
  private void reloadAnswers() {
    QuestionRepository.getQuestionDetail(objId, bean -> {
      int adoption = bean.getAdoption();
      adapter.setMode(adoption);
      answers.clear();
      bindQuestionDetails(bean);
    });
  }

  /**
   * Fills every detail view from one fetched question. Callers must clear `answers` first. It
   * counts participants as top-level answers plus their nested replies, switches between the
   * countdown and the ended state, and sets the adapter mode.
   */
  private void bindQuestionDetails(final QuestionInfoBean.InfoBean infoBean) {
    ll_parent.setVisibility(View.VISIBLE);
    List<QuestionInfoBean.InfoBean.AnswerBeanX> answer = infoBean.getAnswer();
    int size = 0;
    if (answer != null && !answer.isEmpty()) {
      recyclerView.setVisibility(View.VISIBLE);
      answers.addAll(answer);
      // For example, two top-level answers, where the first has three nested replies and the
      // second has none, give size = 2 + 3 = 5.
      size = answer.size();
      for (int i = 0; i < answer.size(); i++) {
        List<QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean> answer1 = answer.get(i).getAnswer();
        if (answer1 != null && !answer1.isEmpty()) {
          size += answer1.size();
        }
      }
      adapter.notifyDataSetChanged();
    } else {
      // With no answers the list is hidden and size stays 0, which later shows the wuren
      // placeholder instead of the comment count.
      recyclerView.setVisibility(View.GONE);
    }

    List<String> photos = infoBean.getPhotos();
    // photoUrls is replaced only when the new bean has photos. Each stored name gets the picture
    // host (setting ylt.image.url) prepended.
    if (photos != null && !photos.isEmpty()) {
      String url = System.getProperty("ylt.image.url", "http://images.example/");
      photoUrls.clear();
      for (int i = 0; i < photos.size(); i++) {
        photoUrls.add(url + photos.get(i));
      }
      // If the new bean has no photos, the old URLs stay in the grid.
      photoAdapter.notifyDataSetChanged();
    }

    mTvMoney.setText(infoBean.getReward());
    // A null or empty title is shown as "". The long-press copy handler below uses the same rule.
    mTvQuestion.setText(TextUtils.isEmpty(infoBean.getTitle()) ? "" : infoBean.getTitle());
    // Shows the participant count worked out above, for example 5.
    mTvJoin.setText("参与" + size + "人");
    mTvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        KeyboardUtil.copyText(MyQuestionDetailsActivity.this, TextUtils.isEmpty(infoBean.getTitle()) ? "" : infoBean.getTitle());
        Toast.makeText(MyQuestionDetailsActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        return true;
      }
    });
    if (size <= 0) {
      wuren.setVisibility(View.VISIBLE);
      layout_comment.setVisibility(View.GONE);
    } else {
      wuren.setVisibility(View.GONE);
      layout_comment.setVisibility(View.VISIBLE);
      mTvComment.setText(size + "");
    }

    loadHeader(mIvHeader, infoBean.getPortrait_photo());
    mTvName.setText(infoBean.getAuthor_name());
    mTvQuestionTime.setText(TimeUtils.formatMonthDayTimeString(infoBean.getCreate_at()));
    // A result of 0 from either time call is treated as "unknown" by both conditions below.
    long closeTimeStamp = TimeUtils.parseTimestamp(infoBean.getClose_at());
    long currentTime = TimeUtils.getCurrentTimeMillis();
    // The countdown is set only when both times are known and the close time is still ahead. For
    // example, close 5000 and now 2000 pass "3000". If the rich span is null, the plain formatted
    // text is used instead.
    if (closeTimeStamp != 0 && currentTime != 0 && closeTimeStamp > currentTime) {
      CharSequence charSequence = TimeUtils.buildRemainingTimeSpan(this, "" + (closeTimeStamp - currentTime));
      mTvTime.setText(charSequence == null ? TimeUtils.formatRemainingTime("" + (closeTimeStamp - currentTime)) : charSequence);
    }


    // The question is open when it is not adopted (adoption != 1) and its close time is unknown or
    // still ahead. For example, adoption 0 with close 0 is open, while adoption 1 is always ended.
    if (infoBean.getAdoption() != 1 && (closeTimeStamp == 0 || currentTime == 0 || closeTimeStamp > currentTime)) {
      mTvStop.setEnabled(true);
      mTvAddAsk.setEnabled(true);
      mTvStop.setText("立即结束");
      mTvStop.setTextColor(getResources().getColor(R.color.color_ff8300));
      mTvAddAsk.setTextColor(getResources().getColor(R.color.color_ff8300));
      mTvDelayed.setVisibility(View.GONE);
    } else {
      mTvStop.setEnabled(false);
      mTvStop.setText("已结束");
      mTvStop.setTextColor(getResources().getColor(R.color.color_7F7F7F));
      mTvTime.setVisibility(View.GONE);
      mTvDelayed.setVisibility(View.GONE);
      mTvAddAsk.setEnabled(true);
      mTvAddAsk.setTextColor(getResources().getColor(R.color.color_ff8300));
      // Overrides the mode set from the adoption flag, so an expired but unadopted question is
      // shown in the same mode as an adopted one.
      adapter.setMode(1);

    }
  }

  /**
   * Loads the avatar into `imageView` as a circle, with the app logo as placeholder. It does
   * nothing after onDestroy, so a late callback does not start a Glide load on a destroyed
   * activity.
   */
  public void loadHeader(ImageView imageView, String url) {
    if(destroyed) return;
    Glide.with(this).load(url)
        .asBitmap()
        .placeholder(R.mipmap.icon_logo)
        .centerCrop().into(new BitmapImageViewTarget(imageView) {
      @Override
      protected void setResource(Bitmap resource) {
        // Replaces Glide's default bitmap setter so the centre-cropped bitmap is drawn as a
        // circle.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
      }
    });

  }

  /**
   * Single handler for the five clickable views. The binder calls it through debounced listeners.
   */
  @OnClick({R.id.back, R.id.stop, R.id.delayed, R.id.addAsk, R.id.share})
  public void OnViewClicked(View view) {
    switch (view.getId()) {
      case R.id.addAsk:
        String nickname = UserPrefs.getInstance().getNickname();
        if (TextUtils.isEmpty(nickname) || "匿名用户".equals(nickname)) {
          PopupHelper.showEditNamePop(this);
        } else {
          // An empty comment id means a new top-level answer. Passing `this` sends the result to
          // onAnswerSubmit.
          PopupHelper.getInstance().showAskQuestionPop(MyQuestionDetailsActivity.this, ll_parent, "", objId, this);
          InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        break;
      case R.id.back:
        finish();
        break;
      case R.id.delayed:
        // The delayed button sends an empty op. Only the "close" op changes the screen afterwards.
        updateQuestionStatus("");
        break;
      case R.id.share:
        PopupHelper.getInstance().showSharePop(MyQuestionDetailsActivity.this);
        break;
      case R.id.stop:
        updateQuestionStatus("close");
        break;
    }
  }

  /**
   * Sends the status change for this question. For "close", it fetches the question again after
   * the server confirms, then marks the screen as ended the same way the closed branch of
   * bindQuestionDetails does.
   */
  private void updateQuestionStatus(String op) {
    QuestionRepository.updateQuestionDelay(objId, op, () -> {
      if ("close".equals(op)) {
        QuestionRepository.getQuestionDetail(objId, bean -> {
          mTvStop.setEnabled(false);
          mTvStop.setText("已结束");
          mTvTime.setVisibility(View.GONE);
          mTvStop.setTextColor(getResources().getColor(R.color.color_7F7F7F));
          mTvDelayed.setVisibility(View.GONE);
          adapter.setMode(1);
          adapter.notifyDataSetChanged();
        });
      }

    });
  }

  /**
   * Called by the add-answer popup after a new answer is submitted. It fetches the question again
   * and rebuilds the answer list from scratch.
   */
  @Override
  public void onAnswerSubmit(QuestionInfoBean.InfoBean.AnswerBeanX answer, String msg) {
    QuestionRepository.getQuestionDetail(objId, bean -> {
      answers.clear();
      bindQuestionDetails(bean);
    });
    adapter.notifyDataSetChanged();
  }

  // Notifies the given user over the IM channel; type 23 after a reply ("1"), 21 after an adoption
  public void sendChatMessage(String content, String message) {
    // Sends nothing when either the question id or the recipient id is empty. The payload is the
    // encoded question id.
    if (!TextUtils.isEmpty(objId) && !TextUtils.isEmpty(content)) {
      final String dataContent = MessageEncoder.encode(objId);
      int code = sender.sendCommonData(dataContent, content, message.equals("1") ? 23 : 21);
      // The sender returns 0 on success. Any other value is an error code, which is only logged.
      if (code == 0)
        Log.i("聊天界面", "数据已成功发出！" + code);
      else
        Log.i("聊天界面", "数据发送失败。错误码是：" + code + "！");
    }
  }

}
