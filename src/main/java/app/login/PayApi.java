/*
 * Retrofit declaration of the account, payment, invitation and TTS endpoints. Each method returns
 * an RxJava Observable that makes its HTTP call when subscribed. Request data goes as a JSON body
 * bean, and most replies arrive as JsonResult, which callers inspect with isSuccess, getCode,
 * getMessage or getData. Every path begins with a slash, so Retrofit resolves it against the host
 * root of whatever base URL the client is built with. Three groups share this interface: payMgr,
 * payAuth and ttsMgr.
 */
package app.login;

import com.dramevan.voicedirector.net.bean.request.AliAppPay;
import com.dramevan.voicedirector.net.bean.request.BindAccountRequest;
import com.dramevan.voicedirector.net.bean.request.ConfRequest;
import com.dramevan.voicedirector.net.bean.request.DeleteUserRequest;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.request.InvitationRequest;
import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;
import com.dramevan.voicedirector.net.bean.request.PayItemRequest;
import com.dramevan.voicedirector.net.bean.request.PhoneLoginRequest;
import com.dramevan.voicedirector.net.bean.request.PhoneRequest;
import com.dramevan.voicedirector.net.bean.request.QrCodeAliPayRequest;
import com.dramevan.voicedirector.net.bean.request.QrCodePayRequest;
import com.dramevan.voicedirector.net.bean.request.QueryOrderObject;
import com.dramevan.voicedirector.net.bean.request.SendMsgRequest;
import com.dramevan.voicedirector.net.bean.request.TTSRequest;
import com.dramevan.voicedirector.net.bean.request.TTSTryCountRequest;
import com.dramevan.voicedirector.net.bean.request.TokenUpdateRequest;
import com.dramevan.voicedirector.net.bean.request.UpdateUserFreeTimeRequest;
import com.dramevan.voicedirector.net.bean.request.UpdateUserRequest;
import com.dramevan.voicedirector.net.bean.request.VipOrderRequest;
import com.dramevan.voicedirector.net.bean.request.WXUnifiedOrderRequest;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.dramevan.voicedirector.net.bean.response.PayOrderResult;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {

    /**
     * Configuration lookup is a POST with a ConfRequest body rather than a GET with query
     * parameters.
     */
    @POST("/payMgr/conf/findConfList")
    Observable<JsonResult> findConfList(
            @Body ConfRequest object
    );

    @POST("/payAuth/auth/loginCheck")
    Observable<JsonResult> checkLogin(
            @Body LoginCheckRequest object
    );

    @POST("/payAuth/auth/getLoginPhoneNum")
    Observable<JsonResult> getLoginPhoneNumber(
            @Body PhoneRequest object
    );

    /**
     * This shares the /payAuth/auth/login path with loginWithToken. The two calls differ only in
     * the body bean they serialise, PhoneLoginRequest here and TokenUpdateRequest there.
     */
    @POST("/payAuth/auth/login")
    Observable<JsonResult> loginByPhone(
            @Body PhoneLoginRequest request
    );

    /**
     * This is the same endpoint as loginByPhone, sent with a TokenUpdateRequest body.
     */
    @POST("/payAuth/auth/login")
    Observable<JsonResult> loginWithToken(
            @Body TokenUpdateRequest request
    );

    /**
     * TokenUpdateMapper returns this call as the next step once it has stored a new access token
     * and the login time.
     */
    @POST("/payMgr/user/getUserInfoFreeTime")
    Observable<JsonResult> getUserInfoFreeTime(
            @Body EmptyObject object
    );

    /** What is left of a non-VIP user's free time (FreeTimeListener). */
    @POST("/payMgr/user/updateUserFreeTime")
    Observable<JsonResult> updateUserFreeTime(@Body UpdateUserFreeTimeRequest request);

    @POST("/payMgr/user/updateUser")
    Observable<JsonResult> updateUser(
            @Body UpdateUserRequest request
    );

    /**
     * findItemListCount and addItem both live under the item group but take different beans:
     * PayItemRequest for the listing and VipOrderRequest for creation.
     */
    @POST("/payMgr/item/findItemListCount")
    Observable<JsonResult> findItemListCount(
            @Body PayItemRequest object
    );

    @POST("/payMgr/item/addItem")
    Observable<JsonResult> addItem(
            @Body VipOrderRequest request
    );

    @POST("/payMgr/alipay/scanCodePay")
    Observable<JsonResult> scanCodePay(
            @Body QrCodeAliPayRequest request
    );

    @POST("/payMgr/alipay/tradeAppPay")
    Observable<JsonResult> tradeAppPay(
            @Body AliAppPay request
    );

    /**
     * The Alipay calls take three different beans, and the trade query uses QueryOrderObject, the
     * same bean that queryWxOrder sends.
     */
    @POST("/payMgr/alipay/tradeQuery")
    Observable<JsonResult> queryAliPayTrade(
            @Body QueryOrderObject object
    );

    // 微信支付
    @POST("/payMgr/wxPayV3/nativePay")
    Observable<JsonResult> nativePay(@Body QrCodePayRequest request);

    /**
     * This is the only method whose reply type is PayOrderResult rather than JsonResult, so its
     * subscribers decode a different response shape.
     */
    @POST("/payMgr/wxPayV3/orderQuery")
    Observable<PayOrderResult> queryWxOrder(@Body QueryOrderObject object);

    @POST("/payMgr/wxPayV3/unifiedOrder")
    Observable<JsonResult> unifiedOrder(@Body WXUnifiedOrderRequest request);

    @POST("/payMgr/invitation/getInvitationInfoByCode")
    Observable<JsonResult> getInvitationInfo(@Body InvitationRequest request);

    /**
     * selectTtsLimitNumber and incrementTtsUserTimes send the same TTSTryCountRequest bean and
     * differ only in path.
     */
    @POST("/payMgr/user/selectTtsLimitNumber")
    Observable<JsonResult> selectTtsLimitNumber(@Body TTSTryCountRequest object);

    @POST("/payMgr/user/incrementTtsUserTimes")
    Observable<JsonResult> incrementTtsUserTimes(@Body TTSTryCountRequest object);

    @POST("/payMgr/wxOfficialAccount/createQrcode")
    Observable<JsonResult> createQrcode(@Body BindAccountRequest object);

    @POST("/payMgr/wxOfficialAccount/checkBindOpenId")
    Observable<JsonResult> checkBindOpenId(@Body EmptyObject object);

    @POST("/payMgr/wxOfficialAccount/sendTemplateMsg")
    Observable<JsonResult> sendTemplateMsg(@Body SendMsgRequest object);

    /**
     * The caller passes the auth token on each call as the X-SW-Auth-Token header, next to the
     * body.
     */
    @POST("/payMgr/user/deleteUser")
    Observable<JsonResult> deleteUser(@Body DeleteUserRequest request, @Header("X-SW-Auth-Token") String token);

    /**
     * This is the only GET here. The token travels as a header and the id as the snId query
     * parameter, with no body.
     */
    @GET("/ttsMgr/tts/getTtsVoiceBase")
    Observable<JsonResult> getTtsVoiceBase(
            @Header("X-SW-Auth-Token") String accessToken,
            @Query("snId") String uuid
    );

    @POST("/ttsMgr/tts/saveStatisticsData")
    Observable<JsonResult> saveStatisticsData(@Body TTSRequest request, @Header("X-SW-Auth-Token") String token);

    /**
     * Logout sends an EmptyObject body together with the same explicit token header that
     * deleteUser and saveStatisticsData take.
     */
    @POST("/payAuth/auth/loginout")
    Observable<JsonResult> logout(
            @Body EmptyObject object,
            @Header("X-SW-Auth-Token") String accessToken
    );
}
