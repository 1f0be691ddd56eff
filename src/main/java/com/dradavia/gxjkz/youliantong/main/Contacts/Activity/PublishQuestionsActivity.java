/*
 * Collects a question's text, reward, visibility option and up to nine images, then publishes it
 * and sends its id to cached users over UDP. Images go through the grid adapter. Tapping the add
 * cell opens the image picker, tapping an image opens the preview, and onActivityResult replaces
 * imageItems with the list that comes back. On submit, the text and image paths are checked and
 * the reward is compared with the stored balance. A Bean is then built and passed to
 * QuestionRepository, whose callback posts an event, sends the new id to each key of
 * UserNameCache.friendBeans and closes the screen.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.ImagePickerAdapter;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

public class PublishQuestionsActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener {


    @BindView(R.id.content)
    EditText mEtContent;
    @BindView(R.id.money)
    EditText mEtMoney;
    @BindView(R.id.share)
    TextView mTvShare;
    @BindView(R.id.time)
    TextView mTvTime;

    @BindView(R.id.cb_friend)
    CheckBox mCbFriend;
    @BindView(R.id.cb_container)
    CheckBox mCbContainer;
    @BindView(R.id.cb_system)
    CheckBox mCbSystem;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Caps both the adapter grid and the picker's selection limit.
     */
    private int maxImageCount = 9;
    private ImagePickerAdapter imageAdapter;
    /**
     * Obtained in getLayoutId, so it is set before any click or publish callback can reach
     * sendMessage.
     */
    private LocalUDPDataSender udpSender;
    /**
     * A raw list shared with imageAdapter. It holds ImageItem objects and is cleared and refilled
     * in place on each picker or preview result.
     */
    private List imageItems;
    /**
     * Rebuilt from imageItems on every submit, so it reflects only the images present at that
     * moment.
     */
    List<String> imagePaths = new ArrayList<>();

    /**
     * Sent as can_cee. It starts at -1, the same value the system option sets, and becomes 0 or 2
     * when the friend or container option is chosen.
     */
    private int visibility = -1;
    QuestionInfoBean.InfoBean questionInfo = new QuestionInfoBean.InfoBean();

    @Override
    protected int getLayoutId() {
        udpSender = LocalUDPDataSender.getInstance(this);
        return R.layout.activity_publish_questions;
    }

    @Override
    protected void initData() {
        imageItems = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, imageItems, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        // Lays out the images four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);
    }

    @OnClick({R.id.back, R.id.friend, R.id.container, R.id.system, R.id.submit, R.id.cb_friend, R.id.cb_container, R.id.cb_system})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.friend:
            // Both the option row and its own checkbox land here. The three checkboxes are set by
            // hand so that exactly one stays checked after any option click.
            case R.id.cb_friend:
                visibility = 0;
                mCbFriend.setChecked(true);
                mCbContainer.setChecked(false);
                mCbSystem.setChecked(false);
                break;
            case R.id.container:
            case R.id.cb_container:
                visibility = 2;
                mCbContainer.setChecked(true);
                mCbFriend.setChecked(false);
                mCbSystem.setChecked(false);
                break;
            case R.id.system:
            case R.id.cb_system:
                visibility = -1;
                mCbSystem.setChecked(true);
                mCbContainer.setChecked(false);
                mCbFriend.setChecked(false);
                break;
            case R.id.submit:
                imagePaths.clear();
                for (int i = 0; i < imageItems.size(); i++) {
                    // The cast is needed because imageItems is a raw List; its elements come from
                    // the picker or preview results.
                    ImageItem im = (ImageItem) imageItems.get(i);
                    imagePaths.add(im.path);
                    Log.i("im.path", "im.path:" + im.path);
                }
                Log.i("im.path", "内容:" + mEtContent.getText().toString().trim() + "     可币:" + mEtMoney.getText().toString().trim() + "     提交对象:" + visibility);

                String content = mEtContent.getText().toString().trim();
                // A question needs text or at least one image; with neither, submit stops here.
                if (TextUtils.isEmpty(content) && imagePaths.isEmpty()) {
                    Toast("请输入文字内容或图片");
                    return;
                }
                // Read untrimmed, unlike content, and sent as the reward exactly as typed.
                String money = mEtMoney.getText().toString();
                String balance = UserPrefs.getInstance().getUserMoney();
              try {
                  // For example, a reward of 50 against a balance of 30 opens the recharge dialog
                  // and stops, while 20 against 30 carries on.
                  if (Double.parseDouble(money)>Double.parseDouble(balance)){
                      showInsufficientBalanceDialog();
                      return;
                  }

                 }  catch (NumberFormatException e) {
                  // Reached when either string fails to parse, including an empty reward. In that
                  // case the balance comparison is skipped instead of blocking the submit.
                  e.printStackTrace();
                  // An empty reward or a balance not yet loaded is fine; a typed amount must parse.
                  if (!TextUtils.isEmpty(money) && !money.matches("\\d+\\.?\\d*|\\.\\d+")) {
                      // Here "12.5" or ".5" match and carry on, since it was the balance that
                      // failed to parse, while "abc" or "1.2.3" stop with a toast.
                      Toast("请输入正确的可币数量");
                      return;
                  }
              }
                Bean questionBean = new Bean();
                // With no text, the title falls back to the fixed image label. The earlier check
                // guarantees images exist in that case.
                questionBean.setTitle(TextUtils.isEmpty(content) ? "图片":content);
                questionBean.setIndustry("");
                questionBean.setLabel("");
                // The option code is sent as a string; for example, -1 becomes "-1".
                questionBean.setCan_cee(visibility + "");
                questionBean.setReward(money);
                questionBean.setContent("");
               // The callback receives the created question. Its get_id() value is the message
               // sent to each user, and finish runs only after the loop has gone through every
               // key.
               QuestionRepository.publishQuestion(this, questionBean, imagePaths, data -> {
                       EventBusUtil.postMessage(18052200, new EventMessage());

                       // Each key of UserNameCache.friendBeans is used as a target user id for
                       // sendMessage; the values are only printed.
                       for (Map.Entry entry : UserNameCache.friendBeans.entrySet()) {
                           sendMessage((String) entry.getKey(), data.get_id());
                           System.out.println("key= " + (String) entry.getKey() + " and value= " + entry.getValue());
                       }

                       finish();
                   });
                break;
        }
    }

    /**
     * 显示余额不足的Dialog
     */
    private void showInsufficientBalanceDialog() {
        // The positive button opens YuerChongZhiActivity without finishing this screen, so the
        // typed question is still here on return. The negative button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您的可币不足，是否去充值？");

        // 设置确定按钮
        builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户选择了确定，跳转到充值页面
                Intent intent = new Intent(PublishQuestionsActivity.this, YuerChongZhiActivity.class);
                startActivity(intent);
            }
        });

        // 设置取消按钮
        builder.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户选择了取消，不做处理
            }
        });

        // 创建并显示对话框
        builder.create();
        builder.show();
    }



    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is handled as the add cell; any other value is treated as an image index for
        // the preview.
        switch (position) {
            case -1:
                // 添加图片
                // The chosen images go in preselected and come back with the new ones.
                ImagePicker.getInstance().setSelectLimit(maxImageCount);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // selectedImages stays null until the first result comes back, so the first picker
                // opens with nothing preselected.
                intent.putExtra("IMAGES", selectedImages);
                startActivityForResult(intent, REQUEST_CODE_SELECT);


                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the adapter's current list and the tapped index, and
                // returns its edited list under the same key.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * These request codes tell the picker and preview results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the last list returned by the picker or preview, and is passed again as the
     * preselection the next time the picker opens.
     */
    ArrayList<ImageItem> selectedImages = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is used only when its result code and request code match one of the two pairs.
        // Any other combination, a null intent or a null list leaves the images unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (selectedImages != null) {
                    // The images are replaced, not appended, and the adapter is handed the same
                    // list object again.
                    imageItems.clear();
                    imageItems.addAll(selectedImages);
                    imageAdapter.setImages(imageItems);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");

                if (selectedImages != null) {
                    imageItems.clear();
                    imageItems.addAll(selectedImages);
                    imageAdapter.setImages(imageItems);
                }
            }
        }
    }


    /**
     * Encodes the text with MessageEncoder and sends it to one user id through udpSender. A return
     * code of 0 is logged as success and any other code is logged with its value; nothing is
     * retried.
     */
    private void sendMessage(String toUserId, String message) {

        // 要发送的内容
        String content = MessageEncoder.encode(message);

        int code = udpSender.sendCommonData(content, toUserId, 3);

        if (code == 0)
        {
            // 成功
            Log.i("聊天界面", "数据已成功发出！" + code);
        }
        else
        {
            // 失败
            Log.i("聊天界面", "数据发送失败。错误码是：" + code + "！");
        }
    }

}
