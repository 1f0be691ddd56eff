package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.gxjkz.youliantong.bean.NewVersion;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.SaveRedPackContent;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.entity.PartyItem;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ShowPopDelayedTimeAdapter;
import com.dradavia.gxjkz.youliantong.main.Main.LoginActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.RedPackageDetailActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.SelectIndustryAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.ShaiXuanAdapter;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.youliantong.network.QuestionRepository;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * Static methods need no instance; the single shared instance exists only for the instance methods
 * and the state they keep between a popup being shown and its callbacks firing.
 */
public class PopupHelper {
	/**
	 * The popup most recently shown by an instance method; each share, question or comment call
	 * replaces it, and the keyboard listener dismisses whichever one it holds when the keyboard
	 * closes.
	 */
	private PopupWindow popupWindow;
	private static PopupHelper instance; //单例模式
	/**
	 * Set by showSharePop and read by shareListener to show result toasts; it stays null until the
	 * first share and is overwritten on each call.
	 */
	Context context;
	/**
	 * Checks for null outside the lock and again inside it, so only the first caller constructs
	 * the object and later calls return the same one without locking.
	 */
	public static PopupHelper getInstance() {
		if (instance == null) {
			synchronized (PopupHelper.class) {
				if (instance == null) {
					instance = new PopupHelper();
				}
			}
		}
		return instance;
	}

	//点击我绑定的手机号
	public static void showMyselfPhonePop(Context context, final OnTwoChoiceListener listener) {
		// Full-screen focusable popup with two choices; the left button reports onPositive and the
		// right onNegative, and each calls the listener before dismissing, so the listener runs
		// while the popup is still showing.
		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_is_myself_phone, null);
		RelativeLayout rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		TextView left = (TextView) view.findViewById(R.id.left);
		TextView right = (TextView) view.findViewById(R.id.right);

		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A non-null background drawable lets the PopupWindow handle the back key and outside
		// touches itself; without one, older platform releases do not dismiss it that way.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// The empty handler consumes taps on the backdrop, so touching outside the two buttons
		// neither closes the popup nor reaches views behind it.
		rlParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onPositive();
				popupWindow.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onNegative();
				popupWindow.dismiss();
			}
		});
	}

	//查看约见
	public static void showAppointingPop(Context context, PartyItem data) {
		// Read-only cancelable dialog: it has no buttons, and back or an outside tap is the only
		// way to close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		String time = data.getDate();
		String location = data.getLocation();
		String content = data.getContent();
		String name = data.getContactName();

		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_appointing_or_finish_content, null);
		RelativeLayout rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		TextView tvName = (TextView) view.findViewById(R.id.name);
		TextView tvTime = (TextView) view.findViewById(R.id.time);
		TextView tvLocation = (TextView) view.findViewById(R.id.location);
		TextView tvContent = (TextView) view.findViewById(R.id.content);

		// Values are set straight from the PartyItem getters with no empty-value fallback, unlike
		// the envelope and contact popups.
		tvLocation.setText(location);
		tvContent.setText(content);
		tvName.setText(name);
		tvTime.setText(time);

		builder.setView(view);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	//修改姓名
	public static void showEditNamePop(Context context) {
		// The dialog stays open after a failed save, so the user can correct the name and try
		// again.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.show_dialog_to_edit_name, null);
		final EditText etName = (EditText) view.findViewById(R.id.name);
		TextView tvLeft = (TextView) view.findViewById(R.id.left);
		TextView tvRight = (TextView) view.findViewById(R.id.right);
		builder.setView(view);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();
		tvLeft.setOnClickListener(v -> {
			String name = etName.getText().toString().trim();
			// The name is trimmed before the check, so input made only of spaces counts as empty
			// and shows the toast without any request.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			} else {
				User user = new User();
				user.setName(etName.getText().toString().trim());
				// The User sent carries only the name; no other profile field is set on it.
				YltApi.editProfile(user, new YltApi.RegEditCallback() {
					@Override
					public void onProfileUpdated(RegEditReturn data) {
						// The local nickname is updated only after the server confirms, so a
						// failed request leaves the stored nickname unchanged.
						UserPrefs.getInstance().setNickname(name);
						dialog.dismiss();
					}
					@Override
					public void onProfileError(String error) {
						Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// The right button closes the dialog without saving anything.
		tvRight.setOnClickListener(v -> dialog.dismiss());
	}

	//领取红包弹窗
	public static void showGetEnvelopePop(Activity activity, GetAllEnvelopeBean.InfoBean data) {
		// One popup holds two layouts, the unopened envelope and the opened one; is_used picks
		// which is visible, and opening swaps them in place without reshowing the popup.
		int is_used = data.getIs_used();
		String env_msg = data.getEnv_msg();
		String create_username = data.getCreate_username();
		String create_userphoto = data.getCreate_userphoto();
		double face_value = data.getFace_value();

		View view = LayoutInflater.from(activity).inflate(R.layout.show_dialog_to_get_envelope, null);
		RelativeLayout rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		LinearLayout getLayout = (LinearLayout) view.findViewById(R.id.get_layout);
		ImageView getClose = (ImageView) view.findViewById(R.id.get_close);
		TextView getContent = (TextView) view.findViewById(R.id.get_content);
		ImageView getHead = (ImageView) view.findViewById(R.id.get_head);
		TextView getName = (TextView) view.findViewById(R.id.get_name);
		ImageView getEnvelope = (ImageView) view.findViewById(R.id.get_envelope);
		LinearLayout alreadyLayout = (LinearLayout) view.findViewById(R.id.already_layout);
		ImageView alreadyClose = (ImageView) view.findViewById(R.id.already_close);
		ImageView alreadyhead = (ImageView) view.findViewById(R.id.already_head);
		TextView alreadyName = (TextView) view.findViewById(R.id.already_name);
		TextView alreadyContent = (TextView) view.findViewById(R.id.already_content);
		TextView alreadyMoney = (TextView) view.findViewById(R.id.already_money);
		TextView alreadyLook = (TextView) view.findViewById(R.id.already_look);

		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.transparentFrameWindowStyle);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		// An is_used value of 0 shows the unopened layout; any other value shows the opened one
		// with the amount.
		if(is_used==0){
			getLayout.setVisibility(View.VISIBLE);
			alreadyLayout.setVisibility(View.GONE);
		}else{
			getLayout.setVisibility(View.GONE);
			alreadyLayout.setVisibility(View.VISIBLE);
		}
		// An empty message falls back to a fixed greeting, and the same text is set in both
		// layouts so either one is filled when it becomes visible.
		getContent.setText(TextUtils.isEmpty(env_msg) ? "恭喜发财" : env_msg);
		alreadyContent.setText(TextUtils.isEmpty(env_msg) ? "恭喜发财" : env_msg);
		// Concatenating with an empty string uses Double's text form, so a face value of 5 shows
		// as "5.0".
		alreadyMoney.setText(face_value+"");
		getName.setText(TextUtils.isEmpty(create_username) ? "" : create_username);
		alreadyName.setText(TextUtils.isEmpty(create_username) ? "" : create_username);
		// The creator's photo value is appended to a fixed image-host prefix to form the avatar
		// address.
		String head = "http://images.example/" + create_userphoto;
		// Glide loads the avatar as a bitmap with the logo as placeholder and center-crops it;
		// setResource wraps the result in a circular RoundedBitmapDrawable so the head shows as a
		// circle.
		Glide.with(activity).load(head).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(getHead) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				getHead.setImageDrawable(circularBitmapDrawable);
			}
		});
		// The same avatar is loaded a second time into the opened layout, so it is present
		// whichever layout is visible.
		Glide.with(activity).load(head).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(alreadyhead) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				alreadyhead.setImageDrawable(circularBitmapDrawable);
			}
		});
		// All four of these controls only dismiss; none of them opens the envelope.
		getClose.setOnClickListener(v -> popupWindow.dismiss());
		alreadyClose.setOnClickListener(v -> popupWindow.dismiss());
		rlParent.setOnClickListener(v -> popupWindow.dismiss());
		alreadyLook.setOnClickListener(v -> popupWindow.dismiss());
		// Tapping the envelope sends its id to openEnvelope; the success callback marks the bean
		// used, swaps to the opened layout and updates the received list of the host. The activity
		// must be a RedPackageDetailActivity, because the callback casts it to reach
		// receivedFragment.
		getEnvelope.setOnClickListener(view1 -> ContactRequests.openEnvelope(data.getEnvelope_id(),data1 -> {
			//更新信息
			data.setIs_used(1);
			// The popup stays open so the user sees the opened layout with the amount.
			getLayout.setVisibility(View.GONE);
			alreadyLayout.setVisibility(View.VISIBLE);
			((RedPackageDetailActivity)activity).receivedFragment.markEnvelopeUsed(data);
		}));
	}

	//去领红包
	public static void showToGetEnvelopePop(Activity activity) {
		// The Handler is bound to the calling thread's looper and is used only to finish the
		// activity shortly after a button is pressed.
		final Handler handler = new Handler();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.show_pop_to_get_envelope, null);
		TextView get = (TextView) view.findViewById(R.id.get);
		TextView letter = (TextView) view.findViewById(R.id.letter);
		builder.setView(view);
		// Not cancelable, so back and outside taps are ignored and the user must press one of the
		// two buttons.
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Opens the envelope detail screen with is_show set to "YES", dismisses, and then finishes
		// the calling activity 100 ms later without a transition animation.
		get.setOnClickListener(v -> {
			Map<String, String> map = new HashMap<>();
			map.put("is_show","YES");
			ToActivityUtil.toActivity(activity, RedPackageDetailActivity.class, map);
			dialog.dismiss();
			// The short delay lets the dialog dismissal and the new activity's launch go ahead
			// before this activity finishes.
			handler.postDelayed(()->{
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}, 100);
		});
		// The other button takes the same exit path but starts no new screen.
		letter.setOnClickListener(v -> {
			dialog.dismiss();
			handler.postDelayed(()->{
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}, 100);
		});
	}

	//输入金额
	public static void showEnterMoneyPop(Context context, SaveRedPackContent.InfoBean.ContpathBean bean,OnConfirmListener listener){
		// Amount-entry dialog; submit stays disabled while the field is empty and is checked
		// against the stored balance before any envelope is sent.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_to_enter_money, null);
		final EditText money = (EditText) view.findViewById(R.id.money);
		TextView submit = (TextView) view.findViewById(R.id.submit);
		builder.setView(view);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// Normalises the amount on every edit. Each setText here calls this method again with the
		// corrected text, so every rule is applied once more to the result.
		money.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two decimal places: for "12.345" the dot is at index 2 and 6 - 1 -
				// 2 = 3 digits follow it, so the text becomes subSequence(0, 5), "12.34", with the
				// cursor at the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						money.setText(s);
						money.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." and the cursor is placed after the dot at position 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					money.setText(s);
					money.setSelection(2);
				}

				// A leading zero followed by anything but a dot collapses to "0": "05" becomes "0"
				// while "0.5" is kept. The early return skips the enable step, but the setText
				// call has already run this method again with "0", and that call enables submit.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						money.setText(s.subSequence(0, 1));
						money.setSelection(1);
						return;
					}
				}
				// Submit is enabled exactly when the trimmed text is non-empty.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					submit.setEnabled(true);
				} else {
					submit.setEnabled(false);
				}
			}
		});

		// The typed amount and the stored balance are both parsed as doubles; if either fails to
		// parse, the NumberFormatException is caught, the stack trace is printed and nothing is
		// sent.
		submit.setOnClickListener(v -> {
			String moneyToSend = money.getText().toString().trim();
			String userMoney = UserPrefs.getInstance().getUserMoney();
			try {
				// Only an amount strictly greater than the balance triggers the recharge prompt,
				// and the entry dialog stays open behind it; an amount equal to the balance is
				// sent.
				if (Double.parseDouble(moneyToSend) > Double.parseDouble(userMoney)) {
					showRechargeHintDialog(context);
				} else {
					// The callback receives the list of created envelopes and dismisses the dialog
					// before sending any notices.
					EnvelopeApi.sendRedPacketToContact(bean.getPathname(), moneyToSend, list -> {
						dialog.dismiss();
						/** 参数1：标志指纹，指紋重复将造成消息无法发送  参数2：发送给谁
						 *  参数3：CMD,value=8
						 */
						List<SaveRedPackContent.InfoBean.ContpathBean.PathBean> path = bean.getPath();
						// For each created envelope, every path entry whose uid equals the
						// envelope's to_uid gets a UDP data packet carrying the envelope id, with
						// an empty id sent as "".
						if(list!=null){
							LocalUDPDataSender sender = LocalUDPDataSender.getInstance(context);
							for(int i=0;i<list.size();i++){
								String to_uid = list.get(i).getTo_uid();
								String envelope_id = list.get(i).getEnvelope_id();
								// The inner loop compares each returned envelope with every path
								// entry, so duplicate uids in the path produce one packet for each
								// match.
								for(int j=0;j<path.size();j++){
									if(!TextUtils.isEmpty(to_uid)){
										if(to_uid.equals(path.get(j).getUid())){
											if(!TextUtils.isEmpty(path.get(j).getUid())){
												// The current user's own uid is skipped, so the
												// sender is never sent a notice for their own
												// envelope.
												if(!UserPrefs.getInstance().getUserUid().equals(path.get(j).getUid())){
													int success = sender.sendCommonData(
															TextUtils.isEmpty(envelope_id)?"":envelope_id,
															path.get(j).getUid(),
															8);
													// A return value of 0 means the packet was handed
													// off; any other value is an error code that is only
													// logged.
													if (success == 0) {
														Log.i("聊天界面" ,"数据已成功发出！ 发红包  ：" + success);
													} else {
														Log.i("聊天界面", "数据发送失败。  发红包   错误码是：" + success + "！");
													}
												}
											}
										}
									}
								}
							}
						}
						// The confirm listener runs after all notices, and it also runs when the
						// returned list is null.
						listener.onConfirm();
					});
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		});
	}

	//显示充值提示弹窗
	private static void showRechargeHintDialog(Context context) {
		// Uses the framework AlertDialog builder rather than the support-library one used
		// elsewhere in this class.
		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
		dialog.setTitle("温馨提示");
		dialog.setMessage("您的可币不足，是否去充值？");
		// The positive button opens the recharge screen; the negative handler is empty, so that
		// button only closes the dialog through its default behaviour.
		dialog.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context, YuerChongZhiActivity.class);
				context.startActivity(intent);
			}
		});
		dialog.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.create();
		dialog.show();
	}

	//显示更新app的弹窗
	public static void showUpdateAppPop(Activity activity,NewVersion.InfoBean data) {
		// A forceVal of 2 hides the close icon and keeps the dialog up after download, so the user
		// cannot dismiss it and carry on.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String appDownUrl = data.getAppDownUrl();//应用的网络网址
		String appVersion = data.getAppVersion();//应用的版本数
		int forceVal = data.getForceVal();//是否为强制更新
		String updataInfo = data.getUpdataInfo();//应用的更新信息
		data.getUpdateTime();//应用的更新时间
		data.getOsVersion();//手机系统的版本

		View view = LayoutInflater.from(activity).inflate(R.layout.show_pop_to_up_app, null);
		ImageView close = (ImageView) view.findViewById(R.id.close);
		TextView versionCode = (TextView) view.findViewById(R.id.version_code);
		TextView appSize = (TextView) view.findViewById(R.id.app_size);
		TextView updataContent = (TextView) view.findViewById(R.id.updata_content);
		TextView left = (TextView) view.findViewById(R.id.left);
		TextView right = (TextView) view.findViewById(R.id.right);

		if (forceVal == 2) {
			close.setVisibility(View.GONE);
		} else {
			close.setVisibility(View.VISIBLE);
		}
		updataContent.setText(updataInfo);
		versionCode.setText(appVersion);
		builder.setView(view);
		// Not cancelable, so back and outside taps never close it; only the three handlers below
		// do.
		builder.setCancelable(false);
		// builder.show() creates and displays the dialog in one step and returns the instance the
		// handlers dismiss.
		AlertDialog dialog = builder.show();
		//左边去下载
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the forced case the dialog is left showing while the browser opens, so it is
				// still there when the user returns.
				if (forceVal != 2) {
					dialog.dismiss();
				}
				// The download address is opened with ACTION_VIEW, which lets the system choose an
				// app able to handle it.
				Uri uri = Uri.parse(appDownUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
		});
		//右边关闭
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches dismiss; the forced branch also posts EventBus message 18030800 so
				// a subscriber can act once the dialog is gone.
				if (forceVal != 2) {
					dialog.dismiss();
				} else {
					dialog.dismiss();
					EventBusUtil.postMessage(18030800, new EventMessage());
				}
			}
		});
		// The close icon only ever receives taps when the update is not forced, because it is
		// hidden otherwise.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	//人脉查询弹窗
	public static void showInterpersonalPop(Context context,String hint,Bean data) {
		// The dialog is shown right away with empty fields, and the findUser callback fills them
		// in whenever the lookup returns.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_by_custom_interpersonal_view, null);
		ImageView mImage = (ImageView) view.findViewById(R.id.image);
		TextView mName = (TextView) view.findViewById(R.id.name);
		TextView mIndustry = (TextView) view.findViewById(R.id.industry);
		TextView mHobby = (TextView) view.findViewById(R.id.hobby);
		TextView mLocation = (TextView) view.findViewById(R.id.location);
		TextView mUnit = (TextView) view.findViewById(R.id.unit);
		TextView mChat = (TextView) view.findViewById(R.id.chat);
		TextView mInfo = (TextView) view.findViewById(R.id.info);
		TextView mPhone = (TextView) view.findViewById(R.id.tel);
		TextView mKeyword = (TextView) view.findViewById(R.id.keyword);


		// The callback reads only the first element of the info list, so the reply must contain at
		// least one user.
		YltApi.findUser(data.getUid(), (YltApi.FindUserCallback) data1 -> {
			FindUser.InfoBean info = data1.getInfo().get(0);
			// Display name priority: a cached display name, then the server name masked to its
			// first character plus "*" (so "张三" becomes "张*"), except that the anonymous label is
			// kept whole; with no name at all the anonymous label is used.
			String nickName = UserNameCache.getDisplayName(data.getUid());
			String name;
			if (!TextUtils.isEmpty(nickName)) {
				name = nickName;
			} else if (!TextUtils.isEmpty(info.getName())) {
				if("匿名用户".equals(info.getName())){
					name = "匿名用户";
				}else{
					name = info.getName().substring(0, 1)+"*";
				}
			} else {
				name = "匿名用户";
			}

			mName.setText(name);
			// An empty phone number shows a single space instead of being left blank.
			mPhone.setText(TextUtils.isEmpty(info.getTel())?" ":info.getTel());
			// These fields arrive untyped and are cast to String, so a non-string value from the
			// server would throw ClassCastException inside the callback.
			mIndustry.setText(TextUtils.isEmpty((String) info.getIndustry()) ? "" : (String) info.getIndustry());
			mHobby.setText(TextUtils.isEmpty((String) info.getHobbies()) ? "" : (String) info.getHobbies());
			mLocation.setText(TextUtils.isEmpty((String) info.getAddr()) ? "" : (String) info.getAddr());
			mUnit.setText(TextUtils.isEmpty((String) info.getCompany()) ? "" : (String) info.getCompany());
			mKeyword.setText(TextUtils.isEmpty(hint)?"":hint);


			// Tapping the number opens the dialer with it filled in, but only when it is non-empty
			// and PhoneValidator accepts it; ACTION_DIAL places no call on its own.
			mPhone.setOnClickListener(v -> {
				if(!TextUtils.isEmpty(info.getTel())){
					if(PhoneValidator.isValidPhone(info.getTel())){
						Intent dialIntent = new Intent(Intent.ACTION_DIAL);
						dialIntent.setData(Uri.parse("tel:" + info.getTel()));
						context.startActivity(dialIntent);
					}
				}
			});

			// An empty portrait is replaced by a fixed literal string so Glide always gets a
			// non-empty model; the logo placeholder shows until a load succeeds.
			String headPortrait = TextUtils.isEmpty((String) info.getPortrait_photo()) ? " q  " : (String) info.getPortrait_photo();
			// The loaded bitmap is center-cropped and wrapped in a circular drawable, in the same
			// way as the envelope avatars.
			Glide.with(context).load(headPortrait).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(mImage) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					mImage.setImageDrawable(circularBitmapDrawable);
				}
			});
		});

		builder.setView(view);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// Chat passes the uid and the unmasked name from the bean itself, not the masked text
		// shown in the dialog.
		mChat.setOnClickListener(v -> {
			Map<String, String> map = new HashMap<>();
			map.put("to_user", data.getUid());
			map.put("name", data.getName());
			ToActivityUtil.toActivity(context,ChatActivity.class,map);
			dialog.dismiss();
		});
		// The profile screen receives the same uid under the "cid" extra.
		mInfo.setOnClickListener(v -> {
			Intent intent = new Intent(context, FindUserMessageActivity.class);
			intent.putExtra("cid", data.getUid());
			context.startActivity(intent);
			dialog.dismiss();
		});
	}

	//分享弹窗
	public  void showSharePop(Context context) {
		// The context is kept so shareListener, which has no context of its own, can show toasts
		// when the share library reports back.
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_share_to_wx_or_qq, null);

		// Replaces the shared popupWindow field, which the share handlers below dismiss.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		LinearLayout mShareToFriendCircle = (LinearLayout) view.findViewById(R.id.share_with_friend_circle);
		LinearLayout mShareToWXFriend = (LinearLayout) view.findViewById(R.id.share_with_wei_xin);
		LinearLayout mShareToQQFriend = (LinearLayout) view.findViewById(R.id.share_with_QQ);
		LinearLayout mShareToQQZone = (LinearLayout) view.findViewById(R.id.share_with_QZone);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.showPopAnimation);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		//初始化
		ShareParams shareParams = new ShareParams();
		// All four targets share this one params object, so they share the same title, text and
		// link.
		shareParams.setShareType(3);
		shareParams.setTitle("问可");
		shareParams.setText("加入问可,开始一段奇妙的旅程吧！！！");
		shareParams.setUrl("http://download.example/appweb/appdownload/index.html");

		//1、分享到微信朋友圈

		mShareToFriendCircle.setOnClickListener(v -> {
			// Each target passes its platform key, the shared params and shareListener to
			// JShareInterface.share, then dismisses at once without waiting for the result.
			JShareInterface.share("WechatMoments", shareParams, shareListener);
			popupWindow.dismiss();
		});
		//2、分享到微信好友
		mShareToWXFriend.setOnClickListener(v -> {
			JShareInterface.share("Wechat", shareParams, shareListener);
			popupWindow.dismiss();
		});
		//3、分享到QQ好友
		mShareToQQFriend.setOnClickListener(v -> {
			JShareInterface.share("QQ", shareParams, shareListener);
			popupWindow.dismiss();
		});

		//分享到QZone
		mShareToQQZone.setOnClickListener(v -> {
			JShareInterface.share("QZone", shareParams, shareListener);
			popupWindow.dismiss();
		});
		// Cancel only closes the sheet; no share is started.
		cancel.setOnClickListener(v -> popupWindow.dismiss());

	}

	//分享的监听器
	private PlatActionListener shareListener = new PlatActionListener() {
		// Each callback toasts only when a context has been stored, so a result arriving before
		// any showSharePop call is ignored.
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			if (context != null) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
			// The failure toast appends the library's error code to the message.
			if (context != null) {
				Toast.makeText(context, "分享失败" + errorCode, Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onCancel(Platform platform, int i) {
			if (context != null) {
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
			}
		}
	};

	//退出登录
	public static void showLogoutPop(Activity activity, OnLogoutListener listener) {
		// The custom layout is installed on the dialog's window after show(), replacing the
		// standard alert content, so the builder carries no view of its own.
		AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.show_pop_logout, null);
		TextView left = (TextView) view.findViewById(R.id.left);
		TextView right = (TextView) view.findViewById(R.id.right);
		final Dialog dialog = builder.create();
		dialog.show();
		// setContentView must come after show(), because the dialog window is only set up once the
		// dialog has been shown.
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		builder.setCancelable(true);
		//左边取消
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//右边退出
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number, password and show-pop flag are read before clear() and written
				// back after it, so they are the only values that survive logout; the logout flag
				// is then set.
				dialog.dismiss();

				String phone = UserPrefs.getInstance().getUserPhone();
				String pass = UserPrefs.getInstance().getUserPass();
				boolean isShowPop = UserPrefs.getInstance().isShowPop();
				UserPrefs.getInstance().clear();
				UserPrefs.getInstance().setUserPhone(phone);
				UserPrefs.getInstance().setUserPass(pass);
				UserPrefs.getInstance().setShowPop(isShowPop);
				UserPrefs.getInstance().setLogout(true);
				// Posts EventBus message 18042302, calls the caller's listener, opens the login
				// screen and finishes this activity without a transition, in that order.
				EventBusUtil.postMessage(18042302,new EventMessage());
				listener.onLogout();
				LoginActivity.launchLogin(activity, false);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			}
		});
	}

	//问问弹窗
	public void showAskQuestionPop(Context context,View rootView,String qid,String parentId,OnAnswerSubmitListener listener){
		// The keyboard listener is registered on rootView before the popup exists, so once the
		// keyboard closes it dismisses this popup through the shared field.
		addKeyboardListener(context, rootView);
		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_ask_question,null);
		ImageView cancel = (ImageView) view.findViewById(R.id.cha);
		EditText content = (EditText) view.findViewById(R.id.content);
		TextView submit = (TextView) view.findViewById(R.id.submit);

		// Stored in the shared field so the keyboard listener and the handlers below dismiss this
		// same popup.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Empty trimmed content only shows a toast and keeps the popup open; otherwise the reply
		// is handed to QuestionRepository together with the listener, and the popup closes at once
		// without waiting for the result.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cont = content.getText().toString().trim();
				if(TextUtils.isEmpty(cont)){
					Toast.makeText(context,"请输入回答内容", Toast.LENGTH_SHORT).show();
				}else{
					QuestionRepository.replyComment(parentId,qid,cont,listener);
					popupWindow.dismiss();
				}
			}
		});
	}

	//举报，拉黑弹窗
	public static void showDelayTimePop(View view,Context context, OnDelayTimeSelectListener listener) {
		// Two fixed entries; the adapter reports a position, which is used as an index into this
		// same list.
		List<String> list = new ArrayList<>();
		list.add("举报");
		list.add("拉黑");
		View contentView = LayoutInflater.from(context).inflate(R.layout.show_pop_delayed_time, null);
		RecyclerView recycler = (RecyclerView) contentView.findViewById(R.id.recyclerView);
		recycler.setLayoutManager(new LinearLayoutManager(context));
		ShowPopDelayedTimeAdapter adapter = new ShowPopDelayedTimeAdapter(context, list);
		recycler.setAdapter(adapter);

		// Wraps its content and drops down beneath the anchor view passed in, shifted 10 pixels to
		// the left.
		PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAsDropDown(view,-10,0, Gravity.BOTTOM);
		// The popup is dismissed before the listener receives the chosen label.
		adapter.setOnItemClickListener(position -> {
			popupWindow.dismiss();
			listener.onDelayTimeSelected(list.get(position));
		});
	}

	//选择行业
	public static void showSelectIndustryPop(Context context,View view,OnIndustrySelectListener listener) {
		// Full-screen popup that slides in and dims the current activity to half opacity; every
		// path that closes it restores full opacity.
		View contentView = LayoutInflater.from(context).inflate(R.layout.show_pop_to_select_industry, null);
		RelativeLayout rlBack = (RelativeLayout) contentView.findViewById(R.id.back);
		TextView yes = (TextView) contentView.findViewById(R.id.yes);
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
		LinearLayout mView = (LinearLayout) contentView.findViewById(R.id.view);
		final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.showPopRightToLeftAnimation);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.5f);

		//设置数据
		List<String> industryList = new ArrayList<>();
		// The order of this list is the index space that adapter.checkedMap uses, so entries must
		// stay aligned with it.
		industryList.add("就业咨询");
		industryList.add("考研咨询");
		industryList.add("考公咨询");
		industryList.add("数学达人");
		industryList.add("寻医问药");
		industryList.add("创业咨询");
		industryList.add("心理咨询");
		industryList.add("恋爱咨询");
		industryList.add("金融理财");
		industryList.add("财务会计");
		industryList.add("驾校咨询");
		industryList.add("法律咨询");
		industryList.add("互联网");
		industryList.add("数码达人");
		industryList.add("美食达人");
		industryList.add("美妆达人");
		industryList.add("运动健身");
		industryList.add("车辆维修");
		industryList.add("装修装饰");
		industryList.add("租房达人");

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		SelectIndustryAdapter adapter = new SelectIndustryAdapter(context, industryList);
		recyclerView.setAdapter(adapter);

		// Scans checkedMap by index from 0 up to its size; for every checked index it dismisses,
		// reports that industry and restores opacity. With several checked entries the listener is
		// called once for each, and with none checked the popup stays open.
		yes.setOnClickListener(v -> {
			for (int i = 0; i < adapter.checkedMap.size();i++) {
				if (adapter.checkedMap.get(i)) {
					popupWindow.dismiss();
					listener.onIndustrySelected(industryList.get(i));
					setWindowAlpha(1f);
				}
			}
		});
		// The back control closes without reporting any choice.
		rlBack.setOnClickListener(v -> {
			popupWindow.dismiss();
			setWindowAlpha(1f);
		});
		// The dismiss listener restores opacity on every dismissal path, including back presses,
		// which the explicit calls above do not cover.
		popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
		mView.setOnClickListener(v->{
			popupWindow.dismiss();
			setWindowAlpha(1f);
		});
	}

	/**
	 * Dims or restores the activity that AppContextUtils reports as current, not the context
	 * passed to the popup; 0.5f dims it and 1f restores it. Changes take effect only when the
	 * edited attributes are written back with setAttributes.
	 */
	private static void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = AppContextUtils.getCurrentActivity().getWindow().getAttributes();
		layoutParams.alpha = alpha;
		AppContextUtils.getCurrentActivity().getWindow().setAttributes(layoutParams);
	}

	//筛选弹窗
	public static void showFilterPop(Context context,String address,View view,OnFilterListener listener) {
		// Full-screen filter sheet with three selectable grids (age, industry, hobby), unit and
		// address fields and a typed age range. Completing builds a Bean whose match string and
		// birth-year fields describe the chosen filters.
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_shaixuan, null);
		LinearLayout mView = (LinearLayout) contentView.findViewById(R.id.view);
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.zhuyingchanpin);
		RecyclerView recyclerIndust = (RecyclerView) contentView.findViewById(R.id.hangye);
		RecyclerView recyclerHobby = (RecyclerView) contentView.findViewById(R.id.hobby);
		TextView chongzhi = (TextView) contentView.findViewById(R.id.chongzhi);
		TextView wanchen = (TextView) contentView.findViewById(R.id.wanchen);
		EditText unit = (EditText) contentView.findViewById(R.id.unit);
		EditText addr = (EditText) contentView.findViewById(R.id.address);
		// 年龄段
		EditText startAge = (EditText) contentView.findViewById(R.id.start_age);
		EditText endAge = (EditText) contentView.findViewById(R.id.end_age);

		final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.showPopRightToLeftAnimation);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// Dims the activity behind the sheet; each way of closing it brings opacity back to 1.
		setWindowAlpha(0.5f);
		// The address field is pre-filled with the caller's address when one is given.
		addr.setText(TextUtils.isEmpty(address)?"":address);

		//设置数据
		List<String> ageList = new ArrayList<>();
		// Each age entry has the form "min~max" and is split on "~" when the filter is completed.
		ageList.add("15~20");
		ageList.add("20~25");
		ageList.add("25~30");
		ageList.add("30~35");
		ageList.add("35~40");
		ageList.add("40~45");
		ageList.add("45~50");
		ageList.add("50~55");

		List<String> industryList = new ArrayList<>();
		industryList.add("电子通讯");
		industryList.add("互联网");
		industryList.add("法律咨询");
		industryList.add("医疗健康");
		industryList.add("金融经济");
		industryList.add("驾校咨询");
		industryList.add("财务会计");
		industryList.add("餐饮服务");
		industryList.add("物联网");
		industryList.add("运动健身");
		industryList.add("文化教育");
		industryList.add("机械制造");
		industryList.add("设计专业");
		industryList.add("装修装饰");
		industryList.add("房产置业");
		industryList.add("生态环保");
		industryList.add("收起");

		List<String> hobbyList = new ArrayList<>();
		hobbyList.add("旅游");
		hobbyList.add("阅读");
		hobbyList.add("健身");
		hobbyList.add("逛街");
		hobbyList.add("跑步");
		hobbyList.add("听音乐");
		hobbyList.add("爬山");
		hobbyList.add("钓鱼");
		hobbyList.add("游戏");
		hobbyList.add("足球");
		hobbyList.add("篮球");
		hobbyList.add("羽毛球");
		hobbyList.add("游泳");
		hobbyList.add("看电影");
		hobbyList.add("跳舞");
		hobbyList.add("轮滑");
		hobbyList.add("收起");

		//年龄
		ShaiXuanAdapter adapter = new ShaiXuanAdapter(context, ageList, "1");
		// Each of the three grids shows three columns.
		recyclerView.setLayoutManager( new GridLayoutManager(context,3));
		recyclerView.setAdapter(adapter);

		//行业
		ShaiXuanAdapter adapterIndust = new ShaiXuanAdapter(context, industryList, "0");
		recyclerIndust.setLayoutManager(new GridLayoutManager(context,3));
		recyclerIndust.setAdapter(adapterIndust);

		//爱好
		ShaiXuanAdapter adapterHobby = new ShaiXuanAdapter(context, hobbyList,"0");
		recyclerHobby.setLayoutManager(new GridLayoutManager(context,3));
		recyclerHobby.setAdapter(adapterHobby);

		//重置
		chongzhi.setOnClickListener(v -> {
			// Reset clears every selection flag by index and redraws all three grids; the unit,
			// address and typed age fields keep their text.
			for (int i = 0; i < adapter.selectedStates.size(); i++) {
				adapter.selectedStates.put(i,false);
			}
			for (int i = 0; i < adapterIndust.selectedStates.size(); i++) {
				adapterIndust.selectedStates.put(i,false);
			}
			for (int i = 0; i < adapterHobby.selectedStates.size(); i++) {
				adapterHobby.selectedStates.put(i,false);
			}
			adapter.notifyDataSetChanged();
			adapterIndust.notifyDataSetChanged();
			adapterHobby.notifyDataSetChanged();
		});

		//完成
		List<String> selectedItems = new ArrayList<>();
		// selectedItems is created once per sheet and cleared at each press, so pressing complete
		// again does not accumulate earlier choices.
		wanchen.setOnClickListener(v -> {
			selectedItems.clear();
			Bean bean = new Bean();
			//年龄 选择后需要转化
			for (int i = 0; i < adapter.selectedStates.size(); i++) {
				// A selected age range becomes a birth-year range: with current year Y, "20~25"
				// sets birthday1 to Y - 25 and birthday2 to Y - 20. If several ranges are
				// selected, each overwrites the last, so the last selected in list order wins;
				// parse errors are ignored.
				if (adapter.selectedStates.get(i)) {
					try {
						String age = ageList.get(i);
						String[] s = age.split("~");
						String s0 = s[0];
						String s1 = s[1];
						int ageMin = Integer.parseInt(s0);
						int ageMax = Integer.parseInt(s1);

						Calendar instance = Calendar.getInstance();
						int year = instance.get(Calendar.YEAR);
						int birthYearFrom = year - ageMax;
						int birthYearTo = year - ageMin;

						bean.setBirthday1(birthYearFrom+"");
						bean.setBirthday2(birthYearTo+"");
					}catch (Exception e){
					}
				}
			}
			//行业
			for (int i = 0; i < adapterIndust.selectedStates.size(); i++) {
				// Selected industry labels are added in list order, and the selected hobby labels
				// follow them.
				if (adapterIndust.selectedStates.get(i)) {
					selectedItems.add(industryList.get(i));
				}
			}
			//爱好
			for (int i = 0; i < adapterHobby.selectedStates.size(); i++) {
				if (adapterHobby.selectedStates.get(i)) {
					selectedItems.add(hobbyList.get(i));
				}
			}
			//合并
			String select = "";
			for (int i = 0; i < selectedItems.size(); i++) {
				// Each label is followed by ";", so industry "互联网" plus hobby "旅游" gives
				// "互联网;旅游;".
				select += (selectedItems.get(i)) + ";";
			}
			String start = startAge.getText().toString().trim();
			String end = endAge.getText().toString().trim();
			//年龄段只填了一端
			if (TextUtils.isEmpty(start) != TextUtils.isEmpty(end)) {
				// Filling in just one end of the typed age range shows a toast and keeps the sheet
				// open.
				Toast.makeText(context,"请输入正确的年龄段", Toast.LENGTH_SHORT).show();
				return;
			}
			//处理年龄段
			int age1 = 0;
			int age2 = 0;
			String ageRange = "";
			// With both typed ends empty, parseInt throws, ageRange stays "" and both ages stay 0,
			// so the check below passes. Typed ages 20 and 30 with current year Y give ageRange
			// "(Y-30);(Y-20)".
			try {
				age1 = Integer.parseInt(start);
				age2 = Integer.parseInt(end);

				Calendar instance = Calendar.getInstance();
				int year = instance.get(Calendar.YEAR);
				ageRange = (year - age2) + ";" + (year - age1);
			} catch (Exception e) {
			}
			// A reversed typed range such as 30 to 20 shows a toast and keeps the sheet open.
			if (age1 > age2) {
				Toast.makeText(context,"请输入正确的年龄段",Toast.LENGTH_SHORT).show();
				return;
			}


			// When no grid entry, text field or age of any kind was chosen, a toast asks for a
			// condition and nothing is reported.
			if (TextUtils.isEmpty(select) && selectedItems.isEmpty() &&
					TextUtils.isEmpty(unit.getText().toString().trim()) &&
					TextUtils.isEmpty(addr.getText().toString().trim()) &&
					TextUtils.isEmpty(start) && TextUtils.isEmpty(end)&&
					TextUtils.isEmpty(bean.getBirthday1()) && TextUtils.isEmpty(bean.getBirthday2())) {
				Toast.makeText(context,"请选择筛选条件",Toast.LENGTH_SHORT).show();
				return;
			}
			// Unit, then address, then the typed age range are each put in front, so the final
			// order is age range, address, unit, then the selected labels.
			if (!TextUtils.isEmpty(unit.getText().toString().trim())) {
				select = unit.getText().toString().trim() + ";" + select;
			}
			if (!TextUtils.isEmpty(addr.getText().toString().trim())) {
				select = addr.getText().toString().trim() + ";" + select;
			}
			if (!TextUtils.isEmpty(ageRange)) {
				select = ageRange + ";" + select;
			}

			// The trailing ";" is dropped: "互联网;旅游;" becomes "互联网;旅游", and a unit alone, "X;",
			// becomes "X".
			bean.setMatch(TextUtils.isEmpty(select)?"":select.substring(0,select.length()-1));
			// The Bean reports the match string together with any birth-year fields set from the
			// grid ages.
			listener.onFilter(bean);
			popupWindow.dismiss();
			setWindowAlpha(1f);
		});
		mView.setOnClickListener(v -> {
			popupWindow.dismiss();
			setWindowAlpha(1f);
		});
		// Restores opacity on every dismissal path, including back presses.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
				setWindowAlpha(1f);
			}
		});

	}

	//发布评论弹窗
	public  void showCommentPop(Context context,View rootView,CircleOfFriendsBean.InfoBean data) {
		// The keyboard listener is registered on rootView first; the same measurement supplies
		// keyboardHeight, which places this popup.
		addKeyboardListener(context,rootView);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_comment, null);
		EditText content = (EditText) view.findViewById(R.id.circle_share_comment_content);
		TextView send = (TextView) view.findViewById(R.id.circle_share_comment_send);
		// The comment bar has a fixed height of 200 pixels.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 200, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// keyboardHeight is whatever the most recent layout pass measured, and 0 before any pass,
		// so the bar sits that many pixels above the bottom of rootView's window.
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, keyboardHeight);

		// The keyboard is opened on the input field right after showing, and the keyboard listener
		// then tracks it.
		KeyboardUtil.showKeyboard(context, content);
		// Records the raw screen position of each press in the shared touch fields; returning
		// false leaves normal touch handling such as cursor placement to the EditText.
		content.setOnTouchListener((view1, motionEvent) -> {
			switch (motionEvent.getAction()) {
				// 按下
				case MotionEvent.ACTION_DOWN:
					touchX = (int) motionEvent.getRawX();
					touchY = (int) motionEvent.getRawY();
					break;
			}
			return false;
		});
		// A long press with both recorded coordinates non-zero shows the paste popup 100 pixels up
		// and left of the press point and consumes the event; otherwise it returns false and the
		// field's default long-press handling runs.
		content.setOnLongClickListener(view1 -> {
			if (touchX != 0 && touchY != 0) {
				showPastePop(context, rootView, content, touchX - 100, touchY - 100);
				return true;
			}
			return false;
		});

		// Empty trimmed text only shows a toast; otherwise the comment is sent, the keyboard is
		// hidden and the bar is dismissed without waiting for the server.
		send.setOnClickListener(v -> {
			if (TextUtils.isEmpty(content.getText().toString().trim())) {
				Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				//向服务器提交评论内容
				CircleOfFriendsApi.commentCircle(content.getText().toString().trim(),data);
				KeyboardUtil.hideKeyboard(context,view);
				popupWindow.dismiss();
			}
		});

		// Every dismissal also hides the keyboard from rootView, so closing the bar by any path
		// leaves no keyboard on screen.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				KeyboardUtil.hideKeyboard(context, rootView);
				popupWindow.dismiss();
			}
		});
	}

	//评价专家
	public static void showAppraisePop(Context context,String masterId) {
		// context must be an Activity for the decor-view anchor and a MasterChatActivity for the
		// success toast, because both are reached by casts.
		View view = LayoutInflater.from(context).inflate(R.layout.show_pop_to_appraise, null);
		RelativeLayout rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		TextView good = (TextView) view.findViewById(R.id.good);
		TextView bad = (TextView) view.findViewById(R.id.bad);
		ImageView close = (ImageView) view.findViewById(R.id.close);

		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.transparentFrameWindowStyle);
		// Shown over the chat screen's window: the popup's own view has no window to show on.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// The "good" and "bad" handlers differ only in the rating string; on success each shows a
		// toast, marks the expert's chat session pinned and dismisses. The popup stays open until
		// the success callback runs.
		good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MasterApi.praiseOrCritiqueMaster(masterId, "good", new MasterApi.PraiseCallback() {
					@Override
					public void onSuccess() {
						((MasterChatActivity)context).Toast("评价成功");
						ChatDataUtils.markChatSessionPinned(masterId);
						popupWindow.dismiss();
					}
				});
			}
		});
		bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MasterApi.praiseOrCritiqueMaster(masterId, "bad", new MasterApi.PraiseCallback() {
					@Override
					public void onSuccess() {
						((MasterChatActivity)context).Toast("评价成功");
						ChatDataUtils.markChatSessionPinned(masterId);
						popupWindow.dismiss();
					}
				});
			}
		});
		// The close icon and a backdrop tap dismiss without sending a rating.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		rlParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
	}

	//粘贴弹窗
	public static void showPastePop(final Context context, View view, EditText editText,
									int locationX, int locationY) {

		// Both sizes are -2, the value of WRAP_CONTENT, so the popup is sized to its single text
		// label.
		final PopupWindow popupWindow = new PopupWindow(-2, -2);
		TextView tv = new TextView(context);
		tv.setText("粘贴");
		tv.setTextColor(context.getResources().getColor(R.color.white));
		tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_corners));
		tv.setPadding(10, 10, 10, 10);
		// Pastes the clipboard text at the cursor when the cursor lies strictly inside the text,
		// and otherwise appends it; then moves the cursor to the end. With "abc", the cursor at 1
		// and clipboard "X", the result is "aXbc" with the cursor at 4.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				int selectStart = editText.getSelectionStart();
				// An empty or missing clipboard only dismisses the popup and leaves the field
				// unchanged.
				if (cmb != null && !TextUtils.isEmpty(cmb.getText())) {
					String sendMsg = cmb.getText().toString();
					Editable text = editText.getEditableText();

					if (selectStart >= 0 && selectStart < text.length()) {
						text.insert(selectStart, sendMsg);
					} else {
						text.append(sendMsg);
					}
					//移动光标到末尾
					editText.setSelection(editText
							.getText().length());
					popupWindow.dismiss();

				} else {
					popupWindow.dismiss();
				}
			}
		});
		popupWindow.setContentView(tv);
		// 设置宽度
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置高度
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 可获取焦点
		popupWindow.setFocusable(true);
		// 可触摸
		popupWindow.setTouchable(true);
		// 点击外部可以取消
		popupWindow.setOutsideTouchable(true);
		// A fully transparent ColorDrawable gives the popup the background it needs to close on an
		// outside tap without showing anything behind the label.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Gravity 0 makes the given x and y offsets count from the top-left of the anchor's
		// window, which matches the raw screen coordinates passed in.
		popupWindow.showAtLocation(view, 0, locationX, locationY);
	}

	/**
	 * Set by the keyboard listener's layout callback and read by showCommentPop as the bar's
	 * vertical offset.
	 */
	private int keyboardHeight = 0;// 键盘高度
	private int rootHeight = 0;// 视图根布局的高度
	private int statusBarHeight = 0;// 状态栏高度
	/**
	 * Written by the comment field's touch listener and kept on the shared instance; a value of 0
	 * means no press has been recorded.
	 */
	int touchX = 0, touchY = 0;// 长按坐标
	/**
	 * The listener currently registered, kept so the next registration can remove it first.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	/**
	 * The view that keyboardListener was added to; removal has to go through this same view's
	 * ViewTreeObserver.
	 */
	private View keyboardView;
	// 添加键盘监听者
	private void addKeyboardListener(Context context, final View view) {
		// Removes any earlier listener so that only one keyboard watcher is active at a time, even
		// if a popup closed without the keyboard ever closing.
		if (keyboardListener != null) {
			keyboardView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
			keyboardListener = null;
		}
		ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Keyboard height is root height minus visible frame height minus status bar. With
				// root 1920, visible frame 72 to 1000 and status bar 72, it is 1920 - 928 - 72 =
				// 920; with the frame reaching 1920 it is 0.
				Rect r = new Rect();
				view.getWindowVisibleDisplayFrame(r);
				statusBarHeight = getStatusBarHeight(context);// 状态栏高度
				rootHeight = view.getRootView().getHeight();
				// 计算键盘高度
				keyboardHeight = rootHeight - (r.bottom - r.top)
						- statusBarHeight;
				// A height under 150 pixels counts as a closed keyboard: the current popupWindow
				// is dismissed and this listener removes itself, so it acts on a closing only
				// once.
				if (keyboardHeight < 150) {
					// 说明键盘关闭了
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// The field is cleared only if it still points at this listener, so a newer
					// registration made in the meantime is not lost.
					if (keyboardListener == this) {
						keyboardListener = null;
					}
				}
			}
		};
		keyboardListener = onGlobalLayoutListener;
		keyboardView = view;
		// 添加应用界面根视图的布局监听
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				onGlobalLayoutListener);
	}

	private int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's "status_bar_height" dimension and returns 0 when the resource id
		// is 0, meaning it was not found.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	//监听
	public interface OnTwoChoiceListener {
		/**
		 * Called by showMyselfPhonePop: onPositive for the left button, onNegative for the right,
		 * each just before dismissal.
		 */
		void onPositive();
		void onNegative();
	}
	/**
	 * Called by showLogoutPop after preferences are reset and the event is posted, and before the
	 * login screen opens.
	 */
	public interface OnLogoutListener {
		void onLogout();
	}
	/**
	 * Called by showEnterMoneyPop after the envelope request returns and any UDP notices have been
	 * sent.
	 */
	public interface OnConfirmListener {
		void onConfirm();
	}

	/**
	 * Handed to QuestionRepository.replyComment along with the reply text and ids.
	 */
	public interface OnAnswerSubmitListener {
		void onAnswerSubmit(QuestionInfoBean.InfoBean.AnswerBeanX data, String content);
	}

	/**
	 * Receives the label chosen in showDelayTimePop, after the menu has been dismissed.
	 */
	public interface OnDelayTimeSelectListener {
		void onDelayTimeSelected(String data);
	}

	/**
	 * Receives an industry label from showSelectIndustryPop, once for each checked entry when
	 * confirm is pressed.
	 */
	public interface OnIndustrySelectListener {
		void onIndustrySelected(String data);
	}

	/**
	 * Receives the Bean built by showFilterPop, holding the joined match string and any birth-year
	 * bounds.
	 */
	public interface OnFilterListener {
		void onFilter(Bean data);
	}
}
