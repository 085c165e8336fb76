/*
 * Declares the app's HTTP API as a Retrofit interface, with one method per server endpoint:
 * signup, login and third-party binding; catalogue, search, shops and topics; cart, orders,
 * payment and refunds; addresses, wallet, withdrawals and finance; comments, favorites, group
 * buying, IM lookups and notifications. A Retrofit instance builds the implementation and resolves
 * each relative path against its base URL. Most methods return a Call, which does nothing until it
 * is executed or enqueued. The index, navigation-category and topic methods return an RxJava
 * Observable, which needs an RxJava call adapter on that Retrofit instance. Nearly every method
 * carries the v and timestamp parameters, and calls for a signed-in user also pass token and uid.
 */
package com.m1248.android.api;

import com.m1248.android.api.response.AddFavoriteRequest;
import com.m1248.android.api.response.AddToCartRequest;
import com.m1248.android.api.response.CategoryGoodsListRequest;
import com.m1248.android.api.response.CategoryMixDataRequest;
import com.m1248.android.api.response.CheckMobileRequest;
import com.m1248.android.api.response.ConfirmOrderWithCouponRequest;
import com.m1248.android.api.response.CreateGroupBuyingTeamRequest;
import com.m1248.android.api.response.CreateOrderRequest;
import com.m1248.android.api.response.FinanceLogPageRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetBankInfoRequest;
import com.m1248.android.api.response.GetBankListRequest;
import com.m1248.android.api.response.GetBeneficiariesRequest;
import com.m1248.android.api.response.GetCartListPageRequest;
import com.m1248.android.api.response.GetCategoryRequest;
import com.m1248.android.api.response.GetCitiesRequest;
import com.m1248.android.api.response.GetCloseOrderReasonRequest;
import com.m1248.android.api.response.GetCommentRepliesPageRequest;
import com.m1248.android.api.response.GetConsigneeListRequest;
import com.m1248.android.api.response.GetDistrictRequest;
import com.m1248.android.api.response.GetFavoritePageRequest;
import com.m1248.android.api.response.GetFinanceIncomesRequest;
import com.m1248.android.api.response.GetFinanceRemainedRequest;
import com.m1248.android.api.response.GetGoodsCommentPageRequest;
import com.m1248.android.api.response.GetGoodsDetailRequest;
import com.m1248.android.api.response.GetGoodsFavoritedRequest;
import com.m1248.android.api.response.GetGoodsPageRequest;
import com.m1248.android.api.response.GetGroupBuyingDetailRequest;
import com.m1248.android.api.response.GetGroupBuyingListPageRequest;
import com.m1248.android.api.response.GetGroupBuyingTeamDetailRequest;
import com.m1248.android.api.response.GetIndexBannerRequest;
import com.m1248.android.api.response.GetIndexRecommendGroupBuyingRequest;
import com.m1248.android.api.response.GetLogisticsDetailRequest;
import com.m1248.android.api.response.MeInfoRequest;
import com.m1248.android.api.response.GetMyCommentsInfoRequest;
import com.m1248.android.api.response.GetMyGroupBuyingRecordListPageRequest;
import com.m1248.android.api.response.GetNeedCommentGoodsPageRequest;
import com.m1248.android.api.response.GetOrderDetailRequest;
import com.m1248.android.api.response.GetOrderListPageRequest;
import com.m1248.android.api.response.GetPayInfoRequest;
import com.m1248.android.api.response.GetProvincesRequest;
import com.m1248.android.api.response.GetRefundReasonsRequest;
import com.m1248.android.api.response.GetRegCodeRequest;
import com.m1248.android.api.response.GetSettlementCenterRequest;
import com.m1248.android.api.response.GetShopFavoritedRequest;
import com.m1248.android.api.response.GetShopInfoRequest;
import com.m1248.android.api.response.GetSpecialIdListRequest;
import com.m1248.android.api.response.GetSpecialListRequest;
import com.m1248.android.api.response.GetTiXianDetailRequest;
import com.m1248.android.api.response.TopicDetailRequest;
import com.m1248.android.api.response.GetWalletBalanceRequest;
import com.m1248.android.api.response.JudgeAccountTypeRequest;
import com.m1248.android.api.response.ReplyCommentRequest;
import com.m1248.android.api.response.SaveConsigneeRequest;
import com.m1248.android.api.response.SearchResultPageRequest;
import com.m1248.android.api.response.SignUpRequest;
import com.m1248.android.api.response.SubmitRefundRequest;
import com.m1248.android.api.response.ThirdBindRequest;
import com.m1248.android.api.response.TiXianCodeVerifyRequest;
import com.m1248.android.api.response.TiXianRequest;
import com.m1248.android.api.response.TransactionRecordPageRequest;
import com.m1248.android.api.response.UpdateAvatarRequest;
import com.m1248.android.api.response.UpdateProfileRequest;
import com.m1248.android.api.response.UploadImageRequest;
import com.m1248.android.api.response.VerifyChangePwdCodeRequest;
import com.m1248.android.api.response.VerifyMobileRequest;
import com.m1248.android.api.result.GetCouponListResultResponse;
import com.m1248.android.api.result.GetMessageListPageResultResponse;
import com.m1248.android.api.result.GetNewIndexResultResponse;
import com.m1248.android.api.result.GetTiXianRecordListPageResultResponse;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit's create() builds the implementation: each annotation picks the HTTP verb, path and
 * encoding, and each parameter annotation names the key its value is sent under. Overloads that
 * share a path differ only in which keys they send. A String or other object argument passed as
 * null is left out of the request, while an int, long, boolean or float argument is always sent as
 * its text form.
 */
public interface ServerAPi {
    /**
     * Registers an account: mobile, password and the SMS code go as form fields. The code comes
     * from verifySmsReg. The reply type SignUpRequest is shared with signIn and both
     * mobile-binding calls, so one parser serves every login-like response.
     */
    @FormUrlEncoded
    @POST("user/registerService")
    Call<SignUpRequest> signUp(@Field("mobile") String mobile,
                               @Field("password") String password,
                               @Field("code") String code,
                               @Field("v") String v,
                               @Field("timestamp") String timestamp);

    /**
     * Binds a mobile number and password to a third-party login identified by k, without an SMS
     * code. It returns the same SignUpRequest shape as a normal sign-in.
     */
    @FormUrlEncoded
    @POST("oauth/doMobileBind")
    Call<SignUpRequest> bindMobile(@Field("mobile") String mobile,
                                   @Field("password") String password,
                                   @Field("k") String k,
                                   @Field("v") String v,
                                   @Field("timestamp") String timestamp);

    /**
     * Differs from bindMobile only by the extra code field and the oauth/doMobileNewBind path.
     * Both return SignUpRequest.
     */
    @FormUrlEncoded
    @POST("oauth/doMobileNewBind")
    Call<SignUpRequest> bindMobileForNew(@Field("mobile") String mobile,
                                         @Field("password") String password,
                                         @Field("code") String code,
                                         @Field("k") String k,
                                         @Field("v") String v,
                                         @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("oauth/doBind")
    Call<ThirdBindRequest> thirdBind(@Field("access_token") String access_token,
                                     @Field("openid") String openid,
                                     @Field("v") String v,
                                     @Field("timestamp") String timestamp);

    /**
     * A GET request, so mobile, v and timestamp are appended to the URL query string instead of
     * sent in a body. For example, mobile "123" yields
     * oauth/verifyMobile?mobile=123&v=...&timestamp=....
     */
    @GET("oauth/verifyMobile")
    Call<VerifyMobileRequest> verifyMobile(@Query("mobile") String mobile,
                                           @Query("v") String v,
                                           @Query("timestamp") String timestamp);

    /**
     * Requests a registration SMS code. type and channel are passed through as strings, and a null
     * value drops that key from the query. The reply type GetRegCodeRequest is shared with the
     * other code-request calls below.
     */
    @GET("verify/sms/reg")
    Call<GetRegCodeRequest> verifySmsReg(@Query("mobile") String mobile,
                                         @Query("type") String type,
                                         @Query("channel") String channel,
                                         @Query("v") String v,
                                         @Query("timestamp") String timestamp);

    /**
     * Same query keys as verifySmsReg, but sent to findPwd/resetCodeGet. It returns
     * GetRegCodeRequest as well.
     */
    @GET("findPwd/resetCodeGet")
    Call<GetRegCodeRequest> findPwdResetGetCode(@Query("mobile") String mobile,
                                                @Query("type") String type,
                                                @Query("channel") String channel,
                                                @Query("v") String v,
                                                @Query("timestamp") String timestamp);

    /**
     * Same parameter list as findPwdResetGetCode, but sent to findPwd/codeGet.
     */
    @GET("findPwd/codeGet")
    Call<GetRegCodeRequest> findPwdGetCode(@Query("mobile") String mobile,
                                           @Query("type") String type,
                                           @Query("channel") String channel,
                                           @Query("v") String v,
                                           @Query("timestamp") String timestamp);

    /**
     * Resets the login password with mobile, newPassword and the SMS code. type is an int here, so
     * it is always sent, e.g. type=1. The other code calls take type as a String.
     */
    @FormUrlEncoded
    @POST("findPwd/reset")
    Call<GenericResultRequest> findPwdReset(@Field("mobile") String mobile,
                                  @Field("newPassword") String newPassword,
                                  @Field("code") String code,
                                  @Field("type") int type,
                                  @Field("v") String v,
                                  @Field("timestamp") String timestamp);

    /**
     * Looks up a mobile number through user/checkMobile before signup. It sends only mobile plus
     * the common v and timestamp.
     */
    @GET("user/checkMobile")
    Call<CheckMobileRequest> checkMobile(@Query("mobile") String mobile,
                                         @Query("v") String v,
                                         @Query("timestamp") String timestamp);

    /**
     * Fetches the category tree. It takes only the common parameters, so the request is the path
     * followed by ?v=...&timestamp=....
     */
    @GET("categoryList ")
    Call<GetCategoryRequest> getCategories(@Query("v") String v,
                                           @Query("timestamp") String timestamp);

    /**
     * Pages goods within one category. pageNumber and pageSize are ints and always present, e.g.
     * catCode "A", page 2, size 20 gives catCode=A&pageNumber=2&pageSize=20.
     */
    @GET("productListByCat")
    Call<GetGoodsPageRequest> getGoodsListByCtg(
            @Query("catCode") String catCode,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("v") String v,
            @Query("timestamp") String timestamp
    );

    /**
     * Loads the home-page slide list, with no user parameters.
     */
    @GET("slideList")
    Call<GetIndexBannerRequest> getIndexBannders(@Query("v") String v,
                                                 @Query("timestamp") String timestamp);

    /**
     * Loads one product by its long id, also sending token and uid. Because uid is a primitive
     * long it is always sent, so a signed-out caller still has to pass some number.
     */
    @GET("product/detail")
    Call<GetGoodsDetailRequest> getGoodsDetail(@Query("id") long id,
                                               @Query("token") String token,
                                               @Query("uid") long uid,
                                               @Query("v") String v,
                                               @Query("timestamp") String timestamp);

    /**
     * Keyword search. The three orderBy strings are independent query keys, and any passed as null
     * is omitted, so a caller can send just the ordering it wants. The response type is reused by
     * both shop product list calls.
     */
    @GET("search/list")
    Call<SearchResultPageRequest> search(@Query("kw") String kw,
                                         @Query("orderByPrice") String orderByPrice,
                                         @Query("orderBySales") String orderBySales,
                                         @Query("orderByComment") String orderByComment,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageSize") int pageSize,
                                         @Query("v") String v,
                                         @Query("timestamp") String timestamp);

    /**
     * First step of the address picker: getProvinces, then getCities with a chosen provinceId,
     * then getDistricts with a cityId. The ids go out as ints.
     */
    @GET("area/getProvinces")
    Call<GetProvincesRequest> getProvinces(@Query("v") String v,
                                           @Query("timestamp") String timestamp);

    /**
     * Takes the int provinceId chosen from a getProvinces result.
     */
    @GET("area/getCities")
    Call<GetCitiesRequest> getCities(@Query("provinceId") int provinceId,
                                     @Query("v") String v,
                                     @Query("timestamp") String timestamp);

    /**
     * Takes the int cityId chosen from a getCities result.
     */
    @GET("area/getDistricts")
    Call<GetDistrictRequest> getDistricts(@Query("cityId") int cityId,
                                          @Query("v") String v,
                                          @Query("timestamp") String timestamp);

    /**
     * Saves an existing address, because this overload adds consignee.id. Keys are sent with their
     * dotted names as written, e.g. consignee.defaulted=true. The mibile parameter fills the
     * consignee.mobile key.
     */
    @FormUrlEncoded
    @POST("consignee/save")
    Call<SaveConsigneeRequest> saveConsignee(@Field("consignee.id") long id,
                                               @Field("consignee.name") String name,
                                               @Field("consignee.provinceId") int provinceId,
                                               @Field("consignee.cityId") int cityId,
                                               @Field("consignee.districtId") int districtId,
                                               @Field("consignee.address") String address,
                                               @Field("consignee.zipCode") String zipCode,
                                               @Field("consignee.mobile") String mibile,
                                               @Field("consignee.defaulted") boolean defaulted,
                                               @Field("token") String token,
                                               @Field("uid") long uid,
                                               @Field("v") String v,
                                               @Field("timestamp") String timestamp);

    /**
     * Same path and fields as the previous overload minus consignee.id, so this one creates a new
     * address rather than naming one to update. Java picks the overload by argument count, 12 here
     * against 13.
     */
    @FormUrlEncoded
    @POST("consignee/save")
    Call<SaveConsigneeRequest> saveConsignee(@Field("consignee.name") String name,
                                               @Field("consignee.provinceId") int provinceId,
                                               @Field("consignee.cityId") int cityId,
                                               @Field("consignee.districtId") int districtId,
                                               @Field("consignee.address") String address,
                                               @Field("consignee.zipCode") String zipCode,
                                               @Field("consignee.mobile") String mibile,
                                               @Field("consignee.defaulted") boolean defaulted,
                                               @Field("token") String token,
                                               @Field("uid") long uid,
                                               @Field("v") String v,
                                               @Field("timestamp") String timestamp);

    /**
     * Deletes one address by consigneeId and returns the shared GenericResultRequest.
     */
    @FormUrlEncoded
    @POST("consignee/delete")
    Call<GenericResultRequest> deleteConsignee(@Field("consigneeId") long consigneeId,
                                     @Field("token") String token,
                                     @Field("uid") long uid,
                                     @Field("v") String v,
                                     @Field("timestamp") String timestamp);

    /**
     * Lists the signed-in user's addresses. Its ids are what saveConsignee, deleteConsignee and
     * the order calls take as consigneeId.
     */
    @GET("consignee/list")
    Call<GetConsigneeListRequest> getConsigneeList(@Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Pages the cart. Unlike most paged calls it sends only pageNumber, with no pageSize.
     */
    @GET("cart/list")
    Call<GetCartListPageRequest> getCartList(@Query("pageNumber") int pageNumber,
                                             @Query("token") String token,
                                             @Query("uid") long uid,
                                             @Query("v") String v,
                                             @Query("timestamp") String timestamp);
    /**
     * Posts cartIds as one string with a consigneeId and returns settlement data. The format of
     * cartIds is whatever the caller builds, e.g. a joined list; the interface does not split it.
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Call<GetSettlementCenterRequest> confirmOrder(@Field("cartIds") String cartIds,
                                                  @Field("consigneeId") long consigneeId,
                                                  @Field("token") String token,
                                                  @Field("uid") long uid,
                                                  @Field("v") String v,
                                                  @Field("timestamp") String timestamp);

    /**
     * Creates a group-buying order from a recordId and quantity rather than cart ids. quantity is
     * a long and is always sent.
     */
    @FormUrlEncoded
    @POST("order/createGroupon")
    Call<CreateOrderRequest> createGroupBuyingOrder(@Field("consigneeId") long consigneeId,
                                                 @Field("orders") String orders,
                                                 @Field("recordId") long recordId,
                                                 @Field("quantity") long quantity,
                                                 @Field("token") String token,
                                                 @Field("uid") long uid,
                                                 @Field("v") String v,
                                                 @Field("timestamp") String timestamp);

    /**
     * Group-buying counterpart of confirmOrder: recordId and quantity replace cartIds. It shares
     * the GetSettlementCenterRequest reply type.
     */
    @FormUrlEncoded
    @POST("order/confirmGroupon")
    Call<GetSettlementCenterRequest> confirmGroupBuy(@Field("recordId") long recordId,
                                                     @Field("quantity") long quantity,
                                                     @Field("consigneeId") long consigneeId,
                                                     @Field("token") String token,
                                                     @Field("uid") long uid,
                                                     @Field("v") String v,
                                                     @Field("timestamp") String timestamp);
    /**
     * Creates an order from a consignee, an orders string, cartIds and a couponId. Because
     * couponId is a primitive long it is always posted, so a call without a coupon still has to
     * pass some number.
     */
    @FormUrlEncoded
    @POST("order/create")
    Call<CreateOrderRequest> createOrder(@Field("consigneeId") long consigneeId,
                                         @Field("orders") String orders,
                                         @Field("cartIds") String cartIds,
                                         @Field("couponId") long couponId,
                                         @Field("token") String token,
                                         @Field("uid") long uid,
                                         @Field("v") String v,
                                         @Field("timestamp") String timestamp);

    /**
     * Re-runs the settlement with a couponId through order/ajaxCouponConfirm and returns its own
     * ConfirmOrderWithCouponRequest type rather than settlement data.
     */
    @FormUrlEncoded
    @POST("order/ajaxCouponConfirm")
    Call<ConfirmOrderWithCouponRequest> confirmOrderWithCoupon(@Field("cartIds") String cartIds,
                                                                 @Field("consigneeId") long consigneeId,
                                                                 @Field("couponId") long couponId,
                                                                 @Field("token") String token,
                                                                 @Field("uid") long uid,
                                                                 @Field("v") String v,
                                                                 @Field("timestamp") String timestamp);

    /**
     * Same field set as createOrder but posted to order/ajaxCreate. Both return
     * CreateOrderRequest, so callers can switch between them without changing how the reply is
     * read.
     */
    @FormUrlEncoded
    @POST("order/ajaxCreate")
    Call<CreateOrderRequest> createOrderWithCoupon(@Field("consigneeId") long consigneeId,
                                                   @Field("orders") String orders,
                                                   @Field("cartIds") String cartIds,
                                                   @Field("couponId") long couponId,
                                                   @Field("token") String token,
                                                   @Field("uid") long uid,
                                                   @Field("v") String v,
                                                   @Field("timestamp") String timestamp);

    /**
     * Fetches the close reasons. A reason's int value is what closeOrder sends in its reason
     * field.
     */
    @GET("order/closeReasons")
    Call<GetCloseOrderReasonRequest> getOrderCloseReasons(
            @Query("v") String v,
            @Query("timestamp") String timestamp
    );

    /**
     * Reactive form of the mall index: subscribing runs the request and emits a
     * GetNewIndexResultResponse. It sends pageNumber, which getNewIndex2 does not.
     */
    @GET("mallIndex")
    Observable<GetNewIndexResultResponse> getNewIndex(@Query("pageNumber") int pageNumber,
                                           @Query("v") String v,
                                           @Query("timestamp") String timestamp);

    /**
     * Same mallIndex path as getNewIndex, but as a Call and without pageNumber, so the server
     * receives only v and timestamp.
     */
    @GET("mallIndex")
    Call<GetNewIndexResultResponse> getNewIndex2(@Query("v") String v,
                                                 @Query("timestamp") String timestamp);

    /**
     * Fetches a list of special ids. The joined form of those ids is what getSpecialList takes in
     * its ids parameter.
     */
    @GET("specialIdList")
    Call<GetSpecialIdListRequest> getSpecialIdList(@Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Sends ids as one query string, so the caller must join several ids itself before the call.
     */
    @GET("getSpecialList")
    Call<GetSpecialListRequest> getSpecialList(@Query("ids") String ids,
                                               @Query("v") String v,
                                               @Query("timestamp") String timestamp);

    /**
     * Observable that emits the navigation category data once subscribed, with no paging or user
     * keys.
     */
    @GET("mallNaviCategory")
    Observable<CategoryMixDataRequest> getMainCategoryList(@Query("v") String v,
                                                           @Query("timestamp") String timestamp);

    /**
     * Pages products for one navigation category id. sort is a string and is omitted when null;
     * pageNumber and pageSize are always sent.
     */
    @GET("mallNaviCategoryOfProduct")
    Observable<CategoryGoodsListRequest> getCategoryGoodsList(@Query("naviCateId") long naviCateId,
                                                              @Query("sort") String sort,
                                                              @Query("pageNumber") int pageNumber,
                                                              @Query("pageSize")int pageSize,
                                                              @Query("v") String v,
                                                              @Query("timestamp") String timestamp);
    /**
     * Observable topic page keyed by a long topicId with paging. It shares TopicDetailRequest with
     * getTopicDetailWithCategory.
     */
    @GET("topicDetail")
    Observable<TopicDetailRequest> getTopicDetail(@Query("topicId") long topicId,
                                                  @Query("pageNumber") int pageNumber,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("v") String v,
                                                  @Query("timestamp") String timestamp);

    /**
     * Same as getTopicDetail plus a category filter, but sent to ajaxTopicDetail. A null category
     * is omitted from the query.
     */
    @GET("ajaxTopicDetail")
    Observable<TopicDetailRequest> getTopicDetailWithCategory(@Query("topicId") long topicId,
                                                              @Query("category") String category,
                                                              @Query("pageNumber") int pageNumber,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("v") String v,
                                                              @Query("timestamp") String timestamp);

    /**
     * Loads the signed-in user's profile. Only token, uid and the common keys are sent.
     */
    @GET("user/me")
    Call<MeInfoRequest> getMeInfo(@Query("token") String token,
                                  @Query("uid") long uid,
                                  @Query("v") String v,
                                  @Query("timestamp") String timestamp);

    /**
     * Closes an order by its string serialNumber with an int reason taken from
     * getOrderCloseReasons.
     */
    @FormUrlEncoded
    @POST("order/close")
    Call<GenericResultRequest> closeOrder(@Field("serialNumber") String serialNumber,
                                          @Field("reason") int reason,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Deletes an order by serialNumber. It has the same shape as closeOrder without the reason.
     */
    @FormUrlEncoded
    @POST("order/delete")
    Call<GenericResultRequest> deleteOrder(@Field("serialNumber") String serialNumber,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Pages orders filtered by an int status. status is always sent, so the server, not this
     * interface, decides what a given value selects.
     */
    @GET("order/list")
    Call<GetOrderListPageRequest> getOrderList(@Query("status") int status,
                                                   @Query("pageNumber") int pageNumber,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Fetches one order by serialNumber, the same key used by closeOrder, deleteOrder,
     * getLogisDetail and confirmDelivery.
     */
    @GET("order/detail")
    Call<GetOrderDetailRequest> getOrderDetail(@Query("serialNumber") String serialNumber,
                                               @Query("token") String token,
                                               @Query("uid") long uid,
                                               @Query("v") String v,
                                               @Query("timestamp") String timestamp);

    /**
     * Logs in with loginName and password. It returns SignUpRequest like signUp, so both paths are
     * parsed the same way.
     */
    @FormUrlEncoded
    @POST("user/loginService")
    Call<SignUpRequest> signIn(@Field("loginName") String loginName,
                               @Field("password") String password,
                               @Field("v") String v,
                               @Field("timestamp") String timestamp);

    /**
     * Logs out with token and uid in the form body.
     */
    @FormUrlEncoded
    @POST("user/logoutService")
    Call<GenericResultRequest> signOut(@Field("token") String token,
                                       @Field("uid") long uid,
                                       @Field("v") String v,
                                       @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("user/logoutService")
    Call<GenericResultRequest> signOut(@Field("v") String v,
                                       @Field("token") String token,
                                       @Field("timestamp") String timestamp);

    /**
     * Multipart upload of the avatar image. The part name embeds an escaped quote so the built
     * Content-Disposition header reads name="avatar"; filename="avatar.png" and the server sees a
     * file part. token, uid, v and timestamp must be wrapped as RequestBody values because this is
     * a multipart call.
     */
    @Multipart
    @POST("user/avatarUpdate")
    Call<UpdateAvatarRequest> uploadImage(@Part("avatar\"; filename=\"avatar.png\" ") RequestBody file,
                                          @Part("token") RequestBody token,
                                          @Part("uid") RequestBody uid,
                                          @Part("v") RequestBody v,
                                          @Part("timestamp") RequestBody timestamp);

    /**
     * One of three profileUpdate calls that each post a single profile.* key, so a change touches
     * just one field, here profile.nickname.
     */
    @FormUrlEncoded
    @POST("user/profileUpdate")
    Call<UpdateProfileRequest> updateProfileNickname(@Field("profile.nickname") String nickname,
                                                     @Field("token") String token,
                                                     @Field("uid") long uid,
                                                     @Field("v") String v,
                                                     @Field("timestamp") String timestamp);

    /**
     * Posts only profile.birthday as a string. The date format is whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("user/profileUpdate")
    Call<UpdateProfileRequest> updateProfileBirthday(@Field("profile.birthday") String birthday,
                                                     @Field("token") String token,
                                                     @Field("uid") long uid,
                                                     @Field("v") String v,
                                                     @Field("timestamp") String timestamp);

    /**
     * Posts only profile.gender as an int, which is always sent.
     */
    @FormUrlEncoded
    @POST("user/profileUpdate")
    Call<UpdateProfileRequest> updateProfileGender(@Field("profile.gender") int gender,
                                                   @Field("token") String token,
                                                   @Field("uid") long uid,
                                                   @Field("v") String v,
                                                   @Field("timestamp") String timestamp);

    /**
     * Adds a SKU to the cart. The reset boolean is posted as reset=true or reset=false alongside
     * quantity.
     */
    @FormUrlEncoded
    @POST("cart/add")
    Call<AddToCartRequest> addCart(@Field("skuId") long skuId,
                                   @Field("quantity") long quantity,
                                    @Field("reset") boolean reset,
                                    @Field("token") String token,
                                    @Field("uid") long uid,
                                    @Field("v") String v,
                                    @Field("timestamp") String timestamp);

    /**
     * Deletes cart rows given as one ids string. Several rows go in a single call by joining their
     * ids.
     */
    @FormUrlEncoded
    @POST("cart/delete")
    Call<GenericResultRequest> deleteCart(@Field("ids") String ids,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Sets the quantity of one cart row. quantity is an int here, while addCart takes a long.
     */
    @FormUrlEncoded
    @POST("cart/update")
    Call<GenericResultRequest> updateCart(@Field("cartId") long cartId,
                                          @Field("quantity") int quantity,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Toggles the checked flag of one cart row via cartId and isCheck.
     */
    @FormUrlEncoded
    @POST("cart/ajaxUpdateCheck")
    Call<GenericResultRequest> updateCartCheck(@Field("cartId") long cartId,
                                          @Field("isCheck") boolean isCheck,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Same path as updateCartCheck, but posts cartIds instead of cartId and isCheck. Which rows
     * end up checked is left to the server.
     */
    @FormUrlEncoded
    @POST("cart/ajaxUpdateCheck")
    Call<GenericResultRequest> updateCartCheckBatch(@Field("cartIds") String cartIds,
                                               @Field("token") String token,
                                               @Field("uid") long uid,
                                               @Field("v") String v,
                                               @Field("timestamp") String timestamp);

    /**
     * Reads the wallet balance for the signed-in user.
     */
    @GET("purse/balance")
    Call<GetWalletBalanceRequest> getWalletBalance(@Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Starts a WeChat top-up of fee. fee is a long, so the amount unit is set by the server
     * contract.
     */
    @FormUrlEncoded
    @POST("purse/rechargeByWeixin")
    Call<GetPayInfoRequest> rechargeByWechat(@Field("fee") long fee,
                                             @Field("token") String token,
                                             @Field("uid") long uid,
                                             @Field("v") String v,
                                             @Field("timestamp") String timestamp);

    /**
     * Pays one or more orders by WeChat. Unlike payByAlipay this is a GET, so payOrderNumbers
     * travels in the URL query.
     */
    @GET("pay/paidByWeixin")
    Call<GetPayInfoRequest> payByWechat(@Query("payOrderNumbers") String payOrderNumbers,
                                        @Query("token") String token,
                                        @Query("uid") long uid,
                                        @Query("v") String v,
                                        @Query("timestamp") String timestamp);

    /**
     * Alipay counterpart of rechargeByWechat. It posts fee and returns the same GetPayInfoRequest
     * type.
     */
    @FormUrlEncoded
    @POST("purse/rechargeByAlipay")
    Call<GetPayInfoRequest> rechargeByAliPay(@Field("fee") long fee,
                                             @Field("token") String token,
                                             @Field("uid") long uid,
                                             @Field("v") String v,
                                             @Field("timestamp") String timestamp);

    /**
     * Posts payOrderNumbers as a form field, whereas payByWechat sends the same key as a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("pay/paidByAlipay")
    Call<GetPayInfoRequest> payByAlipay(@Field("payOrderNumbers") String payOrderNumbers,
                                        @Field("token") String token,
                                        @Field("uid") long uid,
                                        @Field("v") String v,
                                        @Field("timestamp") String timestamp);

    /**
     * Pays from the wallet balance and adds the payment password field. It returns only the
     * generic result, not pay info.
     */
    @FormUrlEncoded
    @POST("pay/paidByBalance")
    Call<GenericResultRequest> payByBalance(@Field("payOrderNumbers") String payOrderNumbers,
                                            @Field("password") String password,
                                        @Field("token") String token,
                                        @Field("uid") long uid,
                                        @Field("v") String v,
                                        @Field("timestamp") String timestamp);

    /**
     * Sets a new payment password, authorised by k rather than an SMS code.
     */
    @FormUrlEncoded
    @POST("pay/pwdModify/passwordReset")
    Call<GenericResultRequest> changePayPwd(@Field("k") String k,
                                            @Field("newPassword") String newPassword,
                                            @Field("token") String token,
                                            @Field("uid") long uid,
                                            @Field("v") String v,
                                            @Field("timestamp") String timestamp);

    /**
     * Requests an SMS code for changing the payment password. It also carries token and uid,
     * whereas the signup and password-recovery code calls do not.
     */
    @GET("pay/pwdModify/smsCodeGet")
    Call<GetRegCodeRequest> getVerifyChangePayPwdSmsCode(
                                                    @Query("mobile") String mobile,
                                                    @Query("type") String type,
                                                    @Query("channel") String channel,
                                                    @Query("token") String token,
                                                    @Query("uid") long uid,
                                                    @Query("v") String v,
                                                    @Query("timestamp") String timestamp);

    /**
     * Posts only the SMS code with the user keys and returns a dedicated
     * VerifyChangePwdCodeRequest.
     */
    @FormUrlEncoded
    @POST("pay/pwdModify/smsCodeValidate")
    Call<VerifyChangePwdCodeRequest> verifyChangePayPwdCode(@Field("code") String code,
                                                    @Field("token") String token,
                                                    @Field("uid") long uid,
                                                    @Field("v") String v,
                                                    @Field("timestamp") String timestamp);

    /**
     * Pages wallet records filtered by a direction string. The finance log call takes direction as
     * an int instead.
     */
    @GET("purse/recordList")
    Call<TransactionRecordPageRequest> getTransactionRecordList(@Query("direction") String direction,
                                                                @Query("pageNumber") int pageNumber,
                                                                @Query("pageSize") int pageSize,
                                                    @Query("token") String token,
                                                    @Query("uid") long uid,
                                                    @Query("v") String v,
                                                    @Query("timestamp") String timestamp);

    /**
     * Confirms receipt of an order by serialNumber, with a password field. It is posted under the
     * pay/ path, not order/.
     */
    @FormUrlEncoded
    @POST("pay/confirmDelivery")
    Call<GenericResultRequest> confirmDelivery(@Field("serialNumber") String serialNumber,
                                                       @Field("password") String password,
                                                            @Field("token") String token,
                                                            @Field("uid") long uid,
                                                            @Field("v") String v,
                                                            @Field("timestamp") String timestamp);

    /**
     * Fetches shipping tracking for an order serialNumber.
     */
    @GET("order/logisDetail")
    Call<GetLogisticsDetailRequest> getLogisDetail(@Query("serialNumber") String serialNumber,
                                                   @Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Posts a review for one order line. anonymous goes as true/false, and images is a single
     * string, so several image references must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("comment/commit")
    Call<GenericResultRequest> publishComment(@Field("orderProductId") long orderProductId,
                                              @Field("thought") String thought,
                                              @Field("score") int score,
                                              @Field("anonymous") boolean anonymous,
                                              @Field("images") String images,
                                              @Field("token") String token,
                                              @Field("uid") long uid,
                                              @Field("v") String v,
                                              @Field("timestamp") String timestamp);

    /**
     * Reads the shared list. Its arguments are ordered v, uid, token, timestamp, which differs
     * from most calls but does not change the query keys.
     */
    @GET("user/sharedList")
    Call<GetBeneficiariesRequest> getSharedList(@Query("v") String v,
                                                @Query("uid") long uid,
                                                @Query("token") String token,
                                                @Query("timestamp") String timestamp);

    /**
     * Replaces the shared list with one sharedList string in the form body.
     */
    @FormUrlEncoded
    @POST("user/sharedSet")
    Call<GenericResultRequest> setSharedList(@Field("sharedList") String sharedList,
                                             @Field("v") String v,
                                             @Field("token") String token,
                                             @Field("uid") long uid,
                                             @Field("timestamp") String timestamp);

    /**
     * Changes one shared entry by mobile, with an int type that is always posted.
     */
    @FormUrlEncoded
    @POST("user/sharedChange")
    Call<GenericResultRequest> updateShare(@Field("type") int type,
                                             @Field("mobile") String mobile,
                                             @Field("v") String v,
                                             @Field("token") String token,
                                             @Field("uid") long uid,
                                             @Field("timestamp") String timestamp);

    /**
     * Reads the user's saved withdrawal bank account.
     */
    @GET("purse/balancingBank")
    Call<GetBankInfoRequest> getBankInfo(@Query("token") String token,
                                         @Query("uid") long uid,
                                         @Query("v") String v,
                                         @Query("timestamp") String timestamp);

    /**
     * Saves a new bank account with balancingBank.* keys sent as written. The ids are longs,
     * unlike the int ids in saveConsignee.
     */
    @FormUrlEncoded
    @POST("purse/balancingBankSave")
    Call<GetBankInfoRequest> saveBankInfo(@Field("balancingBank.bankId") long bankId,
                                          @Field("balancingBank.name") String name,
                                          @Field("balancingBank.account") String account,
                                          @Field("balancingBank.branchName") String branchName,
                                          @Field("balancingBank.provinceId") long provinceId,
                                          @Field("balancingBank.cityId") long cityId,
                                          @Field("balancingBank.districtId") long districtId,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Same path and fields as saveBankInfo plus balancingBank.id, which names the existing account
     * to overwrite. Both return GetBankInfoRequest.
     */
    @FormUrlEncoded
    @POST("purse/balancingBankSave")
    Call<GetBankInfoRequest> updateBankInfo(@Field("balancingBank.id") long id,
                                          @Field("balancingBank.bankId") long bankId,
                                          @Field("balancingBank.name") String name,
                                          @Field("balancingBank.account") String account,
                                          @Field("balancingBank.branchName") String branchName,
                                          @Field("balancingBank.provinceId") long provinceId,
                                          @Field("balancingBank.cityId") long cityId,
                                          @Field("balancingBank.districtId") long districtId,
                                          @Field("token") String token,
                                          @Field("uid") long uid,
                                          @Field("v") String v,
                                          @Field("timestamp") String timestamp);

    /**
     * Sends a position as float lat and lng plus place names. It has no token or uid, so it works
     * before sign-in.
     */
    @GET("area/ajaxLocate")
    Call<GenericResultRequest> locate(@Query("lat") float lat,
                               @Query("lng") float lng,
                               @Query("province") String province,
                               @Query("city") String city,
                               @Query("district") String district,
                               @Query("v") String v,
                               @Query("timestamp") String timestamp);

    /**
     * Loads the summary for the user's own comments.
     */
    @GET("comment/mineData")
    Call<GetMyCommentsInfoRequest> getMyCommentInfo(@Query("token") String token,
                                                    @Query("uid") long uid,
                                                    @Query("v") String v,
                                                    @Query("timestamp") String timestamp);

    /**
     * Pages the user's own comments. imageRequired=true or false is always sent, and the reply
     * type is shared with product comment lists.
     */
    @GET("comment/mineList")
    Call<GetGoodsCommentPageRequest> getMyCommentList(@Query("imageRequired") boolean imageRequired,
                                               @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize,
                                               @Query("token") String token,
                                               @Query("uid") long uid,
                                               @Query("v") String v,
                                                  @Query("timestamp") String timestamp);

    /**
     * Adds a product to favorites and returns AddFavoriteRequest, the same type favoriteShop uses.
     */
    @FormUrlEncoded
    @POST("favorite/addProduct")
    Call<AddFavoriteRequest> favoriteGoods(@Field("productId") long productId,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Removes several favorites at once, given as one ids string.
     */
    @FormUrlEncoded
    @POST("favorite/delete")
    Call<GenericResultRequest> deleteFavoriteGoodsBatch(@Field("ids") String ids,
                                                         @Field("token") String token,
                                                         @Field("uid") long uid,
                                                         @Field("v") String v,
                                                         @Field("timestamp") String timestamp);

    /**
     * Adds a shop to favorites, returning the same AddFavoriteRequest as favoriteGoods.
     */
    @FormUrlEncoded
    @POST("favorite/addShop")
    Call<AddFavoriteRequest> favoriteShop(@Query("shopId") long shopId,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Pages favorite products. It shares GetFavoritePageRequest with getFavoriteShops, so one page
     * type holds either kind.
     */
    @GET("favorite/productList")
    Call<GetFavoritePageRequest> getFavoriteGoods(@Query("pageNumber") int pageNumber,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("token") String token,
                                                  @Query("uid") long uid,
                                                  @Query("v") String v,
                                                  @Query("timestamp") String timestamp);

    /**
     * Pages favorite shops through favorite/shopList.
     */
    @GET("favorite/shopList")
    Call<GetFavoritePageRequest> getFavoriteShops(@Query("pageNumber") int pageNumber,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Replies to a comment aimed at a particular user via toUserId.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Call<ReplyCommentRequest> replyComment(@Field("commentId") long commentId,
                                           @Field("toUserId") long toUserId,
                                           @Field("content") String content,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Overload on the same comment/reply path without toUserId, so the reply is sent with no
     * toUserId field.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Call<ReplyCommentRequest> replyComment(@Field("commentId") long commentId,
                                           @Field("content") String content,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Files a refund for one order line with an int reason and type, a long fee, a comment and one
     * images string. Omitted strings passed as null are not posted.
     */
    @FormUrlEncoded
    @POST("order/refundSubmit")
    Call<SubmitRefundRequest> submitRefund(@Field("reason") int reason,
                                           @Field("orderProductId") long orderProductId,
                                           @Field("fee") long fee,
                                           @Field("comment") String comment,
                                           @Field("images") String images,
                                           @Field("type") int type,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Edits an existing refund identified by refundNumber. It takes the same reason, fee, comment,
     * images and type fields as submitRefund and returns the same type.
     */
    @FormUrlEncoded
    @POST("order/refundModify")
    Call<SubmitRefundRequest> updateRefund(@Field("refundNumber") String refundNumber,
                                           @Field("reason") int reason,
                                           @Field("fee") long fee,
                                           @Field("comment") String comment,
                                           @Field("images") String images,
                                           @Field("type") int type,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Withdraws a refund by refundNumber.
     */
    @FormUrlEncoded
    @POST("order/refundCancel")
    Call<GenericResultRequest> cancelRefund(@Field("refundNumber") String refundNumber,
                                           @Field("token") String token,
                                           @Field("uid") long uid,
                                           @Field("v") String v,
                                           @Field("timestamp") String timestamp);

    /**
     * Reads a refund as a SubmitRefundRequest, the same shape submitRefund and updateRefund
     * return.
     */
    @GET("order/refundDetail")
    Call<SubmitRefundRequest> getRefundDetail(@Query("refundNumber") String refundNumber,
                                              @Query("token") String token,
                                              @Query("uid") long uid,
                                              @Query("v") String v,
                                              @Query("timestamp") String timestamp);

    /**
     * Lists refund reasons for an int type. The chosen reason's int goes into submitRefund or
     * updateRefund.
     */
    @GET("order/refundReasons")
    Call<GetRefundReasonsRequest> getRefundReasons(@Query("type") int type,
                                                   @Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Pages refunds and returns GetOrderListPageRequest, so refunds come back in the order-list
     * shape.
     */
    @GET("order/refundList")
    Call<GetOrderListPageRequest> getRefundList(@Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize,
                                                @Query("token") String token,
                                                @Query("uid") long uid,
                                                @Query("v") String v,
                                                @Query("timestamp") String timestamp);

    /**
     * Looks up one product's favorite state. productId is sent under the query key id.
     */
    @GET("product/favorited")
    Call<GetGoodsFavoritedRequest> getGoodsFavorited(@Query("id") long productId,
                                                     @Query("token") String token,
                                                     @Query("uid") long uid,
                                                     @Query("v") String v,
                                                     @Query("timestamp") String timestamp);

    /**
     * Shop favorite lookup by long shopId, sent as id.
     */
    @GET("shop/favorited")
    Call<GetShopFavoritedRequest> getShopFavorited(@Query("id") long shopId,
                                                     @Query("token") String token,
                                                     @Query("uid") long uid,
                                                     @Query("v") String v,
                                                     @Query("timestamp") String timestamp);

    /**
     * Overload that looks a shop up by its IM id through shop/hasFavorited. Java picks it over the
     * long version because the first argument is a String.
     */
    @GET("shop/hasFavorited")
    Call<GetShopFavoritedRequest> getShopFavorited(@Query("openImId") String openImId,
                                                   @Query("token") String token,
                                                   @Query("uid") long uid,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Pages replies under one commentId.
     */
    @GET("comment/replyList")
    Call<GetCommentRepliesPageRequest> getCommentReplies(@Query("commentId") long commentId,
                                                         @Query("pageNumber") int pageNumber,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("token") String token,
                                                         @Query("uid") long uid,
                                                         @Query("v") String v,
                                                         @Query("timestamp") String timestamp);

    /**
     * Pages product comments filtered by an int type and the imageRequired flag. Both are always
     * present in the query.
     */
    @GET("product/commentList")
    Call<GetGoodsCommentPageRequest> getGoodsComments(@Query("id") long productId,
                                                    @Query("type") int type,
                                                    @Query("imageRequired") boolean imageRequired,
                                                    @Query("pageNumber") int pageNumber,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("token") String token,
                                                    @Query("uid") long uid,
                                                    @Query("v") String v,
                                                    @Query("timestamp") String timestamp);

    /**
     * Multipart image upload using the same embedded-quote part name trick as uploadImage, so the
     * part carries filename="imageFile.png". target is an extra text part.
     */
    @Multipart
    @POST("image/upload")
    Call<UploadImageRequest> commonUploadImage(@Part("imageFile\"; filename=\"imageFile.png\" ") RequestBody file,
                                               @Part("target") RequestBody target,
                                               @Part("token") RequestBody token,
                                               @Part("uid") RequestBody uid,
                                               @Part("v") RequestBody v,
                                               @Part("timestamp") RequestBody timestamp);

    /**
     * Fetches the user's coupons in a single request, with no paging parameters.
     */
    @GET("coupon/recordList")
    Call<GetCouponListResultResponse> getCouponList(@Query("token") String token,
                                    @Query("uid") long uid,
                                    @Query("v") String v,
                                    @Query("timestamp") String timestamp);

    /**
     * Pages products still awaiting a review.
     */
    @GET("comment/neededList")
    Call<GetNeedCommentGoodsPageRequest> getNeedCommentGoods(@Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("token") String token,
                                                             @Query("uid") long uid,
                                                             @Query("v") String v,
                                                             @Query("timestamp") String timestamp);

    /**
     * Likes a comment by commentId.
     */
    @FormUrlEncoded
    @POST("comment/like")
    Call<GenericResultRequest> likeGoodsComment(@Field("commentId") long commentId,
                                                @Field("token") String token,
                                                @Field("uid") long uid,
                                                @Field("v") String v,
                                                @Field("timestamp") String timestamp);

    /**
     * Asks the server to push an IM message between the user's and server's IM ids for a product
     * and shop. It is a GET, so all values go in the query.
     */
    @GET("openim/pushImMessage")
    Call<GenericResultRequest> requestPushIMMessage(
            @Query("userOpenimUserid") String userOpenimId,
            @Query("serverOpenimUserid") String serverOpenimId,
            @Query("productId") long productId,
            @Query("shopId") long shopId,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Resolves the account type of the other IM party given its IM user id.
     */
    @GET("openim/judgeAccountType")
    Call<JudgeAccountTypeRequest> judgeAccountType(@Query("oppositeOpenimUserId") String id,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Fetches shop details from a shop's IM user id. It returns GetShopInfoRequest, like
     * getShopInfo.
     */
    @GET("openim/getShopDetailByOpenim")
    Call<GetShopInfoRequest> getShopInfoByIM(@Query("shopOpenimUserId") String id,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Fetches shop details by the numeric shop id through the shop path.
     */
    @GET("shop")
    Call<GetShopInfoRequest> getShopInfo(@Query("id") long id,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Gets the home-page group-buying recommendations. count caps how many are asked for and is
     * always sent.
     */
    @GET("groupon/recommendList")
    Call<GetIndexRecommendGroupBuyingRequest> getIndexGroupBuyingRecommend(
            @Query("count") int count,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Pages the user's own group-buying records.
     */
    @GET("groupon/myRecordList")
    Call<GetMyGroupBuyingRecordListPageRequest> getMyGroupBuyingList(@Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Loads one group-buying offer by id.
     */
    @GET("groupon/info")
    Call<GetGroupBuyingDetailRequest> getGroupBuyingDetail(@Query("id") long id,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Pages all group-buying offers. It also sends token and uid.
     */
    @GET("groupon/list")
    Call<GetGroupBuyingListPageRequest> getGroupBuyingList(@Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("token") String token,
            @Query("uid") long uid,
            @Query("v") String v,
            @Query("timestamp") String timestamp);

    /**
     * Opens a new group-buying team for an offer. The id argument is posted as infoId.
     */
    @FormUrlEncoded
    @POST("groupon/open")
    Call<CreateGroupBuyingTeamRequest> createGroupBuyingTeam(@Field("infoId") long id,
            @Field("token") String token,
            @Field("uid") long uid,
            @Field("v") String v,
            @Field("timestamp") String timestamp);

    /**
     * Joins an existing team. The id argument is posted as teamId, and the reply type matches
     * createGroupBuyingTeam.
     */
    @FormUrlEncoded
    @POST("groupon/join")
    Call<CreateGroupBuyingTeamRequest> joinGroupBuyingTeam(@Field("teamId") long id,
                                                           @Field("token") String token,
                                                           @Field("uid") long uid,
                                                           @Field("v") String v,
                                                           @Field("timestamp") String timestamp);

    /**
     * Loads a team's details by its id.
     */
    @GET("groupon/team")
    Call<GetGroupBuyingTeamDetailRequest> getGroupBuyingTeamDetail(@Query("id") long id,
                                                                 @Query("token") String token,
                                                                 @Query("uid") long uid,
                                                                 @Query("v") String v,
                                                                 @Query("timestamp") String timestamp);

    /**
     * Pages a shop's products with the same ordering keys and reply type as search, keyed by the
     * numeric shop id.
     */
    @GET("shop/productList")
    Call<SearchResultPageRequest> getShopGoods(@Query("id") long id,
                                 @Query("orderByPrice") String orderByPrice,
                                 @Query("orderBySales") String orderBySales,
                                 @Query("orderByComment") String orderByComment,
                                 @Query("pageNumber") int pageNumber,
                                 @Query("pageSize") int pageSize,
                                 @Query("v") String v,
                                 @Query("timestamp") String timestamp);

    /**
     * Same as getShopGoods but identifies the shop by its IM id, sent as openImId.
     */
    @GET("shop/productListByIm")
    Call<SearchResultPageRequest> getShopGoodsByIMID(@Query("openImId") String id,
                                                   @Query("orderByPrice") String orderByPrice,
                                                   @Query("orderBySales") String orderBySales,
                                                   @Query("orderByComment") String orderByComment,
                                                   @Query("pageNumber") int pageNumber,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("v") String v,
                                                   @Query("timestamp") String timestamp);

    /**
     * Reads the finance remainder for the user.
     */
    @GET("finance/remained")
    Call<GetFinanceRemainedRequest> getFinanceRemained(@Query("token") String token,
                                      @Query("uid") long uid,
                                      @Query("v") String v,
                                      @Query("timestamp") String timestamp);

    /**
     * Transfers an amount and returns the updated GetFinanceRemainedRequest, the same shape
     * getFinanceRemained reads.
     */
    @FormUrlEncoded
    @POST("finance/transfer")
    Call<GetFinanceRemainedRequest> financeTransfer(@Field("amount") long amount,
                                                    @Field("token") String token,
                                                 @Field("uid") long uid,
                                                 @Field("v") String v,
                                                 @Field("timestamp") String timestamp);

    /**
     * Reads the finance income figures.
     */
    @GET("finance/incomes")
    Call<GetFinanceIncomesRequest> getFinanceIncomes(@Query("token") String token,
                                                     @Query("uid") long uid,
                                                     @Query("v") String v,
                                                     @Query("timestamp") String timestamp);

    /**
     * Pages finance log entries. direction is an int and always sent, unlike the string direction
     * of the wallet records call.
     */
    @GET("finance/logList")
    Call<FinanceLogPageRequest> getFinanceLogList(@Query("direction") int direction,
                                                  @Query("pageNumber") int pageNumber,
                                                  @Query("pageSize") int pageSize,
                                                    @Query("token") String token,
                                                    @Query("uid") long uid,
                                                    @Query("v") String v,
                                                    @Query("timestamp") String timestamp);

    /**
     * Requests a withdrawal SMS code with the same mobile, type and channel keys as the other code
     * calls, plus token and uid.
     */
    @GET("purse/withdrawCodeGet")
    Call<GetRegCodeRequest> getTiXianCode(@Query("mobile") String mobile,
                                          @Query("type") String type,
                                          @Query("channel") String channel,
                                          @Query("token") String token,
                                          @Query("uid") long uid,
                                          @Query("v") String v,
                                          @Query("timestamp") String timestamp);

    /**
     * Submits a withdrawal with amount, password, remark, code and k. version is sent as the
     * client-version HTTP header, v as a form field named client-version, and v2 fills the usual v
     * field, so the v name maps differently here than in other calls.
     */
    @FormUrlEncoded
    @POST("purse/withdrawCommit")
    Call<TiXianRequest> submitTiXian(@Field("amount") long amount,
                                     @Field("password") String password,
                                     @Field("remark") String remark,
                                     @Field("code") String code,
                                     @Header("client-version") String version,
                                     @Field("client-version") String v,
                                     @Field("k") String key,
                                     @Field("token") String token,
                                     @Field("uid") long uid,
                                     @Field("v") String v2,
                                     @Field("timestamp") String timestamp);

    /**
     * Pages withdrawal records, returning a type from the result package instead of the response
     * package.
     */
    @GET("purse/withdrawList")
    Call<GetTiXianRecordListPageResultResponse> getTiXianRecordList(@Query("pageNumber") int pageNumber,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("token") String token,
                                                 @Query("uid") long uid,
                                                 @Query("v") String v,
                                                 @Query("timestamp") String timestamp);

    /**
     * Loads one withdrawal by its serialNumber.
     */
    @GET("purse/withdrawInfo")
    Call<GetTiXianDetailRequest> getTiXianDetail(@Query("serialNumber") String serialNumber,
                                                 @Query("token") String token,
                                                 @Query("uid") long uid,
                                                 @Query("v") String v,
                                                 @Query("timestamp") String timestamp);

    /**
     * Lists the banks available for withdrawal. Their ids feed bankId in saveBankInfo and
     * updateBankInfo.
     */
    @GET("purse/withdrawBankList")
    Call<GetBankListRequest> getBankList(@Query("token") String token,
                                         @Query("uid") long uid,
                                         @Query("v") String v,
                                         @Query("timestamp") String timestamp);

    /**
     * Validates a withdrawal code. The key is posted as key here, while submitTiXian uses k.
     */
    @FormUrlEncoded
    @POST("purse/withdrawCodeValid")
    Call<TiXianCodeVerifyRequest> tiXianCodeVerify(@Field("code") String code,
                                         @Field("key") String key,
                                         @Field("token") String token,
                                         @Field("uid") long uid,
                                         @Field("v") String v,
                                         @Field("timestamp") String timestamp);

    /**
     * Pages notifications filtered by a long type, always sent.
     */
    @GET("notification/list")
    Call<GetMessageListPageResultResponse> getMessageList(@Query("type") long type,
                                                          @Query("pageNumber") int pageNumber,
                                                          @Query("pageSize") int pageSize,
                                     @Query("token") String token,
                                     @Query("uid") long uid,
                                     @Query("v") String v,
                                     @Query("timestamp") String timestamp);

    /**
     * The one method without v or timestamp: it sends cartIds under the query key list, together
     * with a userId and an action string.
     */
    @GET("payCenter")
    Call<PayCenterResult> testPayInfo(@Query("list") String cartIds,
                        @Query("userId") long userId,
                        @Query("action") String action);

    }
