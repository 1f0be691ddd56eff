/*
 * Shows a question asked by another user, loaded by the id in the "obj_id" extra, with its photo
 * grid and its answer list, and lets the user answer while the question is open. initData finds
 * the views, wires the list, grid and buttons, then calls reload. The repository delivers the
 * detail to bindQuestion, which refills both lists and sets the open flag that answer checks. The
 * answer popup reports back through onAnswerSubmit, which sends an IM notice and reloads, so the
 * cycle starts again.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.QuestionImageAdapter;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ReceivedQuestionDetailsAdapter;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * Someone else's question (extra "obj_id"): the question with its photos and answers. The user
 * answers it or replies to an answer while it is open, and the author of the question or of the
 * answer is notified over IM. It shares its layout with MyQuestionDetailsActivity.
 */
public class ReceivedQuestionDetailsActivity extends BaseActivity implements PopupHelper.OnAnswerSubmitListener {
    private LinearLayout ll_parent;
    private ImageView mIvHeader;
    private TextView mTvName, mTvQuestionTime, mTvQuestion, mTvMoney, mTvJoin, mTvTime, mTvComment, mTvAnswer, wuren;
    private View layout_comment;
    private ReceivedQuestionDetailsAdapter adapter;
    /**
     * The answer adapter holds this same list, so bindQuestion clears and refills it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<QuestionInfoBean.InfoBean.AnswerBeanX> answers = new ArrayList<>();
    private QuestionImageAdapter photoAdapter;
    /**
     * Shared with the photo adapter and passed whole to the big-picture screen, so a grid position
     * is also the index of the picture shown there.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private String objId = "";
    /**
     * Refreshed by each bindQuestion; it is the default recipient of the IM notice when a new
     * answer is posted.
     */
    private String authorId = "";
    /**
     * False until the first bindQuestion has run, so a tap before the detail arrives only shows
     * the ended toast.
     */
    private boolean open;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_question_details;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        objId = getIntent().getStringExtra("obj_id");
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        mIvHeader = (ImageView) findViewById(R.id.imageView);
        mTvName = (TextView) findViewById(R.id.name);
        mTvQuestionTime = (TextView) findViewById(R.id.question_time);
        mTvQuestion = (TextView) findViewById(R.id.question);
        mTvMoney = (TextView) findViewById(R.id.money);
        mTvJoin = (TextView) findViewById(R.id.join);
        mTvTime = (TextView) findViewById(R.id.time);
        mTvComment = (TextView) findViewById(R.id.comment);
        layout_comment = findViewById(R.id.layout_comment);
        wuren = (TextView) findViewById(R.id.wuren);
        mTvAnswer = (TextView) findViewById(R.id.addAsk);
        // Ending or extending belongs to the asker.
        findViewById(R.id.stop).setVisibility(View.GONE);
        findViewById(R.id.delayed).setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the answer list does not scroll on its own inside the page.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ReceivedQuestionDetailsAdapter(this, answers);
        // The row listener hands answer the id of the tapped answer, which turns the popup into a
        // reply to that answer.
        adapter.setOnItemClickListener(this::answer);
        recyclerView.setAdapter(adapter);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        photoAdapter = new QuestionImageAdapter(this, photoUrls);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LookBigPictureActivity.class);
            intent.putStringArrayListExtra("urlList", photoUrls);
            // The position is sent as a string extra, not an int.
            intent.putExtra("position", "" + position);
            startActivity(intent);
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.share).setOnClickListener(v -> PopupHelper.getInstance().showSharePop(this));
        // The bottom button passes an empty id, so it answers the question itself.
        mTvAnswer.setOnClickListener(v -> answer(""));
        reload();
    }

    private void reload() {
        QuestionRepository.getQuestionDetail(objId, this::bindQuestion);
    }

    /**
     * An empty answerId answers the question itself; otherwise it replies to that answer.
     */
    private void answer(String answerId) {
        if (!open) {
            Toast("问题已结束");
            return;
        }
        String nickname = UserPrefs.getInstance().getNickname();
        // A user without a nickname, or still carrying the anonymous default, gets the name popup
        // instead of the answer popup and has to tap again after setting a name.
        if (TextUtils.isEmpty(nickname) || "匿名用户".equals(nickname)) {
            PopupHelper.showEditNamePop(this);
        } else {
            PopupHelper.getInstance().showAskQuestionPop(this, ll_parent, answerId, objId, this);
        }
    }

    @Override
    public void onAnswerSubmit(QuestionInfoBean.InfoBean.AnswerBeanX answer, String answerId) {
        // A new answer tells the asker (22); a reply tells the author of the answer (23).
        String to = authorId;
        // Every answer is scanned. With an empty answerId nothing matches and the asker stays the
        // recipient. For example, answerId "a2" matches the answer whose author is "u5", so notice
        // 23 goes to "u5". If ids repeat, the last match wins.
        for (QuestionInfoBean.InfoBean.AnswerBeanX item : answers) {
            if (!TextUtils.isEmpty(answerId) && answerId.equals(item.getObj_id())) {
                to = item.getAuthor_id();
            }
        }
        // No notice is sent when the recipient is unknown or is the current user, for example when
        // the user replies to their own answer.
        if (!TextUtils.isEmpty(to) && !to.equals(UserPrefs.getInstance().getUserUid())) {
            // The payload is the question id encoded by MessageEncoder, so the receiver learns
            // which question changed.
            LocalUDPDataSender.getInstance(this).sendCommonData(MessageEncoder.encode(objId), to, TextUtils.isEmpty(answerId) ? 22 : 23);
        }
        // Fetching the detail again shows the new answer and updates the counts and the open
        // state.
        reload();
    }

    private void bindQuestion(QuestionInfoBean.InfoBean info) {
        // The detail may arrive after the screen has started closing; then no view is touched.
        if (isFinishing()) return;
        // The page is made visible once a detail has arrived.
        ll_parent.setVisibility(View.VISIBLE);
        authorId = info.getAuthor_id();
        answers.clear();
        // Counts participation as the top-level answers plus every reply under them. For example,
        // two answers with 3 and 0 replies give 2 + 3 = 5, shown as "参与5人", with a comment count
        // of 5.
        int size = 0;
        if (info.getAnswer() != null) {
            answers.addAll(info.getAnswer());
            size = answers.size();
            for (QuestionInfoBean.InfoBean.AnswerBeanX item : answers) {
                size += item.getAnswer() == null ? 0 : item.getAnswer().size();
            }
        }
        // The adapter receives the question's adoption value along with the refreshed list.
        adapter.setMode(info.getAdoption());
        adapter.notifyDataSetChanged();
        photoUrls.clear();
        if (info.getPhotos() != null) {
            for (String photo : info.getPhotos()) {
                // Photo paths come relative. Each one is prefixed with the base from the system
                // property "ylt.image.url", or with the built-in fallback when that property is
                // unset.
                photoUrls.add(System.getProperty("ylt.image.url", "http://images.example/") + photo);
            }
        }
        photoAdapter.notifyDataSetChanged();

        // The asker's name is masked as in the lists, unless the asker is a friend.
        String name = info.getAuthor_name();
        // Masks all but the first character: "Alice" becomes "A*". An empty name, or the anonymous
        // default, shows as the anonymous label.
        name = TextUtils.isEmpty(name) || "匿名用户".equals(name) ? "匿名用户" : name.substring(0, 1) + "*";
        // A display name cached for a friend overrides the masked name.
        String friendName = UserNameCache.getDisplayName(info.getAuthor_id());
        mTvName.setText(TextUtils.isEmpty(friendName) ? name : friendName);
        mTvQuestionTime.setText(TimeUtils.formatMonthDayTimeString(info.getCreate_at()));
        mTvQuestion.setText(info.getTitle());
        mTvMoney.setText(info.getReward());
        mTvJoin.setText("参与" + size + "人");
        wuren.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        layout_comment.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        mTvComment.setText("" + size);
        // Glide loads the avatar as a bitmap, and the custom target draws it as a circle; the logo
        // shows until the load finishes.
        Glide.with(this).load(info.getPortrait_photo()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop()
                .into(new BitmapImageViewTarget(mIvHeader) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvHeader.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The question is open only when its adoption value is not 1 and it either has no close
        // time (parsed as 0) or closes after now. For example, with adoption 0 and a close time
        // 3600000 ms ahead, it is open and the remaining time is built from "3600000".
        long closeTime = TimeUtils.parseTimestamp(info.getClose_at());
        long now = TimeUtils.getCurrentTimeMillis();
        open = info.getAdoption() != 1 && (closeTime == 0 || closeTime > now);
        if (open && closeTime > now) {
            // buildRemainingTimeSpan may return null; then the plain text from formatRemainingTime
            // is used. Both get the millisecond difference as a string.
            CharSequence remaining = TimeUtils.buildRemainingTimeSpan(this, "" + (closeTime - now));
            mTvTime.setText(remaining == null ? TimeUtils.formatRemainingTime("" + (closeTime - now)) : remaining);
        } else if (!open) {
            mTvTime.setText("已结束");
        }
        // The button is disabled and relabelled in step with the open flag that answer checks.
        mTvAnswer.setEnabled(open);
        mTvAnswer.setText(open ? "回答" : "已结束");
    }
}
