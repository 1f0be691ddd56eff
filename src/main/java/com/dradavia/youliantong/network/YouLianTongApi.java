/*
 * Declares the backend calls for Retrofit, which builds an implementation from the annotations.
 * Each method returns a Call that runs once through execute or enqueue (clone it to repeat). The
 * Call's body is converted into the declared bean by the converter the Retrofit instance was built
 * with. POST methods send the caller's RequestBody as given, so its content type and fields come
 * from the caller. GET methods add each argument to the query string in declaration order. Every
 * GET takes token and loginCode, with loginCode last.
 */
package com.dradavia.youliantong.network;

import com.dradavia.gxjkz.youliantong.bean.AccountNumberBean;
import com.dradavia.gxjkz.youliantong.bean.AliPayOrderInfoBean;
import com.dradavia.gxjkz.youliantong.bean.AliWithdrawalsBean;
import com.dradavia.gxjkz.youliantong.bean.AttentionCount;
import com.dradavia.gxjkz.youliantong.bean.BackPswd;
import com.dradavia.gxjkz.youliantong.bean.BlackListBean;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.EnvelopeInfo;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.gxjkz.youliantong.bean.FogetCodeReg;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.bean.GetVCodeReg;
import com.dradavia.gxjkz.youliantong.bean.HongBao;
import com.dradavia.gxjkz.youliantong.bean.IMOfflineMessage;
import com.dradavia.gxjkz.youliantong.bean.MasterListBean;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.bean.MoneyUseDetailBean;
import com.dradavia.gxjkz.youliantong.bean.MyInviteCodeBean;
import com.dradavia.gxjkz.youliantong.bean.NewSubscribeReturn;
import com.dradavia.gxjkz.youliantong.bean.NewVersion;
import com.dradavia.gxjkz.youliantong.bean.PrizeQuestion;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.SaveRedPackContent;
import com.dradavia.gxjkz.youliantong.bean.SendIssuedShareReturn;
import com.dradavia.gxjkz.youliantong.bean.SignBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleArrayBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.bean.YuEr;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后台接口。路径为 "分组/方法名"：写操作 POST 一个 JSON 请求体，读操作 GET，查询参数名取自各调用签名串里的键。
 */
public interface YouLianTongApi {

    /**
     * Paths have no leading slash and are resolved against the base URL. That URL's path must end
     * in "/" for "user/login" to be appended rather than replace its last segment.
     */
    @POST("user/login")
    Call<UserLoginReturn> login(@Body RequestBody body);
    /**
     * register and editUser share RegEditReturn, so code reading that bean handles both responses.
     */
    @POST("user/register")
    Call<RegEditReturn> register(@Body RequestBody body);
    @POST("user/getRegCode")
    Call<GetVCodeReg> getRegCode(@Body RequestBody body);
    @POST("user/getForgetCode")
    Call<FogetCodeReg> getForgetCode(@Body RequestBody body);
    @POST("user/getBackPassword")
    Call<BackPswd> getBackPassword(@Body RequestBody body);
    @POST("user/editUser")
    Call<RegEditReturn> editUser(@Body RequestBody body);
    /**
     * Retrofit leaves out any query parameter whose value is null, so a null osversion sends no
     * osversion key at all.
     */
    @GET("user/getNewVersion")
    Call<NewVersion> getNewVersion(@Query("appversion") String appversion, @Query("osversion") String osversion, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * getUserByUid and getUserByToken both return FindUser. The second sends no uid, only token
     * and loginCode.
     */
    @GET("user/getUserByUid")
    Call<FindUser> getUserByUid(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("user/getUserByToken")
    Call<FindUser> getUserByToken(@Query("token") String token, @Query("loginCode") String loginCode);
    @GET("user/checkBalances")
    Call<YuEr> checkBalances(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("user/getAttentionCount")
    Call<AttentionCount> getAttentionCount(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("user/getInvitationCode")
    Call<MyInviteCodeBean> getInvitationCode(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * Unlike the other removals this one is a GET, so type and tel go in the query string instead
     * of a body.
     */
    @GET("user/deleteRegisteredUser")
    Call<SimpleBean> deleteRegisteredUser(@Query("type") String type, @Query("tel") String tel, @Query("token") String token, @Query("loginCode") String loginCode);

    /**
     * getQiniuToken and getUploadToken take the same arguments and return the same Uptoken bean,
     * differing only in path.
     */
    @GET("upload/getQiniuToken")
    Call<Uptoken> getQiniuToken(@Query("token") String token, @Query("loginCode") String loginCode);
    @GET("upload/getUploadToken")
    Call<Uptoken> getUploadToken(@Query("token") String token, @Query("loginCode") String loginCode);

    /**
     * postContact, followContact and followByQrCode all answer with UpUserReturn.
     */
    @POST("contact/postContact")
    Call<UpUserReturn> postContact(@Body RequestBody body);
    @GET("contact/getContacts")
    Call<GetAllFind> getContacts(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("contact/removeContact")
    Call<SimpleBean> removeContact(@Body RequestBody body);
    @POST("contact/followContact")
    Call<UpUserReturn> followContact(@Body RequestBody body);
    @POST("contact/followByQrCode")
    Call<UpUserReturn> followByQrCode(@Body RequestBody body);
    /**
     * self and other are both String keys, so swapped arguments at a call site still compile and
     * send the values under the wrong keys.
     */
    @GET("contact/findContacts")
    Call<FindContacts> findContacts(@Query("self") String self, @Query("other") String other, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * All six parameters are Strings (birthday1, birthday2, self, match, token, loginCode), so the
     * compiler can't catch arguments passed in the wrong order.
     */
    @GET("contact/findPersons")
    Call<Findpersons> findPersons(@Query("birthday1") String birthday1, @Query("birthday2") String birthday2, @Query("self") String self, @Query("match") String match, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("contact/getBlackList")
    Call<BlackListBean> getBlackList(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * Adding to and deleting from the black list are POSTs with bodies, while reading it is a GET
     * by uid.
     */
    @POST("contact/addBlackList")
    Call<SimpleBean> addBlackList(@Body RequestBody body);
    @POST("contact/deleteBlackList")
    Call<SimpleBean> deleteBlackList(@Body RequestBody body);

    @GET("im/getOfflineMessages")
    Call<IMOfflineMessage> getOfflineMessages(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);

    @POST("sms/newSubscribeBySms")
    Call<NewSubscribeReturn> newSubscribeBySms(@Body RequestBody body);

    @GET("sign/getUserIntegral")
    Call<SignBean> getUserIntegral(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("sign/postUserIntegral")
    Call<SimpleBean> postUserIntegral(@Body RequestBody body);
    @POST("sign/saveUserIntegralCoin")
    Call<SimpleBean> saveUserIntegralCoin(@Body RequestBody body);

    @POST("question/askQuestion")
    Call<QuestionInfoBean> askQuestion(@Body RequestBody body);
    @POST("question/answerQuestion")
    Call<SimpleBean> answerQuestion(@Body RequestBody body);
    @POST("question/adoptAnswer")
    Call<SimpleBean> adoptAnswer(@Body RequestBody body);
    @POST("question/changeTimeLimit")
    Call<SimpleBean> changeTimeLimit(@Body RequestBody body);
    @POST("question/deleteQuestion")
    Call<SimpleBean> deleteQuestion(@Body RequestBody body);
    /**
     * The query key is obj_id, spelled with an underscore.
     */
    @GET("question/getQuestion")
    Call<QuestionInfoBean> getQuestion(@Query("obj_id") String obj_id, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * page and pagesize are ints sent as decimal text. Page 2 with pagesize 20 becomes
     * page=2&pagesize=20.
     */
    @GET("question/loadSystemQuestions")
    Call<QuestionAboutMeBean> loadSystemQuestions(@Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * Here match is the fourth argument, after token, so the URL carries
     * ...&token=…&match=…&loginCode=… and callers must pass it in that slot.
     */
    @GET("question/loadSystemQuestionsByMatch")
    Call<QuestionAboutMeBean> loadSystemQuestionsByMatch(@Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("match") String match, @Query("loginCode") String loginCode);
    /**
     * gettype comes first, ahead of the paging pair, so the argument order differs from
     * loadSystemQuestions.
     */
    @GET("question/loadPrivateQuestions")
    Call<QuestionAboutMeBean> loadPrivateQuestions(@Query("gettype") String gettype, @Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("question/getInterlocutions")
    Call<PrizeQuestion> getInterlocutions(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("question/saveInterlocutionCoin")
    Call<SimpleBean> saveInterlocutionCoin(@Body RequestBody body);

    @POST("share/newShare")
    Call<SendIssuedShareReturn> newShare(@Body RequestBody body);
    /**
     * This paged list takes no uid: only page, pagesize, token and loginCode.
     */
    @GET("share/getShare")
    Call<CircleOfFriendsBean> getShare(@Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("share/deleteShare")
    Call<SimpleBean> deleteShare(@Body RequestBody body);
    @POST("share/likeShare")
    Call<SimpleBean> likeShare(@Body RequestBody body);
    @POST("share/commentShare")
    Call<SimpleBean> commentShare(@Body RequestBody body);
    @POST("share/complainShare")
    Call<SimpleBean> complainShare(@Body RequestBody body);

    @POST("master/applyMaster")
    Call<SimpleBean> applyMaster(@Body RequestBody body);
    @POST("master/modifyMasterInfo")
    Call<SimpleBean> modifyMasterInfo(@Body RequestBody body);
    @POST("master/revokeMasterApply")
    Call<SimpleBean> revokeMasterApply(@Body RequestBody body);
    /**
     * Passing null for industry or label leaves that key out of the URL.
     */
    @GET("master/getMasterList")
    Call<MasterListBean> getMasterList(@Query("uid") String uid, @Query("industry") String industry, @Query("label") String label, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("master/getRecommendList")
    Call<MasterListBean> getRecommendList(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("master/getMasterSelfInfo")
    Call<MasterSelfInfoBean> getMasterSelfInfo(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * uid and cuid are two separate String keys sent side by side.
     */
    @GET("master/getOtherMasterInfo")
    Call<MasterSelfInfoBean> getOtherMasterInfo(@Query("uid") String uid, @Query("cuid") String cuid, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("master/chargeMaster")
    Call<SimpleBean> chargeMaster(@Body RequestBody body);
    @POST("master/cancelCharge")
    Call<SimpleBean> cancelCharge(@Body RequestBody body);
    @POST("master/commentMaster")
    Call<SimpleBean> commentMaster(@Body RequestBody body);
    @POST("master/praiseMaster")
    Call<SimpleBean> praiseMaster(@Body RequestBody body);

    /**
     * The three envelope writes each return a different bean: EnvelopeInfo, HongBao and
     * SimpleArrayBean.
     */
    @POST("envelope/sendEnvelope")
    Call<EnvelopeInfo> sendEnvelope(@Body RequestBody body);
    @POST("envelope/openEnvelope")
    Call<HongBao> openEnvelope(@Body RequestBody body);
    @POST("envelope/sendPathEnvelope")
    Call<SimpleArrayBean> sendPathEnvelope(@Body RequestBody body);
    /**
     * getReceivedEnvelopes and getSentEnvelopes take uid plus paging. getReceivedEnvelopesByUsed
     * takes an is_used filter and has no paging.
     */
    @GET("envelope/getReceivedEnvelopes")
    Call<GetAllEnvelopeBean> getReceivedEnvelopes(@Query("uid") String uid, @Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * The Java parameter isUsed is sent under the key is_used.
     */
    @GET("envelope/getReceivedEnvelopesByUsed")
    Call<GetAllEnvelopeBean> getReceivedEnvelopesByUsed(@Query("uid") String uid, @Query("is_used") String isUsed, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("envelope/getSentEnvelopes")
    Call<GetAllEnvelopeBean> getSentEnvelopes(@Query("uid") String uid, @Query("page") int page, @Query("pagesize") int pagesize, @Query("token") String token, @Query("loginCode") String loginCode);
    @GET("envelope/loadSaveRedPackContent")
    Call<SaveRedPackContent> loadSaveRedPackContent(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    /**
     * Saving and removing red-pack content are POST bodies, and loading it is a GET by uid.
     */
    @POST("envelope/saveRedPackContent")
    Call<SimpleBean> saveRedPackContent(@Body RequestBody body);
    @POST("envelope/removeRedPackContent")
    Call<SimpleBean> removeRedPackContent(@Body RequestBody body);

    /**
     * The pay group's writes (order info, transfer, account add and update) post bodies, and its
     * reads are GETs.
     */
    @POST("pay/getAlipayOrderInfo")
    Call<AliPayOrderInfoBean> getAlipayOrderInfo(@Body RequestBody body);
    @POST("pay/transferToAlipay")
    Call<AliWithdrawalsBean> transferToAlipay(@Body RequestBody body);
    @GET("pay/getPaymentAccount")
    Call<AccountNumberBean> getPaymentAccount(@Query("uid") String uid, @Query("token") String token, @Query("loginCode") String loginCode);
    @POST("pay/addPaymentAccount")
    Call<SimpleBean> addPaymentAccount(@Body RequestBody body);
    @POST("pay/updatePaymentAccount")
    Call<SimpleBean> updatePaymentAccount(@Body RequestBody body);
    /**
     * Five String query keys are sent in this order: uid, inout, timeseg, token, loginCode.
     */
    @GET("pay/getMoneyDetail")
    Call<MoneyUseDetailBean> getMoneyDetail(@Query("uid") String uid, @Query("inout") String inout, @Query("timeseg") String timeseg, @Query("token") String token, @Query("loginCode") String loginCode);
}
