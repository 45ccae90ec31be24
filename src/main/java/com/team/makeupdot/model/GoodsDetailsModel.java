/*
 * Backs the goods detail screen and its payment steps: loading a product, creating a goods or
 * grade order, fetching pay options, and paying by balance or bank card. It also checks friendship
 * and saves or cancels a collection. Each payment call keys on a tradeNo that this interface only
 * receives from its caller.
 */
package com.team.makeupdot.model;

import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.VIPOrderEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface GoodsDetailsModel {
    /**
     * id fills the path segment as an int.
     */
    @GET("/app/goods/detail/{id}")
    Observable<HttpDataEntity<GoodsDetailsEntity>> getGoodsDetails(@Path("id") int id);

    /**
     * All four fields, price included, are Strings, so the amount is sent exactly as the caller
     * formatted it.
     */
    @FormUrlEncoded
    @POST("/app/trade/user-grade-order/createGradeOrder")
    Observable<HttpDataEntity<VIPOrderEntity>> createGradeOrder(@Field("gradeType") String gradeType,
                                                                @Field("type") String type,
                                                                @Field("buyKey") String buyKey,
                                                                @Field("price") String price);

    /**
     * bankId is an int here, while dealBankCardPay sends bankCardId as a String; both are written
     * into the form as text.
     */
    @FormUrlEncoded
    @POST("/app/trade/pay/quickPay")
    Observable<HttpDataEntity<String>> bankCardPay(@Field("tradeNo") String tradeNo,
                                                   @Field("payPwd") String payPwd, @Field("bankId") int bankId);

    /**
     * payPwd is sent in the form body as given, with no transformation in this interface.
     */
    @FormUrlEncoded
    @POST("/app/trade/pay/dealPay")
    Observable<HttpDataEntity<OrderEntity>> doPayBalance(@Field("tradeNo") String tradeNo, @Field("payPwd") String payPwd);

    @FormUrlEncoded
    @POST("/app/trade/pay/dealBankCardPay")
    Observable<HttpDataEntity<OrderEntity>> dealBankCardPay(@Field("tradeNo") String tradeNo,
                                                            @Field("payPwd") String payPwd,
                                                            @Field("bankCardId") String bankCardId);

    /**
     * Only tradeNo is sent with this request.
     */
    @FormUrlEncoded
    @POST("/app/trade/pay/sendSmsAgain")
    Observable<HttpDataEntity<String>> sendBankMsg(@Field("tradeNo") String tradeNo);

    /**
     * bankCardId is an int in this call but a String in dealBankCardPay, under the same field
     * name.
     */
    @FormUrlEncoded
    @POST("/app/trade/pay/createBankCardOrder")
    Observable<HttpDataEntity<String>> createBankCardOrder(@Field("tradeNo") String tradeNo,
                                                           @Field("bankCardId") int bankCardId);

    @GET("/app/trade/pay/payListNew")
    Observable<HttpDataEntity<PayListEntity>> getPayList();

    /**
     * userAddressId is a String, so a null address is left out of the form rather than sent.
     */
    @FormUrlEncoded
    @POST("/app/goods/createOrder")
    Observable<HttpDataEntity<String>> createOrder(@Field("goodsId") int goodsId,
                                                   @Field("userAddressId") String userAddressId);

    /**
     * friendUserId is a long here, unlike the String ids in DetailedInfoModel. The result is a
     * Boolean inside HttpDataEntity.
     */
    @FormUrlEncoded
    @POST("/im/friend/isFriend")
    Observable<HttpDataEntity<Boolean>> isFriend(@Field("friendUserId") long friendUserId);

    /**
     * Identical to saveCollection in ChatModel apart from the Java parameter name; the wire name
     * is targerId.
     */
    @FormUrlEncoded
    @POST("/app/user/collection/save")
    Observable<HttpDataEntity<Object>> saveCollection(@Field("targerId") String targerId,
                                                      @Field("type") int type,
                                                      @Field("context") String context,
                                                      @Field("sourceType") int sourceType,
                                                      @Field("sourceId") String sourceId);

    /**
     * Cancels by id alone, a different field from the targerId sent when saving.
     */
    @FormUrlEncoded
    @POST("/app/user/collection/cancel")
    Observable<HttpDataEntity<String>> removeCollection(@Field("id") String id);
}
