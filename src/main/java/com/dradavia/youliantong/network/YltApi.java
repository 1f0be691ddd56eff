/*
 * Wraps the app's server calls. Most static methods read the token and uid from UserPrefs, hash a
 * fixed "key=value" string with SignHelper.hash into a loginCode, and enqueue a Retrofit call on
 * the service that ApiClient creates. Results go back through one-method callback interfaces,
 * mostly only when the HTTP response succeeds and the body code is 0. Photo upload is the one
 * stateful chain: fetchUploadToken gets an upload token, then a new instance uploads the file on a
 * worker thread, and its Handler calls updatePhoto to save the key and URL. fetchOfflineMessages
 * pulls pending messages, stores each one through ChatDataUtils by its type, and posts an event
 * after each.
 */
package com.dradavia.youliantong.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dradavia.gxjkz.youliantong.bean.AttentionCount;
import com.dradavia.gxjkz.youliantong.bean.BackPswd;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.FogetCodeReg;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.bean.GetVCodeReg;
import com.dradavia.gxjkz.youliantong.bean.IMOfflineMessage;
import com.dradavia.gxjkz.youliantong.bean.MessageBean;
import com.dradavia.gxjkz.youliantong.bean.MyInviteCodeBean;
import com.dradavia.gxjkz.youliantong.bean.NewVersion;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.bean.UpdateUser;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.bean.YuEr;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.DateHelper;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static methods need no instance. Only the photo-upload chain creates instances, one per upload,
 * so the type, photoKey and handler fields belong to that single upload.
 */
public class YltApi {

    /**
     * Shared Gson used to serialize request beans and to log responses. Gson instances can be
     * reused across threads.
     */
    public static Gson gson = new Gson();

    /**
     * 检查更新
     */
    public static void checkVersion(String osVersion, String appVersion, final VersionCallback callback) {
        String v = appVersion;
        String oV = osVersion;
        String token = UserPrefs.getInstance().getToken();
        // The hash input is the pairs joined with no separator, in this fixed order. For example,
        // appVersion "1.2", osVersion "9" and token "t" hash "appversion=1.2osversion=9token=t".
        // Renaming a key or reordering the pairs gives a different loginCode.
        String logcode = SignHelper.hash("appversion=" + v + "osversion=" + oV + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getNewVersion(appVersion, osVersion, token, logcode)
                .enqueue(new Callback<NewVersion>() {
                    @Override
                    public void onResponse(Call<NewVersion> call, Response<NewVersion> response) {
                        // The callback fires only for code 0 with both a download URL and a
                        // version string. Any other answer, and an HTTP error, end silently.
                        if (response.isSuccessful()) {
                            NewVersion newVersion = response.body();
                            if (newVersion.getCode() == 0
                                    && !TextUtils.isEmpty(newVersion.getInfo().getAppDownUrl())
                                    && !TextUtils.isEmpty(newVersion.getInfo().getAppVersion())) {
                                callback.onVersionFound(newVersion);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewVersion> call, Throwable t) {
                        // A network failure is only logged, so callers get no call at all when the
                        // request fails.
                        Log.e("sssss", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Called at most once per checkVersion, and only when a usable update was returned.
     */
    public interface VersionCallback {
        void onVersionFound(NewVersion version);
    }

    /**
     * 发送短信
     */
    public static void sendSmsCode(String tel, final SmsCallback callback) {
        // The number goes into the body without surrounding quotes, so tel "12345" gives
        // {"tel":12345}. This request carries no loginCode.
        String json = "{\"tel\":" + tel + "}";
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).getRegCode(requestFile).enqueue(new Callback<GetVCodeReg>() {
            @Override
            public void onResponse(Call<GetVCodeReg> call, Response<GetVCodeReg> response) {
                if (response.isSuccessful()) {
                    GetVCodeReg regBean = response.body();
                    // This bean's code is a String compared with "0", while NewVersion's code is
                    // compared as a number.
                    if (regBean.getCode().equals("0")) {
                        callback.onSmsMessage("短信已发送");
                    } else {
                        // Each path of this callback calls onSmsMessage exactly once: a fixed
                        // success text, the server's info_cn or a fallback, or the failure text.
                        callback.onSmsMessage(TextUtils.isEmpty(regBean.getInfo_cn()) ? "短信发送失败" : regBean.getInfo_cn());
                    }
                } else {
                    callback.onSmsMessage("短信发送失败");
                }
            }

            @Override
            public void onFailure(Call<GetVCodeReg> call, Throwable t) {
                callback.onSmsMessage("短信发送失败");
            }
        });
    }

    public interface SmsCallback {
        void onSmsMessage(String message);
    }

    /**
     * 请求忘记密码验证码
     */
    public static void requestForgetCode(String tel, final ForgetCodeCallback callback) {
        // Only the phone number is signed: tel "5" hashes "tel=5".
        String logcode = SignHelper.hash("tel=" + tel);
        String json = "{\"tel\":\"" + tel + "\"," +
                "\"loginCode\": \"" + logcode + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).getForgetCode(requestFile).enqueue(new Callback<FogetCodeReg>() {
            @Override
            public void onResponse(Call<FogetCodeReg> call, Response<FogetCodeReg> response) {
                if (response.isSuccessful()) {
                    FogetCodeReg fcodeBean = response.body();
                    // The body goes to the caller whatever its code, so the caller must check the
                    // code. An HTTP error or a network failure reports nothing.
                    callback.onForgetCode(fcodeBean);
                }
            }

            @Override
            public void onFailure(Call<FogetCodeReg> call, Throwable t) {
                Log.e("sssss", String.valueOf(t.getMessage()));
            }
        });
    }

    public interface ForgetCodeCallback {
        void onForgetCode(FogetCodeReg forgetCode);
    }

    /**
     * 重置密码
     */
    public static void resetPassword(String tel, String code, String password,
                                     final PasswordCallback callback) {
        // The plain password is part of the hash input. tel "1", code "2" and pwd "p" hash
        // "tel=1code=2pwd=p".
        String logcode = SignHelper.hash("tel=" + tel + "code=" + code + "pwd=" + password);
        String json = "{\"tel\":\"" + tel + "\"," +
                "\"code\": \"" + code + "\"," +
                "\"pwd\":" + JSONObject.quote(password) + "," +
                "\"loginCode\":\"" + logcode + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).getBackPassword(requestFile).enqueue(new Callback<BackPswd>() {
            @Override
            public void onResponse(Call<BackPswd> call, Response<BackPswd> response) {
                if (response.isSuccessful()) {
                    BackPswd rer = response.body();
                    // The raw result is handed over without a code check, so success and
                    // server-side errors both arrive here.
                    callback.onPasswordReset(rer);
                }
            }

            @Override
            public void onFailure(Call<BackPswd> call, Throwable t) {
                Log.e("sssss", String.valueOf(t.getMessage()));
            }
        });

    }

    public interface PasswordCallback {
        void onPasswordReset(BackPswd result);
    }

    /**
     * 注册
     */
    public static void registerUser(Bean bean, final RegisterCallback callback) {
        // The whole bean is serialized as given, and no loginCode is added here, so any signature
        // must already be set on the bean. Gson leaves null fields out of the JSON by default.
        String json = gson.toJson(bean);
        Log.i("用户注册时的所有信息", "提交注册");
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).register(requestFile).enqueue(new Callback<RegEditReturn>() {
            @Override
            public void onResponse(Call<RegEditReturn> call, Response<RegEditReturn> response) {
                if (response.isSuccessful()) {
                    // Every outcome calls exactly one callback method. A server error uses its
                    // info text, or the fallback "注册失败" when that text is empty.
                    if (response.body().getCode().equals("0")) {
                        callback.onRegistered();
                    } else {
                        callback.onRegisterError(TextUtils.isEmpty(response.body().getInfo().getInfo()) ? "注册失败" : response.body().getInfo().getInfo());
                    }
                } else {
                    callback.onRegisterError("注册失败");
                }
            }

            @Override
            public void onFailure(Call<RegEditReturn> call, Throwable t) {
                callback.onRegisterError("注册失败");
            }
        });
    }

    public interface RegisterCallback {
        void onRegistered();

        void onRegisterError(String message);
    }

    /**
     * 修改用户信息
     */
    public static void editProfile(User userBean, final RegEditCallback callback) {

        // uid and token come from the stored login, not from userBean. Every other field comes
        // from the edited bean.
        final String uid = UserPrefs.getInstance().getUserUid();
        final String age = userBean.getAge();
        final String email = userBean.getEmail();
        final String name = userBean.getName();
        final String product = userBean.getProduct();
        final String industry = userBean.getIndustry();
        final String company = userBean.getCompany();
        final String pos = userBean.getPos();
        final String token = UserPrefs.getInstance().getToken();
        final String hobbies = userBean.getHobbiess();
        final String addr = userBean.getAddr();
        final String birthday = userBean.getBirthday();
        final String pwd = userBean.getPwd();
        final String label = userBean.getLabel();
        // LinkedHashMap keeps insertion order, so the signature follows the order of the if blocks
        // below: addr, age, birthday, company, email, hobbies, industry, label, name, position,
        // product, pwd, token, uid. Each key already ends in "=", so a pair is just key plus
        // value.
        Map<String, String> sortMap = new LinkedHashMap<>();
        Bean bean = new Bean();

        // A null field is left out of both the signature and the body. An empty string is kept,
        // signed as "addr=" and sent as "".
        if (addr != null) {
            sortMap.put("addr=", TextUtils.isEmpty(addr) ? "" : addr);
            bean.setAddr(TextUtils.isEmpty(addr) ? "" : addr);
        }
        if (age != null) {
            sortMap.put("age=", TextUtils.isEmpty(age) ? "" : age);
            bean.setAge(TextUtils.isEmpty(age) ? "" : age);
        }
        if (birthday != null) {
            sortMap.put("birthday=", TextUtils.isEmpty(birthday) ? "" : birthday);
            bean.setBirthday(TextUtils.isEmpty(birthday) ? "" : birthday);
        }
        if (company != null) {
            sortMap.put("company=", TextUtils.isEmpty(company) ? "" : company);
            bean.setCompany(TextUtils.isEmpty(company) ? "" : company);
        }
        if (email != null) {
            sortMap.put("email=", TextUtils.isEmpty(email) ? "" : email);
            bean.setEmail(TextUtils.isEmpty(email) ? "" : email);
        }
        if (hobbies != null) {
            sortMap.put("hobbies=", TextUtils.isEmpty(hobbies) ? "" : hobbies);
            bean.setHobbies(TextUtils.isEmpty(hobbies) ? "" : hobbies);
        }
        if (industry != null) {
            sortMap.put("industry=", TextUtils.isEmpty(industry) ? "" : industry);
            bean.setIndustry(TextUtils.isEmpty(industry) ? "" : industry);
        }
        if (label != null) {
            sortMap.put("label=", TextUtils.isEmpty(label) ? "" : label);
            bean.setLabel(TextUtils.isEmpty(label) ? "" : label);
        }
        if (name != null) {
            sortMap.put("name=", TextUtils.isEmpty(name) ? "" : name);
            bean.setName(TextUtils.isEmpty(name) ? "" : name);
        }
        if (pos != null) {
            // The signed key is "position" and the body setter is setPosition, though the bean
            // getter is getPos.
            sortMap.put("position=", TextUtils.isEmpty(pos) ? "" : pos);
            bean.setPosition(TextUtils.isEmpty(pos) ? "" : pos);
        }
        if (product != null) {
            sortMap.put("product=", TextUtils.isEmpty(product) ? "" : product);
            bean.setProduct(TextUtils.isEmpty(product) ? "" : product);
        }
        if (pwd != null) {
            sortMap.put("pwd=", TextUtils.isEmpty(pwd) ? "" : pwd);
            bean.setPwd(TextUtils.isEmpty(pwd) ? "" : pwd);
        }

        if (token != null) {
            sortMap.put("token=", TextUtils.isEmpty(token) ? "" : token);
            bean.setToken(TextUtils.isEmpty(token) ? "" : token);
        }
        if (uid != null) {
            sortMap.put("uid=", TextUtils.isEmpty(uid) ? "" : uid);
            // Unlike the other fields, uid is copied to the bean unchanged.
            bean.setUid(uid);
        }

        String logcode = "";
        Set<String> keySet = sortMap.keySet();
        for (String key : keySet) {
            // With only name "A", token "t" and uid "u" non-null, the loop builds
            // "name=Atoken=tuid=u", which is then hashed.
            logcode += key + sortMap.get(key);
        }
        logcode = SignHelper.hash(logcode);
        bean.setLoginCode(logcode);
        // Serialized with MainActivity's Gson rather than this class's field. Fields never set on
        // the bean stay null and are omitted.
        String json = MainActivity.gson.toJson(bean);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).editUser(requestFile).enqueue(new Callback<RegEditReturn>() {
            @Override
            public void onResponse(Call<RegEditReturn> call, Response<RegEditReturn> response) {
                if (response.isSuccessful()) {
                    RegEditReturn rer = response.body();
                    Log.i("修改个人资料", rer.getCode());
                    // The callback runs before the nickname is saved, so code inside
                    // onProfileUpdated that reads UserPrefs still sees the old nickname.
                    if (response.body().getCode().equals("0")) {
                        callback.onProfileUpdated(rer);
                        if (!TextUtils.isEmpty(userBean.getName())) {
                            UserPrefs.getInstance().setNickname(userBean.getName());
                        }
                    } else {
                        Log.i("修改个人资料", rer.getInfo().getInfo());
                        // The server's info text is passed on as-is here, with no fallback for an
                        // empty message.
                        callback.onProfileError(rer.getInfo().getInfo());
                    }

                }
            }

            @Override
            public void onFailure(Call<RegEditReturn> call, Throwable t) {
                Log.e("sssss", String.valueOf(t.getMessage()));
                // A network failure reports a fixed message. A non-successful HTTP response
                // reports nothing.
                callback.onProfileError("修改资料失败");
            }
        });

    }

    public interface RegEditCallback {
        void onProfileUpdated(RegEditReturn result);

        void onProfileError(String message);
    }

    /**
     * 登录
     */
    public static void login(String tel, String password, final LoginCallback callback) {
        // callseq is a Unix timestamp from DateHelper and is both signed and sent, so two logins
        // made at different times carry different loginCodes.
        String callseq = DateHelper.getUnixTimestamp();
        // The password is only hashed and never placed in the body. tel "1", callseq "100" and
        // password "p" hash "tel=1callseq=100password=p".
        String logcode = SignHelper.hash("tel=" + tel + "callseq=" + callseq + "password=" + password);
        String json = "{\"tel\":\"" + tel + "\"," +
                "\"loginCode\": \"" + logcode + "\"," +
                "\"callseq\": \"" + callseq + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).login(requestFile)
                .enqueue(new BaseCallback<UserLoginReturn>() {
            @Override
            protected void onSuccess(Response<UserLoginReturn> response) {
                if (response.isSuccessful()) {
                    UserLoginReturn ulr = response.body();
                    if (ulr.getCode() == 0) {
                        callback.onLoginSuccess(ulr);
                    } else {
                        // A nonzero code reports the server text, or "登录失败" when that text is
                        // empty.
                        callback.onLoginError(TextUtils.isEmpty(ulr.getInfo().getInfo()) ? "登录失败" : ulr.getInfo().getInfo());
                    }
                } else {
                    callback.onLoginError("登录失败");
                }
            }

            @Override
            protected void onFailure(String message) {
                callback.onLoginError(message);
            }
        });

    }

    public interface LoginCallback {
        void onLoginSuccess(UserLoginReturn result);

        void onLoginError(String message);
    }

    /**
     * 查找用户
     */
    public static void findUser(String uid, final FindUserCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        // Signed as uid then token, and sent as separate arguments to getUserByUid together with
        // the loginCode.
        String logcode = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getUserByUid(uid, token, logcode).enqueue(new Callback<FindUser>() {
            @Override
            public void onResponse(Call<FindUser> call, Response<FindUser> response) {
                if (response.isSuccessful()) {
                    FindUser findUser = response.body();
                    // Only code 0 reaches the callback. Other codes, HTTP errors and network
                    // failures are silent, which also decides whether the type-16 session brief in
                    // fetchOfflineMessages gets written.
                    if (findUser.getCode() == 0) {
                        callback.onUserFound(findUser);
                    }
                }
            }

            @Override
            public void onFailure(Call<FindUser> call, Throwable t) {
                Log.e("----", t.toString());
            }
        });
    }

    public interface FindUserCallback {
        void onUserFound(FindUser user);
    }

    /**
     * 获取自己的个人信息
     */
    public static void fetchMyInfo(final FindUserInfoCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getUserByToken(token, logcode).enqueue(new Callback<FindUser>() {
            @Override
            public void onResponse(Call<FindUser> call, Response<FindUser> response) {
                if (response.isSuccessful()) {
                    FindUser findUser = response.body();
                    if (findUser.getCode() == 0) {
                        // Only the first info entry is handed over. The log line runs whatever the
                        // code is.
                        callback.onMyInfo(findUser.getInfo().get(0));
                    }
                    Log.i("获取的我的个人信息", gson.toJson(findUser));
                }
            }

            @Override
            public void onFailure(Call<FindUser> call, Throwable t) {
                Log.e("----", t.toString());
            }
        });
    }

    public interface FindUserInfoCallback {
        void onMyInfo(FindUser.InfoBean info);
    }

    /**
     * 更新通讯录
     */
    public static void updateUsers(List<UpdateUser.UsersBean> users, final UpdateUsersCallback callback) {
        // The local Gson shadows the static field. Serialization is the same either way.
        Gson gson = new Gson();
        String myToken = UserPrefs.getInstance().getToken();
        String myUid = UserPrefs.getInstance().getUserUid();
        // Only token and myUid are signed. The users list is not part of the hash, so its contents
        // never change the loginCode.
        String logcode = SignHelper.hash("token=" + myToken + "myUid=" + myUid);

        UpdateUser updateUser = new UpdateUser();
        updateUser.setToken(myToken);
        updateUser.setMyUid(myUid);
        updateUser.setLoginCode(logcode);
        updateUser.setUsers(users);
        String json = gson.toJson(updateUser);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).postContact(requestFile).enqueue(new Callback<UpUserReturn>() {
            @Override
            public void onResponse(Call<UpUserReturn> call, Response<UpUserReturn> response) {
                if (response.isSuccessful()) {
                    UpUserReturn uur = response.body();
                    if (uur.getCode() == 0) {
                        // Reported only for code 0. Other codes and failures produce no callback.
                        callback.onUsersUpdated();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpUserReturn> call, Throwable t) {
            }
        });

    }

    public interface UpdateUsersCallback {
        void onUsersUpdated();
    }

    /**
     * 关注用户
     */
    public static void addAttention(String cuid, String ctctType, String attention, final UpUserCallback callback) {

        final String uid = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        // attt_type is fixed at "0" in both the hash and the body. The hash order is uid, cuid,
        // ctct_type, attention, attt_type, token, matching the JSON field order.
        String logcode = SignHelper.hash("uid=" + uid + "cuid=" + cuid + "ctct_type=" + ctctType + "attention=" + attention + "attt_type=" + "0" + "token=" + token);
        String json = "{\"uid\":\"" + uid + "\"," +
                "\"cuid\": \"" + cuid + "\"," +
                "\"ctct_type\": \"" + ctctType + "\"," +
                "\"attention\": \"" + attention + "\"," +
                "\"attt_type\": \"" + "0" + "\"," +
                "\"token\": \"" + token + "\"," +
                "\"loginCode\": \"" + logcode + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).followContact(requestFile).enqueue(new Callback<UpUserReturn>() {
            @Override
            public void onResponse(Call<UpUserReturn> call, Response<UpUserReturn> response) {
                if (response.isSuccessful()) {
                    new GetAllFind();
                    UpUserReturn uur = response.body();
                    // The body is passed on for any HTTP success without a code check, so the
                    // caller must inspect it.
                    callback.onAttentionUpdated(uur);
                }
            }

            @Override
            public void onFailure(Call<UpUserReturn> call, Throwable t) {
            }
        });
    }

    /**
     * Same envelope as addAttention but without the attention and attt_type fields. The hash is
     * uid, cuid, ctct_type, token.
     */
    public static void followByQrCode(String cuid, String ctctType, final UpUserCallback callback) {
        final String uid = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("uid=" + uid + "cuid=" + cuid + "ctct_type=" + ctctType + "token=" + token);
        String json = "{\"uid\":\"" + uid + "\"," +
                "\"cuid\": \"" + cuid + "\"," +
                "\"ctct_type\": \"" + ctctType + "\"," +
                "\"token\": \"" + token + "\"," +
                "\"loginCode\": \"" + logcode + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).followByQrCode(requestFile).enqueue(new Callback<UpUserReturn>() {
            @Override
            public void onResponse(Call<UpUserReturn> call, Response<UpUserReturn> response) {
                if (response.isSuccessful()) {
                    // cuid is stored locally on any HTTP success, before the callback runs and
                    // regardless of the body's code.
                    UserPrefs.getInstance().setGuanZhuUid(cuid);
                    UpUserReturn uur = response.body();
                    callback.onAttentionUpdated(uur);
                }
            }

            @Override
            public void onFailure(Call<UpUserReturn> call, Throwable t) {
            }
        });
    }

    public interface UpUserCallback {
        void onAttentionUpdated(UpUserReturn result);
    }

    /**
     * 获取七牛token
     */
    private int type;
    /**
     * Starts the upload chain. i becomes the instance's type: 2 makes updatePhoto set the drawer
     * background, and any other value sets the avatar. A failure to get the token ends the chain
     * silently.
     */
    public static void fetchUploadToken(final String imgPath, final int i) {
        String myToken = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("token=" + myToken);
        ApiClient.getInstance().createService(YouLianTongApi.class).getQiniuToken(myToken, logcode).enqueue(new Callback<Uptoken>() {
            @Override
            public void onResponse(Call<Uptoken> call, Response<Uptoken> response) {
                if (response.isSuccessful()) {
                    Uptoken body = response.body();
                    // Retrofit on Android delivers callbacks on the main thread, so this instance
                    // and its Handler field are created there, and handleMessage later runs on the
                    // main thread.
                    YltApi ylt = new YltApi();
                    ylt.type = i;
                    ylt.uploadFile(body.getUptoken(), imgPath);
                }
            }

            @Override
            public void onFailure(Call<Uptoken> call, Throwable t) {
            }
        });
    }

    /**
     * Written by the upload completion handler and read in updatePhoto. The Handler message orders
     * the two, so the read sees the key set by this upload.
     */
    String photoKey;

    /**
     * The upload runs on its own thread. The key argument is null, so the stored key is read back
     * from the response JSON.
     */
    public void uploadFile(final String token, final String imgPath) {
        new Thread() {
            public void run() {
                UploadManager uploadManager = ApiClient.newUploadManager();
                uploadManager.put(imgPath, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        Log.i("七牛的key", s + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
                        try {
                            // A null response means the upload produced no result. Returning here
                            // sends no message, so updatePhoto never runs.
                            if (jsonObject == null) {
                                return;
                            }
                            // getString throws JSONException when "key" is missing, which is
                            // caught below, so the Handler is signalled only when a key was read.
                            photoKey = jsonObject.getString("key");
                            if (jsonObject.getString("key") != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
        }.start();

    }

    /**
     * Any message triggers updatePhoto, and its what value is not checked. Posting to this Handler
     * moves the work from the upload thread back to the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updatePhoto();
        }
    };

    /**
     * Sends a profile edit that carries only uid, token, loginCode and one photo field, all in the
     * same editUser request that editProfile uses.
     */
    public void updatePhoto() {
        String token = UserPrefs.getInstance().getToken();
        String uid = UserPrefs.getInstance().getUserUid();
        Log.i("修改信息之前获取的key", photoKey + "");
        // The signature order is uid, token, photo, which differs from the JSON field order. Only
        // the hashed order matters for loginCode. A drawer background (type 2) goes under its own
        // key, so that it does not replace the avatar.
        String field = type == 2 ? "bgPhoto" : "photo";
        String logcode = SignHelper.hash("uid=" + uid + "token=" + token + field + "=" + photoKey);
        String json = "{\"uid\":\"" + uid + "\"," +
                "\"loginCode\": \"" + logcode + "\"," +
                "\"token\": \"" + token + "\"," +
                "\"" + field + "\": \"" + photoKey + "\"}";
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).editUser(requestFile).enqueue(new Callback<RegEditReturn>() {
            @Override
            public void onResponse(Call<RegEditReturn> call, Response<RegEditReturn> response) {
                if (response.isSuccessful()) {
                    RegEditReturn rer = response.body();
                    Log.i("上传头像成功", gson.toJson(rer));
                    // The URL is built and cached only for code "0". Other codes and failures
                    // leave the stored URLs unchanged.
                    if (rer.getCode().equals("0")) {
                        /* 保存头像url (the picture host is the setting ylt.image.url) */
                        String url = System.getProperty("ylt.image.url", "http://photos.example/") + photoKey;
                        Log.i("上传头像成功", url);
                        // type 2 stores the background URL and posts one event code, and every
                        // other type stores the avatar URL and posts a different one, so listeners
                        // can tell the two apart.
                        if (type == 2) {
                            UserPrefs.getInstance().setBgImageUrl(url);
                            EventBusUtil.postMessage(18032001, new EventMessage());
                        } else {
                            UserPrefs.getInstance().setImageUrl(url);
                            EventBusUtil.postMessage(18032000, new EventMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RegEditReturn> call, Throwable t) {
            }
        });
    }

    public interface GetAllFindCallback {
        void onFindList(GetAllFind data);
    }

    /**
     * 同步好友
     */
    public static void getFindList(final GetAllFindCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("uid=" + uid + "token=" + token);
        // Signed as uid then token and sent as separate arguments to getContacts.
        ApiClient.getInstance().createService(YouLianTongApi.class).getContacts(uid, token, logcode).enqueue(new Callback<GetAllFind>() {
            @Override
            public void onResponse(Call<GetAllFind> call, Response<GetAllFind> response) {
                if (response.isSuccessful()) {
                    GetAllFind body1 = response.body();
                    // Codes 0 and 6 both deliver the list. Every other code is dropped silently.
                    if (body1.getCode() == 0) {
                        callback.onFindList(body1);
                    } else if (body1.getCode() == 6) {
                        callback.onFindList(body1);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllFind> call, Throwable t) {
                Log.e("-------getUserfind", t.toString());
            }
        });
    }

    public interface DeleteCallback {
        void onDeleted();
    }

    /**
     * 删除联系人
     */
    public static void deleteContact(String cuid, final DeleteCallback callback) {
        final String uid = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        // The single entry carries only cuid, wrapped in the same token, myUid, loginCode and
        // users envelope that updateUsers sends.
        List<Bean> list = new ArrayList<>();
        Bean d = new Bean();
        d.setCuid(cuid);
        list.add(d);
        // As in updateUsers, only token and myUid are signed, so the contact being removed is not
        // part of the hash.
        String logcode = SignHelper.hash("token=" + token + "myUid=" + uid);
        Bean bean = new Bean();
        bean.setToken(token);
        bean.setLoginCode(logcode);
        bean.setMyUid(uid);
        bean.setUsers(list);
        String json = gson.toJson(bean);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class).removeContact(requestFile).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    SimpleBean body2 = response.body();
                    // Only code 0 calls onDeleted. Other codes are just logged.
                    if (body2.getCode() == 0) {
                        callback.onDeleted();
                        Log.i("是否删除成功", "删除成功");
                    } else {
                        Log.i("是否删除成功", "删除失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.e("-------delete", t.toString());
            }
        });
    }

    public interface YuErCallback {
        void onYuErLoaded(YuEr data);
    }

    /**
     * 获取用户余额
     */
    public static void fetchYuEr(final YuErCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).checkBalances(uid, token, logcode).enqueue(new Callback<YuEr>() {
            @Override
            public void onResponse(Call<YuEr> call, Response<YuEr> response) {
                if (response.isSuccessful()) {
                    YuEr body2 = response.body();
                    // Only code 0 reaches the callback. Other codes and failures are silent apart
                    // from the log.
                    if (response.body().getCode() == 0) {
                        callback.onYuErLoaded(body2);
                    }
                }
            }

            @Override
            public void onFailure(Call<YuEr> call, Throwable t) {
                Log.e("-------getUserfind", t.toString());
            }
        });
    }

    public interface AttentionCountCallback {
        void onAttentionCount(AttentionCount data);
    }

    /**
     * 获取关注数量
     */
    public static void fetchAttentionCount(final AttentionCountCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String logcode = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getAttentionCount(uid, token, logcode).enqueue(new Callback<AttentionCount>() {
            @Override
            public void onResponse(Call<AttentionCount> call, Response<AttentionCount> response) {
                if (response.isSuccessful()) {
                    AttentionCount body2 = response.body();
                    // Delivered only for code 0. Anything else produces no callback.
                    if (body2.getCode() == 0) {
                        callback.onAttentionCount(body2);
                    }
                }
            }

            @Override
            public void onFailure(Call<AttentionCount> call, Throwable t) {
                Log.e("-------getUserfind", t.toString());
            }
        });
    }

    public interface InviteCodeCallback {
        void onInviteCode(MyInviteCodeBean data);
    }

    /**
     * 获取自己的邀请码
     */
    public static void fetchInviteCode(final InviteCodeCallback callback) {
        final String uid = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        final String logcode = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getInvitationCode(uid, token, logcode).enqueue(new Callback<MyInviteCodeBean>() {
            @Override
            public void onResponse(Call<MyInviteCodeBean> call, Response<MyInviteCodeBean> response) {
                if (response.isSuccessful()) {
                    MyInviteCodeBean body2 = response.body();
                    // The body is passed on for any HTTP success without a code check.
                    callback.onInviteCode(body2);
                }
            }

            @Override
            public void onFailure(Call<MyInviteCodeBean> call, Throwable t) {
                // The Throwable itself is serialized to JSON for the log.
                Log.i("-=-=-获取邀请码--=-", gson.toJson(t));
            }
        });
    }

    /**
     * 获取离线消息
     */
    public static void fetchOfflineMessages(final Context context) {
        String token = UserPrefs.getInstance().getToken();
        String user = UserPrefs.getInstance().getUserUid();
        // Signed as uid then token and sent as separate arguments with this code as the loginCode.
        String code = SignHelper.hash("uid=" + user + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getOfflineMessages(user, token, code).enqueue(new Callback<IMOfflineMessage>() {
            @Override
            public void onResponse(Call<IMOfflineMessage> call, Response<IMOfflineMessage> response) {
                if (response.isSuccessful()) {
                    // The Integer is unboxed for the comparison with 0.
                    Integer code2 = response.body().getCode();
                    if (code2 == 0) {
                        Log.i("获取离线消息", "成功");
                        Gson gson = new Gson();
                        new YltApi();
                        // Declared outside the loop and overwritten for each message. If parsing
                        // throws, the fields below keep the defaults set for that message.
                        MessageBean offlineMessageData = null;
                        List<IMOfflineMessage.InfoBean> data = response.body().getInfo();
                        // A null or empty list returns here, before any event is posted.
                        if (data == null || data.isEmpty()) return;
                        for (int i = 0; i < data.size(); i++) {
                            IMOfflineMessage.InfoBean offlineMessages = data.get(i);
                            String dataContent = offlineMessages.getDataContent();
                            String fromuser = offlineMessages.getFromUserId();
                            final String fingerPrint = offlineMessages.getFingerPrint();
                            final int typeu = offlineMessages.getTypeu();
                            // Reset for every message, so a message whose parse fails or is
                            // skipped never inherits values from the one before.
                            String content = "";
                            String name = "";
                            String photoURL = "";
                            String question = "";
                            String voiceURL = "";
                            int reachFlag = 0;
                            // Type 8 skips parsing, so its content, name, question and photo stay
                            // empty.
                            if (typeu != 8) {
                                try {
                                    offlineMessageData = gson.fromJson(dataContent, MessageBean.class);
                                    content = offlineMessageData.getContent();
                                    name = offlineMessageData.getName();
                                    photoURL = offlineMessageData.getPhotoURL();
                                    question = offlineMessageData.getQuestionID();
                                    voiceURL = offlineMessageData.getPictureURL();
                                    reachFlag = offlineMessageData.getReachFlag();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                question = "";
                                name = "";
                                content = "";
                            }
                            // Final copies let the worker threads and the findUser callback below
                            // use this message's values.
                            final String chatMsgStr = content;
                            final String fromUserId = fromuser;
                            final String sendName = name;
                            final String profileStr = photoURL;
                            if (-1 == offlineMessages.getTypeu()) {
                                // Type -1 is stored as kind "0" with its text content, and the
                                // session row takes that text as its brief.
                                ChatDataUtils.saveReceivedChatMessage(fromuser, photoURL, content, "0", fingerPrint);
                                ChatDataUtils.upsertChatListSession(fromuser, name, photoURL, content);
                            } else if (2 == typeu) {
                                final String finalVoiceURL = voiceURL;
                                // Type 2 is written on a new thread. The stored message is the
                                // hash of the URL from getPictureURL, with kind "1", so these rows
                                // can land after the event posted at the end of this loop step.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String detailMd5 = HashUtils.hash(finalVoiceURL);
                                        ChatDataUtils.saveReceivedChatMessage(fromUserId, profileStr, detailMd5, "1", fingerPrint);
                                        ChatDataUtils.upsertChatListSession(fromUserId, sendName, profileStr, chatMsgStr);
                                    }
                                }).start();
                            } else if (3 == typeu) {
                                // Types 3, 21, 22 and 23 each set a fixed brief text and store the
                                // question id with a kind equal to the type number. They post the
                                // event here and again after the chain, so such a message posts it
                                // twice.
                                ChatDataUtils.upsertChatList(fromuser, name, photoURL, "[好友发布了一个问题]");
                                ChatDataUtils.saveReceivedChatMessage(fromuser, photoURL, question, "3", fingerPrint);
                                EventBusUtil.postMessage(18042302, new EventMessage());
                            } else if (21 == typeu) {
                                ChatDataUtils.upsertChatList(fromuser, name, photoURL, "[有用户采纳了您的问题]");
                                ChatDataUtils.saveReceivedChatMessage(fromuser, photoURL, question, "21", fingerPrint);
                                EventBusUtil.postMessage(18042302, new EventMessage());
                            } else if (22 == typeu) {
                                ChatDataUtils.upsertChatList(fromuser, name, photoURL, "[有用户回答了您的问题]");
                                ChatDataUtils.saveReceivedChatMessage(fromuser, photoURL, question, "22", fingerPrint);
                                EventBusUtil.postMessage(18042302, new EventMessage());
                            } else if (23 == typeu) {
                                ChatDataUtils.upsertChatList(fromuser, name, photoURL, "[有用户回复了您的问题]");
                                ChatDataUtils.saveReceivedChatMessage(fromuser, photoURL, question, "23", fingerPrint);
                                EventBusUtil.postMessage(18042302, new EventMessage());
                            } else if (8 == typeu) {
                                /* 类型8的消息在此不做处理 */
                            } else if (16 == typeu) {
                                // Type 16 stores the message and runs refreshMessage at once. The
                                // session brief is written only when findUser returns code 0, and
                                // it uses the payload's name and photo, not the looked-up user.
                                ChatDataUtils.saveMasterChatMessage(fromuser, photoURL, content, "0", fingerPrint);
                                refreshMessage(context, fromuser, reachFlag);
                                final String finalPStr0 = content;
                                final String finalPhotoURL = photoURL;
                                final String finalName = name;
                                final int finalReachFlag = reachFlag;
                                findUser(fromuser, new FindUserCallback() {
                                    @Override
                                    public void onUserFound(FindUser user) {
                                        ChatDataUtils.upsertMasterChatListBrief(fromUserId, finalPStr0, ChatDataUtils.getChatSessionFlag(fromUserId), ChatDataUtils.getChatSessionStatus(fromUserId), finalPhotoURL, finalName, finalReachFlag);
                                    }
                                });
                            } else if (18 == typeu) {
                                final String finalPStr = content;
                                final String finalPictureURL = voiceURL;
                                final String finalPhotoURL = photoURL;
                                final String finalName = name;
                                final int finalReachFlag = reachFlag;
                                // Like type 2, this runs on its own thread, so the rows may be
                                // written after this iteration's event is posted.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For type 18, the stored message is the local copy of
                                        // the picture, while the session brief keeps the plain
                                        // content.
                                        String detailMd5 = HashUtils.hash(finalPictureURL);
                                        ChatDataUtils.saveMasterChatMessage(fromUserId, finalPhotoURL, detailMd5, "1", fingerPrint);
                                        ChatDataUtils.upsertMasterChatListBrief(fromUserId, finalPStr, ChatDataUtils.getChatSessionFlag(fromUserId), ChatDataUtils.getChatSessionStatus(fromUserId), finalPhotoURL, finalName, finalReachFlag);
                                    }
                                }).start();
                            } else if (20 == typeu) {
                                // For type 20, the payload is passed straight through as
                                // dataContent. The session row is refreshed from its own current
                                // last message, flag and status, and keeps its name and avatar
                                // (the payload carries none).
                                ChatDataUtils.saveChargeTimeEnd(fromuser, dataContent);
                                ChatDataUtils.upsertMasterChatListBrief(fromUserId, ChatDataUtils.getLastMessageText(fromUserId),
                                        ChatDataUtils.getChatSessionFlag(fromUserId), ChatDataUtils.getChatSessionStatus(fromUserId), profileStr, sendName, reachFlag);
                            }

                            // Posted once for every message, including type 8 and types that no
                            // branch handles.
                            EventBusUtil.postMessage(18042302, new EventMessage());

                        }
                    } else {
                        // A nonzero code is only logged, so no messages are stored and no event is
                        // posted.
                        Log.i("获取离线消息", "失败  " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<IMOfflineMessage> call, Throwable t) {
                Log.i("获取离线消息", "失败  " + gson.toJson(t.getMessage()));
            }
        });

    }

    /**
     * Does anything only when the current user is not a master and reachFlag is 1. It then asks
     * MasterApi to charge if the stored charge time lies before now, the session flag is "0" and
     * the minute count is below the limit.
     */
    public static void refreshMessage(Context context, final String fromuser, int reachFlag) {
        if (!UserPrefs.getInstance().isMySelfIsMaster() && reachFlag == 1) {
            try {
                long ltime = ChatDataUtils.getChargeTime(fromuser);
                long ntime = System.currentTimeMillis();
                long diff = ntime - ltime;

                String status = ChatDataUtils.getChatSessionFlag(fromuser);
                long timeNotic = ChatDataUtils.getMinutesSinceLastMessage(fromuser);

                // The limit 1000 * 60 * 60 * 24 * 3 evaluates to 259,200,000 in int arithmetic,
                // within int range, and is compared against the value returned by
                // getMinutesSinceLastMessage.
                if (diff > 0 && "0".equals(status) && timeNotic < 1000 * 60 * 60 * 24 * 3) {
                    MasterApi.chargeMaster(context, fromuser, new MasterApi.ChargeCallback() {
                        @Override
                        public void ChargeSuccess(String timeLastResponse) {
                            // On success the time returned by the server becomes the session's new
                            // charge start time, which later calls read back through
                            // getChargeTime.
                            ChatDataUtils.saveChargeTimeStart(fromuser, timeLastResponse);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }



}
