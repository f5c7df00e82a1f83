/*
 * Sends every typed API call through one sendRequest pipeline, on a single xUtils HttpUtils client
 * held by a lazily created singleton. sendRequest reports error 119 when offline and hands back
 * canned data in test mode. Otherwise it moves the request's parameter map into the URL for GET or
 * the form body for POST, Des3-encoding pairs when Constants says so, and sends. The response text
 * is decoded when required and read as JSON with a numeric code. It then becomes a Gson-parsed
 * body, a request-specific parse, a re-login redirect or an error, and a returned token updates
 * the one kept by UserUtil. Each error report reaches the caller as onError followed by
 * onFinished.
 */
package com.seltero.clt.http.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.entity.BaseInfoEntity;
import com.seltero.clt.entity.CommunityQuestionnaireEntity;
import com.seltero.clt.entity.CommunityQuestionnaireOtherEntity;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.entity.DPFNewsEntity;
import com.seltero.clt.entity.FDOrgInfoEntity;
import com.seltero.clt.entity.HandicappedBaseInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireOtherEntity;
import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.entity.LostVisitReasonEntity;
import com.seltero.clt.entity.ModPwdResult;
import com.seltero.clt.entity.NewsDetailEntity;
import com.seltero.clt.entity.NewsTopEntity;
import com.seltero.clt.entity.OrganizationEntity;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.entity.SubmitResultEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.VersionUpdateEntity;
import com.seltero.clt.entity.eventmsg.cardcheckbody;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.request.AbstractRequest;
import com.seltero.clt.http.request.impl.AddOrRemoveContactsRequest;
import com.seltero.clt.http.request.impl.CheckCardRequest;
import com.seltero.clt.http.request.impl.CheckUpdateRequest;
import com.seltero.clt.http.request.impl.CommunitySubmitRequest;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.http.request.impl.GetAreasRequest;
import com.seltero.clt.http.request.impl.GetBaseInfoRequest;
import com.seltero.clt.http.request.impl.GetCommunityListRequest;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListRequest;
import com.seltero.clt.http.request.impl.GetContactsRequest;
import com.seltero.clt.http.request.impl.GetFDOrgListRequest;
import com.seltero.clt.http.request.impl.GetFavoriteContactsRequest;
import com.seltero.clt.http.request.impl.GetHandicappedListRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListWithOutNetWorkRequest;
import com.seltero.clt.http.request.impl.GetLookListRequest;
import com.seltero.clt.http.request.impl.GetMenuListRequest;
import com.seltero.clt.http.request.impl.GetNewsDetailRequest;
import com.seltero.clt.http.request.impl.GetOrganizationRequest;
import com.seltero.clt.http.request.impl.GetQueryInfoRequest;
import com.seltero.clt.http.request.impl.GetStatsRequest;
import com.seltero.clt.http.request.impl.GetZoneCodeRequest;
import com.seltero.clt.http.request.impl.HandicappedBaseInfoRequest;
import com.seltero.clt.http.request.impl.HandicappedSubmitRequest;
import com.seltero.clt.http.request.impl.LoginRequest;
import com.seltero.clt.http.request.impl.ModPwdRequest;
import com.seltero.clt.http.request.impl.NewsListRequest;
import com.seltero.clt.http.request.impl.NewsTopRequest;
import com.seltero.clt.ui.activity.GestureVerifyActivity;
import com.seltero.clt.http.request.impl.GetLostVisitReasonRequest;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;
import com.seltero.clt.utils.des3.Des3;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * 业务管理类 单例
 */
public class BusinessManager {

    public static final String TAG = BusinessManager.class.getSimpleName();

    /**
     * Timeout in milliseconds (20 * 1000 = 20 000 ms, i.e. 20 s). It is given to the client at
     * construction and applied again before every send.
     */
    public static final int TIMEOUT = 20 * 1000;
    private static final String SUCCESS_CODE = "0";

    private static final String TOKEN_INVALIDE_CODE = "408";

    /**
     * Application context, used for string resources, the network check, preferences, and starting
     * the re-login screens.
     */
    private Context mContext;
    /**
     * One client shared by all requests, so its timeout and cache settings apply to every call.
     */
    private HttpUtils mHttpUtils;

    private static BusinessManager instance = null;

    /**
     * 获取业务管理类
     * @param context
     * @return
     */
    public static BusinessManager getInstance(Context context){
        // Double-checked creation. Only the first caller's context is used; later calls return the
        // same instance whatever context they pass.
        if(instance == null){
            synchronized (BusinessManager.class){
                if(instance == null){
                    instance = new BusinessManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     * @param context
     */
    private BusinessManager(Context context){
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold on to the Activity it was first created from.
        mContext = context.getApplicationContext();
        mHttpUtils = new HttpUtils(TIMEOUT);
        // Both the current and the default cache expiry are set to 0, so cached responses expire
        // at once and a repeated GET is not answered from the client's cache.
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        mHttpUtils.configDefaultHttpCacheExpiry(0);
    }

    /**
     * 用户登陆
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler login(LoginRequest request, MyCallback<LoginResultEntity> callback){
        // Like every typed method below, this only fixes the callback's DataType and delegates to
        // sendRequest. That type must match what the request's getResultType() makes Gson produce,
        // or the value given to onSuccess will not be of the declared type.
        return sendRequest(request, callback);
    }



    /**
     * 获取新闻头条
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHomeTopNews(NewsTopRequest request, MyCallback<ArrayList<NewsTopEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取直属机构
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getOrganization(GetOrganizationRequest request, MyCallback<ArrayList<OrganizationEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取通讯录联系人列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getContacts(GetContactsRequest request, MyCallback<ArrayList<ContactEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取常用联系人
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getFavoriteContacts(GetFavoriteContactsRequest request, MyCallback<ArrayList<ContactEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取菜单列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getMenuList(GetMenuListRequest request, MyCallback<ArrayList<SurveyModeEntity>> callback){
        return sendRequest(request,callback);
    }


    /**
     * 查询：基础信息
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getBaseInfo(GetBaseInfoRequest request, MyCallback<ArrayList<BaseInfoEntity>> callback){
        return sendRequest(request,callback);
    }


    /**
     * 查询：查询菜单信息
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getQueryInfo(GetQueryInfoRequest request, MyCallback<ArrayList<QueryEntity>> callback){
        return sendRequest(request,callback);
    }

    /**
     * 查询：获取区域信息
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getAreaInfo(GetAreasRequest request, MyCallback<ArrayList<AreaEntity>> callback){
        return sendRequest(request,callback);
    }

    /**
     * 查询：获取机构列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getFDOrgList(GetFDOrgListRequest request, MyCallback<ArrayList<FDOrgInfoEntity>> callback){
        return sendRequest(request,callback);
    }

    /**
     * 查询：获取区县编码
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getZoneCode(GetZoneCodeRequest request, MyCallback<ArrayList<AreaEntity>> callback){
        return sendRequest(request,callback);
    }

    /**
     * 根据不同查询类型获取统计
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getStats(GetStatsRequest request, MyCallback<ArrayList<AreaEntity>> callback){
        return sendRequest(request,callback);
    }

    /**
     * 编辑常用联系人
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler editFavoriteContacts(AddOrRemoveContactsRequest request, MyCallback<ArrayList<ContactEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 新闻动态列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getNewsList(NewsListRequest request, MyCallback<ArrayList<DPFNewsEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 新闻详情
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getNewsDetail(GetNewsDetailRequest request, MyCallback<ArrayList<NewsDetailEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取活动信息列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getActiveInfoList(GetActiveInfoRequest request, MyCallback<ArrayList<ActiveInfoEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 身份证核验接口
     * @param request
     * @param callback
     */
    public HttpHandler CheckCard(CheckCardRequest request, MyCallback<cardcheckbody> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取社区列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getCommunityList(GetCommunityListRequest request, MyCallback<ArrayList<CommunityEntity>> callback){
        return sendRequest(request, callback);
    }


    /**
     * 获取社区调查问卷
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getCommunitySurveyList(GetCommunitySurveyListRequest request,
                                              MyCallback<ArrayList<CommunityQuestionnaireEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取社区调查问卷（其他）
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getCommunitySurveyListOther(GetCommunitySurveyListOtherRequest request,
                                              MyCallback<CommunityQuestionnaireOtherEntity> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取残疾人调查问卷: 联网
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHandicappedSurveyList(GetHandicappedSurveyListRequest request,
                                                MyCallback<ArrayList<HandicappedQuestionnaireEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取残疾人调查问卷: 不联网
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHandicappedSurveyListWithOutNetWork(GetHandicappedSurveyListWithOutNetWorkRequest request,
                                                MyCallback<ArrayList<HandicappedQuestionnaireEntity>> callback){
        // Even with this name it goes through sendRequest, so with no connection the callback
        // still gets error 119 and nothing is sent.
        return sendRequest(request, callback);
    }

    /**
     * 获取残疾人调查问卷（其他）
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHandicappedSurveyListOther(GetHandicappedSurveyListOtherRequest request,
                                                     MyCallback<HandicappedQuestionnaireOtherEntity> callback){
        return sendRequest(request, callback);
    }

    /**
     * 上传社区信息调查问卷
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler submitCommunitySurveyList(CommunitySubmitRequest request,
                                                 MyCallback<SubmitResultEntity> callback){
        return sendRequest(request, callback);
    }

    /**
     * 上传残疾人信息调查问卷
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler submitHandicappedSurveyList(HandicappedSubmitRequest request,
                                                   MyCallback<SubmitResultEntity> callback){
        return sendRequest(request, callback);
    }

    /**
     * 列表：获取残疾人列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHandicappedList(GetHandicappedListRequest request,
                                                     MyCallback<ArrayList<HandicappedEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 获取走访列表
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getLookList(GetLookListRequest request,
                                   MyCallback<ArrayList<LookEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 列表：获取残疾人基础信息
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getHandicappedBaseInfo(HandicappedBaseInfoRequest request,
                                                     MyCallback<HandicappedBaseInfoEntity> callback){
        return sendRequest(request, callback);
    }



    /**
     * 获取失访原因列表接口
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler getLostVisitReasonList(GetLostVisitReasonRequest request,
                                   MyCallback<ArrayList<LostVisitReasonEntity>> callback){
        return sendRequest(request, callback);
    }

    /**
     * 用户修改密码
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler modUserPwd(ModPwdRequest request, MyCallback<ModPwdResult> callback){
        return sendRequest(request,callback);
    }



    /**
     * 获取最新版本
     * @param request
     * @param callback
     * @return
     */
    public HttpHandler checkAppVersion(CheckUpdateRequest request,
                                                     MyCallback<VersionUpdateEntity> callback){
        return sendRequest(request, callback);
    }


    /**
     * 发送网络请求，无网络或测试模式时返回null
     * @param request
     * @param callback
     * @param <DataType>
     */
    public <DataType> HttpHandler sendRequest(AbstractRequest request, final MyCallback<DataType> callback){
        // Stays null when offline or in test mode, so in those cases the caller gets no handle
        // with which to cancel.
        HttpHandler handler = null;
        // No connectivity: reports code 119 with the network_invalid text through onError and
        // onFinished, without building or sending anything. onStart is never called on this path.
        if(!NetUtil.isNetworkAvailable(mContext)){
            final String errorCode = "119";
            final String errorMessage = mContext.getString(R.string.network_invalid);

            requestErrorCallback(errorCode,errorMessage,callback);
        }else {
            // Headers from the request and the shared common headers are both added to this one
            // params object, which also carries any POST body pairs.
            final RequestParams params = request.getRequestParams();

            if(request.getHeaders() != null)
                params.addHeaders(request.getHeaders());
            if(request.getCommonHeaders() != null)
                params.addHeaders(request.getCommonHeaders());

            // Starts as the request's own URL; only the GET branch below changes it.
            String url = request.getUrl();    //原始URL
            HashMap<String, String> requestParamsMap = request.getParamsMap();    //接口参数列表
            // A null or empty map leaves both the URL and the body as the request built them, and
            // for methods other than GET and POST the map is ignored.
            if(requestParamsMap != null && !requestParamsMap.isEmpty()){
                HttpRequest.HttpMethod requestMethod = request.getRequestMethod();    //请求方式
                // GET puts every pair into the query string. The code adds no '?' of its own, so
                // getUrl() must already end where the first pair belongs. Pairs come in HashMap
                // iteration order, not insertion order.
                if(HttpRequest.HttpMethod.GET == requestMethod){    //请求类型是GET
                    Set<Map.Entry<String, String>> entrySet = requestParamsMap.entrySet();
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : entrySet) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        LogUtil.d("**Http-Request**", "key：" + key + " ；value：" + value);
                        // When encoding is on, only the value is Des3-encoded, and each space in
                        // the encoded result becomes five asterisks. If encoding throws, the raw
                        // value is sent instead.
                        if(Constants.isEncode){
                            try {
                                LogUtil.d("**Http-Request**", "value encode before = " + value);
                                value = Des3.encode(entry.getValue()).replace(" ","*****");
                                LogUtil.d("**Http-Request**", "value encode end = " + value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        sb.append(key).append("=").append(value).append("&");
                    }
                    // Example with encoding off and the map {a=1, b=2}: sb holds "a=1&b=2&" (or b
                    // first), cutting at the last '&' gives "a=1&b=2", and a URL ending in '?'
                    // becomes "...?a=1&b=2".
                    if(Utils.isValidString(sb.toString())){
                        String data = sb.substring(0,sb.lastIndexOf("&"));
                        url = url + data;
                    }
                }else if(HttpRequest.HttpMethod.POST == requestMethod){ //请求类型是post
                    Set<Map.Entry<String, String>> entrySet = requestParamsMap.entrySet();
                    for (Map.Entry<String, String> entry : entrySet ) {
                        String value = entry.getValue();
                        String key = entry.getKey();
                        if(Constants.isEncode){
                            try {
                                value = Des3.encode(entry.getValue());
                                key = Des3.encode(entry.getKey());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        params.addBodyParameter(key, value);
                    }
                }
            }
            // The request keeps the final URL, so printRequestInfo and any later getUrl() call see
            // the appended query string.
            request.setUrl(url);
            request.printRequestInfo();
            // Test mode skips the network. getTestData() is cast unchecked to DataType and passed
            // to onSuccess with "success" as the url, then onFinished runs. No onStart fires and
            // no handler is returned.
            if (request.isTestMode()) {
                callback.onSuccess((DataType) request.getTestData(), "success");
                callback.onFinished();
            } else {
                // The 20-second timeout is applied again on the shared client right before each
                // send.
                final HttpUtils httpUtils = mHttpUtils.configTimeout(TIMEOUT);
                final String urlF = url;

                // The anonymous RequestCallBack adapts xUtils events to MyCallback. Cancelling
                // through the returned handler arrives as onCancelled and is passed on as
                // onCancel.
                handler = httpUtils.send(request.getRequestMethod(), urlF, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {  //回调请求失败
                        if(error != null)
                            error.printStackTrace();
                        // Logs both the current call stack and the error's own stack before the
                        // cause is mapped to a code.
                        LogUtil.e(TAG, Log.getStackTraceString(new Throwable()));
                        LogUtil.e(TAG, Log.getStackTraceString(error));
                        // Mapping by cause: a refused connection, a socket error or no server
                        // response gives 110 with network_error; a socket or connect timeout gives
                        // 112 with network_timeout. Anything else, including a null error, stays
                        // -1 with the common message.
                        String errorCode = "-1";
                        String errorMessage = mContext.getString(R.string.network_error_common);
                        if (error != null && (error.getCause() instanceof ConnectException || error.getCause() instanceof SocketException
                                || error.getCause() instanceof NoHttpResponseException)) {
                            errorCode = "110";
                            errorMessage = mContext.getString(R.string.network_error);
                        } else if (error != null && (error.getCause() instanceof SocketTimeoutException || error.getCause() instanceof ConnectTimeoutException)) {
                            errorCode = "112";
                            errorMessage = mContext.getString(R.string.network_timeout);
                        }
                        // If the error's exception code equals the token error code and
                        // LoginActivity is not already in front, a login or gesture screen is
                        // started. The message becomes the token-invalid text, while the error
                        // code keeps the value mapped above.
                        if(!Utils.isActivityInForeground(mContext, LoginActivity.class.getName()))
                            if(error != null){
                                if(error.getExceptionCode() == Constants.TOKEN_ERROR_CODE){
                                    errorMessage = jumpToLoginActivity();
                                }
                            }
                        requestErrorCallback(errorCode, errorMessage, callback);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {   //回调请求成功
                        // onGetOrgResponse receives the response as it arrived, before any
                        // decoding; parsing and the success or error report come after it.
                        request.printResponseInfo(responseInfo);
                        callback.onGetOrgResponse(responseInfo);
                        // Anything thrown out of requestSuccessCallback is reported as "ERROR_-1"
                        // with the format-error text, so the caller still gets onError and
                        // onFinished.
                        try{
                            requestSuccessCallback(request, callback, responseInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                            String errorMessage = mContext.getString(R.string.network_error_format_error);
                            requestErrorCallback("ERROR_-1", errorMessage, callback);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        // The null check makes the callback optional for onCancel and onStart
                        // only. Every other path calls it without a check, so callers must still
                        // pass one.
                        if(callback != null)
                            callback.onCancel();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if(callback != null)
                            callback.onStart();
                    }
                });
            }
        }

        return handler;
    }

    /**
     * Starts a re-authentication screen and returns the token-invalid text for the caller to
     * report. The preference stored under the saved user name decides which screen: an empty value
     * gives LoginActivity, any other value GestureVerifyActivity, and both get
     * isFromCheckLogin=true.
     */
    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage;
        errorMessage = mContext.getString(R.string.login_token_invalidate);
        String username = ConfigManager.getStringSharedPreferences("user_name", mContext);
        String psw = ConfigManager.getStringSharedPreferences(username, mContext);
        if(psw.equals("")){
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin",true);
            intent.setClass(mContext, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext is the application context, not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin",true);
            intent.setClass(mContext, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return errorMessage;
    }

    /**
     * 请求成功回调
     * @param request
     * @param callback
     * @param responseInfo
     * @param <DataType>
     */
    private <DataType> void requestSuccessCallback(AbstractRequest request, final MyCallback<DataType> callback, ResponseInfo<String> responseInfo) {
        String response = responseInfo.result;
        // With a null result none of the branches runs, so neither onError nor onFinished is
        // called for this response.
        if(response != null){

            // When decoding is on and Des3.decode throws, the raw text is parsed as JSON instead.
            if(Constants.isDecode){
                try {
                    response = Des3.decode(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d("**Http-Response**", "requestSuccessCallback body = " + response);

            try{
                JSONObject jo = new JSONObject(response);
                // optInt gives 0 when "code" is missing or not numeric, and a numeric string such
                // as "0" is read as the number 0.
                int code = jo.optInt("code");
                if(code==Constants.SUCCESS_CODE){
                    // Any non-empty token in a successful response replaces the stored one before
                    // the body is handled.
                    String token = jo.optString("token");
                    if(Utils.isValidString(token))
                        UserUtil.setToken(token);
                    // Requests that parse for themselves receive the whole response. This branch
                    // calls neither onSuccess nor onFinished, so those come only from parseResult.
                    if(request.parseResultMyself()){    //自行处理返回信息
                        // myResponseInfo is the same object as responseInfo, so the decode below
                        // rewrites responseInfo.result in place. It decodes the original raw text
                        // rather than the already decoded response string, and keeps the text raw
                        // if decoding throws.
                        ResponseInfo<String> myResponseInfo = responseInfo;
                        if(Constants.isDecode){
                            try {
                                myResponseInfo.result = Des3.decode(responseInfo.result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        request.parseResult(myResponseInfo, callback);
                    }else{
                        // Only the "body" field goes to Gson. optString gives an empty string when
                        // it is missing, and the JSON text when it holds an object or array.
                        String resultData = jo.optString("body");

                        Gson resultGson = new Gson();

                        // With no result type, or Void.class, onSuccess is skipped and the caller
                        // gets only onFinished.
                        if(request.getResultType() != null && request.getResultType() != Void.class){
                            Log.i(TAG, "request.getResultType() = " + request.getResultType());
                            Log.i(TAG, "resultData = " + resultData);

                            // For list results the type has to be a full generic type, such as one
                            // from a Gson TypeToken; a raw ArrayList class would give Gson's own
                            // map objects instead of entities.
                            final DataType resultObj = resultGson.fromJson(resultData,request.getResultType());

                            // The url argument is null on this path, unlike the "success" given in
                            // test mode.
                            callback.onSuccess(resultObj, null);
                        }
                        callback.onFinished();
                    }
                }else if(code==Constants.TOKEN_ERROR_CODE){
                    jumpToLoginActivity();
                    String errorMessage = mContext.getString(R.string.network_error_format_error);
                    requestErrorCallback(String.valueOf(Constants.TOKEN_ERROR_CODE), errorMessage, callback);
                }else{
                    // For any other code the server's msg is shown, unless it is empty, blank or
                    // the literal "null", in which case server_error is used. The numeric code is
                    // passed as text, e.g. 500 becomes "500".
                    String errorMsg = jo.optString("msg");
                    if(errorMsg == null || TextUtils.isEmpty(errorMsg.trim()) || "null".equalsIgnoreCase(errorMsg.trim())){
                        errorMsg = mContext.getString(R.string.server_error);
                    }
                    callback.onError(code+"", errorMsg);
                    callback.onFinished();
                }
            }catch (Exception e){
                callback.onError("-1", mContext.getString(R.string.data_error));
                callback.onFinished();
                e.printStackTrace();
                Log.d(BusinessManager.TAG, Log.getStackTraceString(new Throwable()));
                Log.e(BusinessManager.TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 网络请求错误回调
     * @param errorCode
     * @param message
     * @param <DataType>
     */
    private <DataType> void requestErrorCallback(String errorCode, String message, MyCallback<DataType> callback){
        // onError always comes before onFinished, so code in onFinished can rely on the error
        // having been delivered.
        callback.onError(errorCode, message);
        callback.onFinished();
    }

}
