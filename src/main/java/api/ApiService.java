/*
 * Declares the HTTP contract the app uses to reach its backend through Retrofit. Each abstract
 * method maps to one endpoint, and Retrofit builds an implementation at runtime that turns the
 * arguments into a request and parses the response body into the bean named in the return type.
 * Most calls are form-encoded POSTs whose relative path is resolved against the base URL the
 * Retrofit instance was built with, while a few take a complete address through @Url. Calls that
 * need a session send it in a "token" header. Every method returns an rx Observable, so nothing
 * goes over the network until a subscriber attaches.
 */
package api;

import com.elvino.jiumao.bean.AddrInfoBean;
import com.elvino.jiumao.bean.AddrInfoListBean;
import com.elvino.jiumao.bean.AddressBean;
import com.elvino.jiumao.bean.AlipayBean;
import com.elvino.jiumao.bean.AreaListBean;
import com.elvino.jiumao.bean.AuthenticationBean;
import com.elvino.jiumao.bean.BannerBean;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.BrandBean;
import com.elvino.jiumao.bean.BrandCateBean;
import com.elvino.jiumao.bean.BrandSearchResultBean;
import com.elvino.jiumao.bean.CalBrandCateFeeBean;
import com.elvino.jiumao.bean.CalFeeResultBean;
import com.elvino.jiumao.bean.ClerkListBean;
import com.elvino.jiumao.bean.ContractListBean;
import com.elvino.jiumao.bean.CreateOrderResultBean;
import com.elvino.jiumao.bean.CustomerStatusBean;
import com.elvino.jiumao.bean.DataBean;
import com.elvino.jiumao.bean.DelAccountReasonListBean;
import com.elvino.jiumao.bean.DepositOrderBean;
import com.elvino.jiumao.bean.DepositOrderListBean;
import com.elvino.jiumao.bean.DicListBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.DispatchOrderListBean;
import com.elvino.jiumao.bean.ExpressFormBean;
import com.elvino.jiumao.bean.FinishRedeemBean;
import com.elvino.jiumao.bean.FormBean;
import com.elvino.jiumao.bean.FormCountBean;
import com.elvino.jiumao.bean.MemberAdviserBean;
import com.elvino.jiumao.bean.MemberInfoBean;
import com.elvino.jiumao.bean.MemberOderListBean;
import com.elvino.jiumao.bean.MemberOrderDetailBean;
import com.elvino.jiumao.bean.MessageBean;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.bean.PriceTreandBean;
import com.elvino.jiumao.bean.PrintAddressBean;
import com.elvino.jiumao.bean.ProductTypeBean;
import com.elvino.jiumao.bean.ReMarkListBean;
import com.elvino.jiumao.bean.RedeemCodeBean;
import com.elvino.jiumao.bean.RedeemFeeBean;
import com.elvino.jiumao.bean.RenewalFeeBean;
import com.elvino.jiumao.bean.RenewalTipsBean;
import com.elvino.jiumao.bean.RewardBean;
import com.elvino.jiumao.bean.SaveFormResultBean;
import com.elvino.jiumao.bean.ServiceFeeResultBean;
import com.elvino.jiumao.bean.SettleCountBean;
import com.elvino.jiumao.bean.SettleDetailBean;
import com.elvino.jiumao.bean.SettleOrderListBean;
import com.elvino.jiumao.bean.ShareAddrBean;
import com.elvino.jiumao.bean.SkuCateBean;
import com.elvino.jiumao.bean.SmsCodeBean;
import com.elvino.jiumao.bean.StrategyDetailBean;
import com.elvino.jiumao.bean.StrategyListBean;
import com.elvino.jiumao.bean.StringBean;
import com.elvino.jiumao.bean.UpdateDepositFormBean;
import com.elvino.jiumao.bean.UpdatePhoneInfoBean;
import com.elvino.jiumao.bean.UpdatePwdBean;
import com.elvino.jiumao.bean.UploadImageBean;
import com.elvino.jiumao.bean.UserBankInfoBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.bean.WxPayInfoBean;
import com.elvino.jiumao.bean.common.CalJicunFeeResultBean;

import okhttp3.MultipartBody;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 自动登录！（免密码）
     *
     * @param account    帐号
     * @param popularize 推荐人
     * @param jID        设备id
     */
    @FormUrlEncoded
    @POST("autoLogin")
    Observable<UserInfoBean> autoLogin(@Field("account") String account,
                                       @Field("popularize") String popularize,
                                       @Field("jID") String jID);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserInfoBean> login(@Field("account") String account,
                                   @Field("password") String password,
                                   @Field("type") int type,
                                   @Field("popularize") String popularize,
                                   @Field("jID") String jID);

    /**
     * 发送手机验证码
     *
     * @param account 帐号 --- 手机号码
     * @param bizType 短信类型
     */
    @FormUrlEncoded
    @POST("sendMsg")
    Observable<SmsCodeBean> sendSmsCode(@Field("account") String account,
                                        @Field("bizType") int bizType);


    /**
     * 更换手机号码
     */
    @FormUrlEncoded
    @POST("member/updatePhoneByPhone")
    Observable<UpdatePhoneInfoBean> updatePhoneByPhone(@Header("token") String token,
                                                       @Field("account") String account,
                                                       @Field("password") String smsCode);


    /**
     * 修改密码
     *
     * @param password 新设置的密码
     * @param smsCode  验证码
     */
    @FormUrlEncoded
    @POST("member/modifyUserInfo")
    Observable<UpdatePwdBean> modifyUserInfo(@Header("token") String token,
                                             @Field("password") String password,
                                             @Field("code") String smsCode);


    /**
     * 上传图片
     *
     * @param namespace 上传类型
     * @param imageFile 图片文件
     */
    @Multipart
    @POST("upload/image")
    Observable<UploadImageBean> uploadImage(@Header("token") String token,
                                            @Part("namespace") String namespace,
                                            @Part MultipartBody.Part imageFile);


    /**
     * 获得收货地址
     */
    @POST("member/getAddress")
    Observable<AddressBean> getAddress(@Header("token") String token);


    /**
     * 获得平台服务点
     */
    @POST("order/getPlatAddrs")
    Observable<AddrInfoListBean> getPlatformAddresses();


    /**
     * 计算服务费
     */
    @FormUrlEncoded
    @POST("customer/getServiceFee")
    Observable<ServiceFeeResultBean> getServiceFee(@Header("token") String token,
                                                   @Field("depositAmount") String depositAmount,
                                                   @Field("depositDay") String depositDay);


    /**
     * 添加地址
     *
     * @param token        用户访问令牌
     * @param name         收货人姓名
     * @param phone        收货人手机号码
     * @param provinceName 省----名称
     * @param cityName     市----名称
     * @param areaName     区县----名称
     * @param fullAddress  详细地址
     * @param id           地址id
     * @param provinceId   省----ID
     * @param cityId       市----ID
     * @param areaId       区县----ID
     */
    @FormUrlEncoded
    @POST("member/addAddress")
    Observable<BaseBean> addAddress(@Header("token") String token,
                                    @Field("name") String name,
                                    @Field("phone") String phone,
                                    @Field("provinceName") String provinceName,
                                    @Field("cityName") String cityName,
                                    @Field("areaName") String areaName,
                                    @Field("fullAddress") String fullAddress,
                                    @Field("id") String id,
                                    @Field("provinceId") String provinceId,
                                    @Field("cityId") String cityId,
                                    @Field("areaId") String areaId);


    /**
     * 添加地址（不传地址id和省市区ID）
     *
     * @param token        用户访问令牌
     * @param name         收货人姓名
     * @param phone        收货人手机号码
     * @param provinceName 省----名称
     * @param cityName     市----名称
     * @param areaName     区县----名称
     * @param fullAddress  详细地址
     */
    @FormUrlEncoded
    @POST("member/addAddress")
    Observable<BaseBean> addAddressBrief(@Header("token") String token,
                                         @Field("name") String name,
                                         @Field("phone") String phone,
                                         @Field("provinceName") String provinceName,
                                         @Field("cityName") String cityName,
                                         @Field("areaName") String areaName,
                                         @Field("fullAddress") String fullAddress);


    /**
     * 获得用户银行账号列表
     */
    @POST("bankAccount/getList")
    Observable<UserBankInfoBean> getBankAccounts(@Header("token") String token);


    /**
     * 获得订单状态各数量(客户)
     */
    @POST("order/getAllFormCount")
    Observable<DataBean> getAllFormCount(@Header("token") String token);


    /**
     * 计算手续费
     */
    @FormUrlEncoded
    @POST("order/calFee")
    Observable<CalFeeResultBean> calculateFee(@Header("token") String token,
                                              @Field("depositAmount") String depositAmount,
                                              @Field("day") String depositDay,
                                              @Field("type") String type,
                                              @Field("typeName") String typeName);

    /**
     * 根据服务点计算手续费
     */
    @FormUrlEncoded
    @POST("order/getFee")
    Observable<CalJicunFeeResultBean> calculateFeeByAddr(@Header("token") String token,
                                                         @Field("depositAmount") String depositAmount,
                                                         @Field("depositDay") String depositDay,
                                                         @Field("typeName") String typeName,
                                                         @Field("addrId") String addrId);


    /**
     * 查询数据字典的值
     */
    @FormUrlEncoded
    @POST("dic/query")
    Observable<DicListBean> queryDictionary(@Header("token") String token,
                                            @Field("type") String dicType);


    /**
     * 添加支付宝账号信息
     */
    @FormUrlEncoded
    @POST("bankAccount/addAlipay")
    Observable<AlipayBean> addAlipayAccount(@Header("token") String token,
                                            @Field("code") String account,
                                            @Field("accountName") String accountName,
                                            @Field("id") String bankId);


    /**
     * 添加银行账号信息
     */
    @FormUrlEncoded
    @POST("bankAccount/addBank")
    Observable<BaseBean> addBankAccount(@Header("token") String token,
                                        @Field("code") String account,
                                        @Field("dicId") String dicId,
                                        @Field("accountName") String accountName,
                                        @Field("id") String bankId);


    /**
     * 添加寄存订单
     *
     * @param token        用户访问令牌
     * @param provinceName 省----名称
     * @param cityName     市----名称
     * @param areaName     区县----名称
     * @param fullAddress  详细地址
     * @param productName  物品名称
     * @param productModel 型号
     * @param productImei  串号或编码
     * @param productBrand 品牌
     * @param productSize  尺寸
     * @param productColor 颜色
     * @param productType  物品类别
     * @param depositDay   寄存天数
     */
    @FormUrlEncoded
    @POST("depositForm/addDepositForm")
    Observable<FormBean> addDepositForm(@Header("token") String token,
                                        @Field("provinceName") String provinceName,
                                        @Field("cityName") String cityName,
                                        @Field("areaName") String areaName,
                                        @Field("fullAddress") String fullAddress,
                                        @Field("productName") String productName,
                                        @Field("productModel") String productModel,
                                        @Field("productImei") String productImei,
                                        @Field("productBrand") String productBrand,
                                        @Field("productSize") String productSize,
                                        @Field("productColor") String productColor,
                                        @Field("productType") String productType,
                                        @Field("depositDay") String depositDay,
                                        @Field("depositAmount") String depositAmount,
                                        @Field("remark") String remark,
                                        @Field("type") int type
    );


    /**
     * 修改表单
     */
    @FormUrlEncoded
    @POST("customer/updateForm")
    Observable<SaveFormResultBean> updateForm(@Header("token") String token,
                                              @Field("id") String id,
                                              @Field("depositDay") String depositDay,
                                              @Field("depositAmount") String depositAmount,
                                              @Field("productBrand") String productBrand,
                                              @Field("productImei") String productImei,
                                              @Field("productColor") String productColor,
                                              @Field("productSize") String productSize,
                                              @Field("depositFee") String depositFee,
                                              @Field("productModel") String productModel,
                                              @Field("productType") String productType,
                                              @Field("remark") String remark);


    /**
     * 获得物品大类的信息
     */
    @POST("servicer/getProductTypes")
    Observable<ProductTypeBean> getProductTypeList(@Header("token") String token);


    /**
     * 获得订单数量（客服）
     */
    @POST("servicer/getOrderCount")
    Observable<FormCountBean> getServicerOrderCount(@Header("token") String token);

    /***
     *
     * @param status 表单状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @FormUrlEncoded
    @POST("depositForm/getExpressForms")
    Observable<ExpressFormBean> getExpressForms(@Header("token") String token,
                                                @Field("type") String status,
                                                @Field("pageSize") int pageSize,
                                                @Field("pageNumber") int pageNumber
    );

    /**
     * 获得客户表单详情
     * @param id 表单id
     */
    @FormUrlEncoded
    @POST("customer/getCustomerDetail")
    Observable<DispatchOrderBean> getCustomerDetail(@Header("token") String token,
                                                    @Field("id") String id
    );

    /**
     * 根据订单状态和关键词搜索获得订单（客户）
     *
     * @param keyword 关键词
     * @param orderStatus 订单状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @FormUrlEncoded
    @POST("customer/getMemberOrders")
    Observable<DepositOrderListBean> getCustomerMemberOrders(@Header("token") String token,
                                                             @Field("keyword") String keyword,
                                                             @Field("orderStatus") String orderStatus,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("pageNumber") int pageNumber);

    /**寄存订单详情（客户）
     * 根据订单ID获得寄存订单数据
     * @param orderId 订单ID
     */
    @FormUrlEncoded
    @POST("customer/getMemberOrder")
    Observable<DepositOrderBean> getCustomerMemberOrder(@Header("token") String token,
                                                        @Field("orderId") String orderId);

    /**寄存订单详情（客服）
     * 根据订单ID获得寄存订单数据
     * @param orderId 订单ID
     */
    @FormUrlEncoded
    @POST("servicer/getMemberOrder")
    Observable<DepositOrderBean> getServicerMemberOrder(@Header("token") String token,
                                                        @Field("orderId") String orderId);

    /**
     * 获得表单总数（客服）
     */
    @POST("servicer/getFormCount")
    Observable<FormCountBean> getServicerFormCount(@Header("token") String token);


    /**
     * 续租提示
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @FormUrlEncoded
    @POST("pay/isNeedTip")
    Observable<RenewalTipsBean> isRenewalTipNeeded(@Header("token") String token,
                                                   @Field("orderId") String orderId,
                                                   @Field("depositDay") String depositDay);

    /**
     * 根据orderId和depositDay获得续租费用
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @FormUrlEncoded
    @POST("order/getRenewalFee")
    Observable<RenewalFeeBean> getRenewalFee(@Header("token") String token,
                                             @Field("orderId") String orderId,
                                             @Field("depositDay") String depositDay);

    /**
     * 获得赎回费用
     * @param orderId 订单ID
     */
    @FormUrlEncoded
    @POST("order/getRedeemFee")
    Observable<RedeemFeeBean> getRedeemFee(@Header("token") String token,
                                           @Field("orderId") String orderId);



    /**
     * 发送赎回确认码
     * @param orderId 订单ID
     */
    @FormUrlEncoded
    @POST("order/sendRedeemCode")
    Observable<RedeemCodeBean> sendRedeemCode(@Header("token") String token,
                                              @Field("orderId") String orderId);


    /**
     * 微信续租支付
     *
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @FormUrlEncoded
    @POST("pay/toWxPay")
    Observable<WxPayInfoBean> payOrderWx(@Header("token") String token,
                                         @Field("orderId") String orderId,
                                         @Field("depositDay") String depositDay);


    /**
     * 支付宝续租支付
     *
     * @param orderId 	订单ID
     * @param depositDay 	延租天数
     */
    @FormUrlEncoded
    @POST("pay/toAliPay")
    Observable<StringBean> payWithAlipay(@Header("token") String token,
                                         @Field("orderId") String orderId,
                                         @Field("depositDay") String depositDay);


    /**
     * 添加赎回信息
     *
     * @param orderId  	订单ID
     * @param redeemType 赎回方式
     * @param payVoucher 转账凭证
     * @param payType  	支付方式
     */
    @FormUrlEncoded
    @POST("order/addRedeem")
    Observable<FinishRedeemBean> addRedeem(@Header("token") String token,
                                           @Field("orderId") String orderId,
                                           @Field("redeemType") String redeemType,
                                           @Field("payVoucher") String payVoucher,
                                           @Field("payType") String payType);


    /**
     * 添加赎回信息（微信支付）
     *
     * @param orderId  	订单ID
     * @param redeemType 赎回方式
     */
    @FormUrlEncoded
    @POST("order/addRedeemByWx")
    Observable<WxPayInfoBean> addRedeemByWx(@Header("token") String token,
                                            @Field("orderId") String orderId,
                                            @Field("redeemType") String redeemType
    );

    /**
     * 支付宝会员支付
     */
    @FormUrlEncoded
    @POST("member/toPay")
    Observable<StringBean> payMember(@Header("token") String token,
                                     @Field("type") String type,
                                     @Field("expensesId") String expensesId);


    /**
     * 微信会员支付
     */
    @FormUrlEncoded
    @POST("member/toPay")
    Observable<WxPayInfoBean> payMemberWx(@Header("token") String token,
                                          @Field("type") String type,
                                          @Field("expensesId") String expensesId);

    /**
     * 会员认证
     *
     * @param realName 真实姓名
     * @param idCard   身份证号
     */
    @FormUrlEncoded
    @POST("member/authentication")
    Observable<AuthenticationBean> addMemberInfo(@Header("token") String token,
                                                 @Field("realName") String realName,
                                                 @Field("idCard") String idCard);


    /**
     * 反馈提交
     * 根据类型、标题、说明以及图片进行反馈提交
     * @param type  类型
     * @param title  标题
     * @param remark  说明
     * @param images  图片集
     */
    @FormUrlEncoded
    @POST("proposal/add")
    Observable<BaseBean> addProposal(@Header("token") String token,
                                     @Field("type") String type,
                                     @Field("title") String title,
                                     @Field("remark") String remark,
                                     @Field("images") String images);


    /**
     * 获得我的消息列表
     *
     * @param enable 状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @FormUrlEncoded
    @POST("member/getMessages")
    Observable<MsgListBean> getMessages(@Header("token") String token,
                                        @Field("enable") int enable,
                                        @Field("pageSize") int pageSize,
                                        @Field("pageNumber") int pageNumber);


    /**
     * 设置为已读消息
     *
     * @param msgId 消息ID
     */
    @FormUrlEncoded
    @POST("member/setMessageReaded")
    Observable<BaseBean> setMessageRead(@Header("token") String token,
                                        @Field("msgId") String msgId);


    /**
     * 根据消息ID获得消息的详情
     *
     * @param id 消息ID
     */
    @FormUrlEncoded
    @POST("member/getMessage")
    Observable<MessageBean> getMessage(@Header("token") String token,
                                       @Field("id") String id);


    /**
     *
     * 获得行业攻略列表
     *
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @FormUrlEncoded
    @POST("article/getList")
    Observable<StrategyListBean> getArticleList(@Header("token") String token,
                                                @Field("pageSize") int pageSize,
                                                @Field("pageNumber") int pageNumber);


    /**
     *
     * 获得行业攻略的详情
     *
     * @param id 攻略详情ID
     */
    @FormUrlEncoded
    @POST("article/getDetail")
    Observable<StrategyDetailBean> getArticleDetail(@Header("token") String token,
                                                    @Field("id") String id);


    /**
     * 获得会员订单
     *
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @FormUrlEncoded
    @POST("order/getMemberOrders")
    Observable<MemberOderListBean> getMemberOrders(@Header("token") String token,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("pageNumber") int pageNumber);


    /**
     * 获得会员订单详情
     */
    @FormUrlEncoded
    @POST("order/getMemberOrder")
    Observable<MemberOrderDetailBean> getMemberOrder(@Header("token") String token,
                                                     @Field("orderId") String orderId);


    /**
     * 获得客户表单详情（客服）
     *
     * @param id 表单id
     */
    @FormUrlEncoded
    @POST("servicer/getCustomerDetail")
    Observable<DispatchOrderBean> getServicerCustomerDetail(@Header("token") String token,
                                                            @Field("id") String id);


    /**
     * 创建订单（客服）
     */
    @FormUrlEncoded
    @POST("servicer/createOrder")
    Observable<CreateOrderResultBean> createOrder(@Header("token") String token,
                                                  @Field("id") String id,
                                                  @Field("provinceName") String provinceName,
                                                  @Field("cityName") String cityName,
                                                  @Field("areaName") String areaName,
                                                  @Field("fullAddress") String fullAddress,
                                                  @Field("productModel") String productModel,
                                                  @Field("productImei") String productImei,
                                                  @Field("productBrand") String productBrand,
                                                  @Field("productSize") String productSize,
                                                  @Field("productColor") String productColor,
                                                  @Field("depositDay") String depositDay,
                                                  @Field("productType") String productType,
                                                  @Field("depositAmount") String depositAmount,
                                                  @Field("remark") String remark,
                                                  @Field("depositFee") String depositFee,

                                                  @Field("memberPhone") String memberPhone,
                                                  @Field("orderRemark") String orderRemark,
                                                  @Field("transName") String transName,
                                                  @Field("identity") String identity,
                                                  @Field("instName") String instName,
                                                  @Field("payType") String payType,
                                                  @Field("redeemType") String redeemType);


    /**
     * 保存表单信息
     */
    @FormUrlEncoded
    @POST("servicer/saveFormInfo")
    Observable<SaveFormResultBean> saveFormInfo(@Header("token") String token,
                                                @Field("id") String id,
                                                @Field("productModel") String productModel,
                                                @Field("productImei") String productImei,
                                                @Field("productBrand") String productBrand,
                                                @Field("productSize") String productSize,
                                                @Field("productColor") String productColor,
                                                @Field("depositDay") String depositDay,
                                                @Field("productType") String productType,
                                                @Field("depositAmount") String depositAmount,
                                                @Field("depositFee") String depositFee,
                                                @Field("remark") String remark,
                                                @Field("provinceName") String provinceName,
                                                @Field("cityName") String cityName,
                                                @Field("areaName") String areaName,
                                                @Field("fullAddress") String fullAddress);


    /**
     * 获得打印机地址
     */
    @POST("servicer/getPrinterAddr")
    Observable<PrintAddressBean> getPrintAddress(@Header("token") String token);


    /**
     * 服务器端更新打印记录
     *
     * @param id 订单ID
     */
    @FormUrlEncoded
    @POST("servicer/updateRecordPrint")
    Observable<BaseBean> updateRecordPrint(@Header("token") String token,
                                           @Field("id") String id);


    /**
     * 根据手机号码获得客户信息
     */
    @FormUrlEncoded
    @POST("servicer/getMemberInfo")
    Observable<MemberInfoBean> getMemberInfo(@Header("token") String token,
                                             @Field("memberPhone") String memberPhone);


    /**
     * 删除账号的原因列表
     */
    @POST("member/getDelRemark")
    Observable<DelAccountReasonListBean> getDeleteAccountReasons(@Header("token") String token);


    /**
     * 删除账号
     */
    @FormUrlEncoded
    @POST("member/delAccount")
    Observable<BaseBean> deleteAccount(@Header("token") String token,
                                       @Field("code") String code,
                                       @Field("remark") String info);


    /**
     * 根据订单ID获得授权书URL
     */
    @FormUrlEncoded
    @POST("servicer/getVerifyUrl")
    Observable<StringBean> getServicerVerifyUrl(@Header("token") String token,
                                                @Field("orderId") String orderId);


    /**
     * 获得授权书URL
     */
    @POST("fadada/getVerifyUrl")
    Observable<StringBean> getVerifyUrl(@Header("token") String token);


    /**
     * 根据订单ID发起合同签署
     */
    @FormUrlEncoded
    @POST("fadada/extsign")
    Observable<StringBean> extSign(@Header("token") String token,
                                   @Field("orderId") String orderId);


    /**
     * Posts parentId as the only form field and parses the reply into AreaListBean. If parentId is
     * null, Retrofit drops the field, and the POST goes out with an empty form body but still
     * carries the token header. addAddress and getServicers take separate provinceId, cityId and
     * areaId strings, so a caller filling those needs a region id for each level.
     */
    @FormUrlEncoded
    @POST("area/getList")
    Observable<AreaListBean> getAreaList(@Header("token") String token,
                                         @Field("parentId") String parentId);


    @POST("reward/getRewardData")
    Observable<RewardBean> getRewardData(@Header("token") String token);


    /**
     * Same shape as getRewardData: an empty-body POST whose only input is the token header. The
     * reply is parsed into MemberAdviserBean. Because the request carries no other argument, the
     * token decides which member's adviser comes back.
     */
    @POST("member/getMemberAdviser")
    Observable<MemberAdviserBean> getMemberAdviser(@Header("token") String token);


    /**
     * 修改寄存表单（客户）
     */
    @FormUrlEncoded
    @POST("customer/updateDepositForm")
    Observable<UpdateDepositFormBean> updateDepositForm(@Header("token") String token,
                                                        @Field("productType") String productType,
                                                        @Field("productBrand") String productBrand,
                                                        @Field("productModel") String productModel,
                                                        @Field("productImei") String productImei,
                                                        @Field("productColor") String productColor,
                                                        @Field("productSize") String productSize,
                                                        @Field("depositAmount") String depositAmount,
                                                        @Field("depositFee") String depositFee,
                                                        @Field("depositDay") String depositDay,
                                                        @Field("type") String type,
                                                        @Field("businessId") String businessId,
                                                        @Field("remark") String remark,
                                                        @Field("id") String id);


    /**
     * 根据访问令牌获得手机号码
     */
    @FormUrlEncoded
    @POST("getMobile")
    Observable<DataBean> getMobile(@Field("accessToken") String accessToken);


    /**
     * 根据省市区ID获得客服列表
     */
    @FormUrlEncoded
    @POST("customer/getServicers")
    Observable<ClerkListBean> getServicers(@Header("token") String token,
                                           @Field("provinceId") String provinceId,
                                           @Field("cityId") String cityId,
                                           @Field("areaId") String areaId);


    /**
     * Another empty-body POST that identifies the caller only by the token header. The reply is
     * parsed into ShareAddrBean. Nothing in the request varies except the token, so callers that
     * need the result several times can reuse one reply instead of resubscribing.
     */
    @POST("reward/getShareAddr")
    Observable<ShareAddrBean> getShareAddr(@Header("token") String token);


    /**
     * 请求地址由调用方完整传入
     */
    @GET
    Observable<SkuCateBean> getSkuCategories(@Url String url,
                                             @Query("cateGoryId") int categoryId);


    /**
     * Sends the new status as a form string and parses the reply into CustomerStatusBean, the same
     * bean getCustomerStatus returns. Code reading the status can therefore treat the reply to
     * this update and the reply to a plain read alike. A null status omits the field, leaving only
     * the token header in the request.
     */
    @FormUrlEncoded
    @POST("customer/updateStatus")
    Observable<CustomerStatusBean> updateCustomerStatus(@Header("token") String token,
                                                        @Field("status") String status);


    /**
     * Paged list call whose two int fields are always present in the form, in parameter order. For
     * example, a page size of 20 and page 3 produce the fields pageSize=20 and pageNumber=3. It
     * returns DispatchOrderListBean, the same list bean as getCustomerMemberForms and
     * getServicerMemberForms, so a list screen can parse all three alike.
     */
    @FormUrlEncoded
    @POST("depositForm/getAliMemberForms")
    Observable<DispatchOrderListBean> getAliMemberForms(@Header("token") String token,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("pageNumber") int pageNumber);


    /**
     * 搜索品牌，请求地址由调用方完整传入
     */
    @FormUrlEncoded
    @POST
    Observable<BrandSearchResultBean> searchBrands(@Url String url,
                                                   @Field("content") String content,
                                                   @Field("pageNo") int pageNo,
                                                   @Field("pageSize") int pageSize);


    /**
     * Filters settlement orders by keyword and status and pages them with pageSize and pageNumber.
     * Retrofit URL-encodes the keyword, so callers pass the raw text and must not encode it
     * themselves, or it would be encoded twice. The path keeps its capital "Settlement" exactly as
     * written, and settleOrder, getSettlementCount and getSettlementOrderDetail share that prefix.
     */
    @FormUrlEncoded
    @POST("Settlement/getSettlementOrders")
    Observable<SettleOrderListBean> getSettlementOrders(@Header("token") String token,
                                                        @Field("keyword") String keyword,
                                                        @Field("status") String status,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("pageNumber") int pageNumber);


    /**
     * Empty-body POST that carries neither an amount nor an account, only the token header. Each
     * subscription starts a new call, so retrying or resubscribing the returned Observable sends
     * the withdrawal request again. Callers that retry on error should account for that.
     */
    @POST("reward/withdrawal")
    Observable<BaseBean> withdrawReward(@Header("token") String token);


    /**
     * 获得品牌列表，请求地址由调用方完整传入
     */
    @GET
    Observable<BrandBean> getBrands(@Url String url,
                                    @Query("cateType") int cateType,
                                    @Query("page") int page,
                                    @Query("pageSize") int pageSize);


    /**
     * Posts a single orderId and returns ReMarkListBean. It reads under the order/remark prefix
     * that addRemark writes to, so a screen can call addRemark and then subscribe here again to
     * show the updated list. A null orderId leaves the form empty.
     */
    @FormUrlEncoded
    @POST("order/remark/getList")
    Observable<ReMarkListBean> getRemarkList(@Header("token") String token,
                                             @Field("orderId") String orderId);


    /**
     * Sends orderId, img and settlementType as form text. img travels as a plain string field,
     * unlike uploadImage, which sends a multipart file part. The reply is only BaseBean, and
     * resubscribing submits the settlement request again.
     */
    @FormUrlEncoded
    @POST("Settlement/settlementOrder")
    Observable<BaseBean> settleOrder(@Header("token") String token,
                                     @Field("orderId") String orderId,
                                     @Field("img") String img,
                                     @Field("settlementType") String settlementType);


    /**
     * Empty-body POST that reads the caller's status into CustomerStatusBean, the same bean
     * updateCustomerStatus returns. Only the token header distinguishes one caller's request from
     * another's.
     */
    @POST("customer/getStatus")
    Observable<CustomerStatusBean> getCustomerStatus(@Header("token") String token);


    /**
     * Posts orderId, remark and type under order/remark, the prefix getRemarkList reads from. The
     * reply is only BaseBean, so any added remark is seen by fetching the list again. Each
     * subscription posts another remark, so a retried Observable can add duplicates.
     */
    @FormUrlEncoded
    @POST("order/remark/add")
    Observable<BaseBean> addRemark(@Header("token") String token,
                                   @Field("orderId") String orderId,
                                   @Field("remark") String remark,
                                   @Field("type") String type);


    /**
     * Paged contract list. Both int paging fields are always sent. It returns ContractListBean,
     * the same bean as getOrderContracts, so the two differ only by path.
     */
    @FormUrlEncoded
    @POST("fadada/getRenewalContracts")
    Observable<ContractListBean> getRenewalContracts(@Header("token") String token,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("pageNumber") int pageNumber);


    /**
     * 计算品牌分类费用，请求地址由调用方完整传入
     */
    @FormUrlEncoded
    @POST
    Observable<CalBrandCateFeeBean> calculateBrandCateFee(@Url String url,
                                                          @Field("InsuredServiceCalcPriceRequest") String calcPriceRequest,
                                                          @Field("InsuredServiceGetSkuSpecRequest") String skuSpecRequest);


    /**
     * Same request shape and reply bean as getRenewalContracts, a token header plus pageSize and
     * pageNumber, but posted to fadada/getOrderContracts.
     */
    @FormUrlEncoded
    @POST("fadada/getOrderContracts")
    Observable<ContractListBean> getOrderContracts(@Header("token") String token,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("pageNumber") int pageNumber);


    /**
     * 获得价格走势，请求地址由调用方完整传入
     */
    @FormUrlEncoded
    @POST
    Observable<PriceTreandBean> getPriceTrend(@Url String url,
                                              @Field("price") int price);


    /**
     * Mirrors getCustomerMemberOrders field for field, keyword, orderStatus, pageSize and
     * pageNumber, but posts under the servicer prefix. Both return DepositOrderListBean, so the
     * list parsing can be shared. A null keyword or orderStatus omits that field rather than
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("servicer/getMemberOrders")
    Observable<DepositOrderListBean> getServicerMemberOrders(@Header("token") String token,
                                                             @Field("keyword") String keyword,
                                                             @Field("orderStatus") String orderStatus,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("pageNumber") int pageNumber);


    /**
     * 获得品牌下的分类，请求地址由调用方完整传入
     */
    @GET
    Observable<BrandCateBean> getBrandCategories(@Url String url,
                                                 @Query("brandId") int brandId,
                                                 @Query("page") int page,
                                                 @Query("pageSize") int pageSize);


    /**
     * Posts expressNo, expressCompany and the record id as form strings and returns only BaseBean.
     * If any of the three is null, that field is silently left out of the form instead of failing
     * on the client, so required values should be checked before subscribing.
     */
    @FormUrlEncoded
    @POST("depositForm/addExpressNo")
    Observable<BaseBean> addExpressNo(@Header("token") String token,
                                      @Field("expressNo") String expressNo,
                                      @Field("expressCompany") String expressCompany,
                                      @Field("id") String id);


    /**
     * Posts type as a form string and parses the reply into BannerBean. Passing null sends an
     * empty form with only the token header.
     */
    @FormUrlEncoded
    @POST("banner/list")
    Observable<BannerBean> getBanners(@Header("token") String token,
                                      @Field("type") String type);


    /**
     * Posts settlementStatus and returns SettleCountBean. This field is named settlementStatus,
     * while getSettlementOrders sends its filter as status, so the two calls cannot reuse one
     * field name.
     */
    @FormUrlEncoded
    @POST("Settlement/getSettlementCount")
    Observable<SettleCountBean> getSettlementCount(@Header("token") String token,
                                                   @Field("settlementStatus") String settlementStatus);


    /**
     * Customer-side form list filtered by keyword and status and paged by the two int fields. It
     * returns DispatchOrderListBean, like getAliMemberForms and getServicerMemberForms.
     */
    @FormUrlEncoded
    @POST("customer/getMemberForms")
    Observable<DispatchOrderListBean> getCustomerMemberForms(@Header("token") String token,
                                                             @Field("keyword") String keyword,
                                                             @Field("status") String status,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("pageNumber") int pageNumber);


    /**
     * Servicer-side counterpart of getCustomerMemberForms. It sends keyword and paging but has no
     * status field, so it takes no status filter.
     */
    @FormUrlEncoded
    @POST("servicer/getMemberForms")
    Observable<DispatchOrderListBean> getServicerMemberForms(@Header("token") String token,
                                                             @Field("keyword") String keyword,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("pageNumber") int pageNumber);


    /**
     * Empty-body POST that parses the reply into a single AddrInfoBean. getPlatformAddresses, by
     * contrast, sends no token and returns the list bean AddrInfoListBean.
     */
    @POST("servicer/getBindAddr")
    Observable<AddrInfoBean> getBindAddress(@Header("token") String token);


    /**
     * Posts one orderId and parses the reply into SettleDetailBean. It shares the capitalized
     * "Settlement" prefix with the other settlement calls. A null orderId leaves only the token
     * header in the request.
     */
    @FormUrlEncoded
    @POST("Settlement/getSettlementOrderDetail")
    Observable<SettleDetailBean> getSettlementOrderDetail(@Header("token") String token,
                                                          @Field("orderId") String orderId);


}
