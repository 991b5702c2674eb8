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

import x6.e_2;
import x6.i_2;
import x6.k_2;
import x6.n_2;
import x6.p_2;
import x6.s_2;
import x6.v_2;

/**
 * Declares every endpoint as a method that returns an rx Observable of a bean. The quoted strings
 * are the keys sent with each request, so a Java parameter can be renamed freely but its string
 * cannot. Several keys differ from their parameter names: updatePhoneByPhone sends smsCode as
 * "password", calculateFee sends depositDay as "day", addAlipayAccount and addBankAccount send
 * account as "code", deleteAccount sends info as "remark", and getExpressForms sends status as
 * "type". Some paths are declared more than once. "member/addAddress" exists with and without the
 * id keys. "member/toPay" appears twice with identical keys but with StringBean and WxPayInfoBean
 * results, so the method chosen decides how the reply is read. The int keys such as pageSize and
 * pageNumber are always sent, because a primitive cannot be null. A String key may be passed as
 * null.
 */
public interface ApiService {

    /**
     * 自动登录！（免密码）
     *
     * @param account    帐号
     * @param popularize 推荐人
     * @param jID        设备id
     */
    @e_2
    @n_2("autoLogin")
    Observable<UserInfoBean> autoLogin(@x6.c_2("account") String account,
                                       @x6.c_2("popularize") String popularize,
                                       @x6.c_2("jID") String jID);


    /**
     * 登录
     */
    @e_2
    @n_2("login")
    Observable<UserInfoBean> login(@x6.c_2("account") String account,
                                   @x6.c_2("password") String password,
                                   @x6.c_2("type") int type,
                                   @x6.c_2("popularize") String popularize,
                                   @x6.c_2("jID") String jID);

    /**
     * 发送手机验证码
     *
     * @param account 帐号 --- 手机号码
     * @param bizType 短信类型
     */
    @e_2
    @n_2("sendMsg")
    Observable<SmsCodeBean> sendSmsCode(@x6.c_2("account") String account,
                                        @x6.c_2("bizType") int bizType);


    /**
     * 更换手机号码
     */
    @e_2
    @n_2("member/updatePhoneByPhone")
    Observable<UpdatePhoneInfoBean> updatePhoneByPhone(@i_2("token") String token,
                                                       @x6.c_2("account") String account,
                                                       @x6.c_2("password") String smsCode);


    /**
     * 修改密码
     *
     * @param password 新设置的密码
     * @param smsCode  验证码
     */
    @e_2
    @n_2("member/modifyUserInfo")
    Observable<UpdatePwdBean> modifyUserInfo(@i_2("token") String token,
                                             @x6.c_2("password") String password,
                                             @x6.c_2("code") String smsCode);


    /**
     * 上传图片
     *
     * @param namespace 上传类型
     * @param imageFile 图片文件
     */
    @k_2
    @n_2("upload/image")
    Observable<UploadImageBean> uploadImage(@i_2("token") String token,
                                            @p_2("namespace") String namespace,
                                            @p_2 MultipartBody.Part imageFile);


    /**
     * 获得收货地址
     */
    @n_2("member/getAddress")
    Observable<AddressBean> getAddress(@i_2("token") String token);


    /**
     * 获得平台服务点
     */
    @n_2("order/getPlatAddrs")
    Observable<AddrInfoListBean> getPlatformAddresses();


    /**
     * 计算服务费
     */
    @e_2
    @n_2("customer/getServiceFee")
    Observable<ServiceFeeResultBean> getServiceFee(@i_2("token") String token,
                                                   @x6.c_2("depositAmount") String depositAmount,
                                                   @x6.c_2("depositDay") String depositDay);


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
    @e_2
    @n_2("member/addAddress")
    Observable<BaseBean> addAddress(@i_2("token") String token,
                                    @x6.c_2("name") String name,
                                    @x6.c_2("phone") String phone,
                                    @x6.c_2("provinceName") String provinceName,
                                    @x6.c_2("cityName") String cityName,
                                    @x6.c_2("areaName") String areaName,
                                    @x6.c_2("fullAddress") String fullAddress,
                                    @x6.c_2("id") String id,
                                    @x6.c_2("provinceId") String provinceId,
                                    @x6.c_2("cityId") String cityId,
                                    @x6.c_2("areaId") String areaId);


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
    @e_2
    @n_2("member/addAddress")
    Observable<BaseBean> addAddressBrief(@i_2("token") String token,
                                         @x6.c_2("name") String name,
                                         @x6.c_2("phone") String phone,
                                         @x6.c_2("provinceName") String provinceName,
                                         @x6.c_2("cityName") String cityName,
                                         @x6.c_2("areaName") String areaName,
                                         @x6.c_2("fullAddress") String fullAddress);


    /**
     * 获得用户银行账号列表
     */
    @n_2("bankAccount/getList")
    Observable<UserBankInfoBean> getBankAccounts(@i_2("token") String token);


    /**
     * 获得订单状态各数量(客户)
     */
    @n_2("order/getAllFormCount")
    Observable<DataBean> getAllFormCount(@i_2("token") String token);


    /**
     * 计算手续费
     */
    @e_2
    @n_2("order/calFee")
    Observable<CalFeeResultBean> calculateFee(@i_2("token") String token,
                                              @x6.c_2("depositAmount") String depositAmount,
                                              @x6.c_2("day") String depositDay,
                                              @x6.c_2("type") String type,
                                              @x6.c_2("typeName") String typeName);

    /**
     * 根据服务点计算手续费
     */
    @e_2
    @n_2("order/getFee")
    Observable<CalJicunFeeResultBean> calculateFeeByAddr(@i_2("token") String token,
                                                         @x6.c_2("depositAmount") String depositAmount,
                                                         @x6.c_2("depositDay") String depositDay,
                                                         @x6.c_2("typeName") String typeName,
                                                         @x6.c_2("addrId") String addrId);


    /**
     * 查询数据字典的值
     */
    @e_2
    @n_2("dic/query")
    Observable<DicListBean> queryDictionary(@i_2("token") String token,
                                            @x6.c_2("type") String dicType);


    /**
     * 添加支付宝账号信息
     */
    @e_2
    @n_2("bankAccount/addAlipay")
    Observable<AlipayBean> addAlipayAccount(@i_2("token") String token,
                                            @x6.c_2("code") String account,
                                            @x6.c_2("accountName") String accountName,
                                            @x6.c_2("id") String bankId);


    /**
     * 添加银行账号信息
     */
    @e_2
    @n_2("bankAccount/addBank")
    Observable<BaseBean> addBankAccount(@i_2("token") String token,
                                        @x6.c_2("code") String account,
                                        @x6.c_2("dicId") String dicId,
                                        @x6.c_2("accountName") String accountName,
                                        @x6.c_2("id") String bankId);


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
    @e_2
    @n_2("depositForm/addDepositForm")
    Observable<FormBean> addDepositForm(@i_2("token") String token,
                                        @x6.c_2("provinceName") String provinceName,
                                        @x6.c_2("cityName") String cityName,
                                        @x6.c_2("areaName") String areaName,
                                        @x6.c_2("fullAddress") String fullAddress,
                                        @x6.c_2("productName") String productName,
                                        @x6.c_2("productModel") String productModel,
                                        @x6.c_2("productImei") String productImei,
                                        @x6.c_2("productBrand") String productBrand,
                                        @x6.c_2("productSize") String productSize,
                                        @x6.c_2("productColor") String productColor,
                                        @x6.c_2("productType") String productType,
                                        @x6.c_2("depositDay") String depositDay,
                                        @x6.c_2("depositAmount") String depositAmount,
                                        @x6.c_2("remark") String remark,
                                        @x6.c_2("type") int type
    );


    /**
     * 修改表单
     */
    @e_2
    @n_2("customer/updateForm")
    Observable<SaveFormResultBean> updateForm(@i_2("token") String token,
                                              @x6.c_2("id") String id,
                                              @x6.c_2("depositDay") String depositDay,
                                              @x6.c_2("depositAmount") String depositAmount,
                                              @x6.c_2("productBrand") String productBrand,
                                              @x6.c_2("productImei") String productImei,
                                              @x6.c_2("productColor") String productColor,
                                              @x6.c_2("productSize") String productSize,
                                              @x6.c_2("depositFee") String depositFee,
                                              @x6.c_2("productModel") String productModel,
                                              @x6.c_2("productType") String productType,
                                              @x6.c_2("remark") String remark);


    /**
     * 获得物品大类的信息
     */
    @n_2("servicer/getProductTypes")
    Observable<ProductTypeBean> getProductTypeList(@i_2("token") String token);


    /**
     * 获得订单数量（客服）
     */
    @n_2("servicer/getOrderCount")
    Observable<FormCountBean> getServicerOrderCount(@i_2("token") String token);

    /***
     *
     * @param status 表单状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @e_2
    @n_2("depositForm/getExpressForms")
    Observable<ExpressFormBean> getExpressForms(@i_2("token") String token,
                                                @x6.c_2("type") String status,
                                                @x6.c_2("pageSize") int pageSize,
                                                @x6.c_2("pageNumber") int pageNumber
    );

    /**
     * 获得客户表单详情
     * @param ids 表单id
     */
    @e_2
    @n_2("customer/getCustomerDetail")
    Observable<DispatchOrderBean> getCustomerDetail(@i_2("token") String token,
                                                    @x6.c_2("id") String ids
    );

    /**
     * 根据订单状态和关键词搜索获得订单（客户）
     *
     * @param keyword 关键词
     * @param orderStatus 订单状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @e_2
    @n_2("customer/getMemberOrders")
    Observable<DepositOrderListBean> getCustomerMemberOrders(@i_2("token") String token,
                                                             @x6.c_2("keyword") String keyword,
                                                             @x6.c_2("orderStatus") String orderStatus,
                                                             @x6.c_2("pageSize") int pageSize,
                                                             @x6.c_2("pageNumber") int pageNumber);

    /**寄存订单详情（客户）
     * 根据订单ID获得寄存订单数据
     * @param orderId 订单ID
     */
    @e_2
    @n_2("customer/getMemberOrder")
    Observable<DepositOrderBean> getCustomerMemberOrder(@i_2("token") String token,
                                                        @x6.c_2("orderId") String orderId);

    /**寄存订单详情（客服）
     * 根据订单ID获得寄存订单数据
     * @param orderId 订单ID
     */
    @e_2
    @n_2("servicer/getMemberOrder")
    Observable<DepositOrderBean> getServicerMemberOrder(@i_2("token") String token,
                                                        @x6.c_2("orderId") String orderId);

    /**
     * 获得表单总数（客服）
     */
    @n_2("servicer/getFormCount")
    Observable<FormCountBean> getServicerFormCount(@i_2("token") String token);


    /**
     * 续租提示
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @e_2
    @n_2("pay/isNeedTip")
    Observable<RenewalTipsBean> isRenewalTipNeeded(@i_2("token") String token,
                                                   @x6.c_2("orderId") String orderId,
                                                   @x6.c_2("depositDay") String depositDay);

    /**
     * 根据orderId和depositDay获得续租费用
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @e_2
    @n_2("order/getRenewalFee")
    Observable<RenewalFeeBean> getRenewalFee(@i_2("token") String token,
                                             @x6.c_2("orderId") String orderId,
                                             @x6.c_2("depositDay") String depositDay);

    /**
     * 获得赎回费用
     * @param orderId 订单ID
     */
    @e_2
    @n_2("order/getRedeemFee")
    Observable<RedeemFeeBean> getRedeemFee(@i_2("token") String token,
                                           @x6.c_2("orderId") String orderId);



    /**
     * 发送赎回确认码
     * @param orderId 订单ID
     */
    @e_2
    @n_2("order/sendRedeemCode")
    Observable<RedeemCodeBean> sendRedeemCode(@i_2("token") String token,
                                              @x6.c_2("orderId") String orderId);


    /**
     * 微信续租支付
     *
     * @param orderId 订单ID
     * @param depositDay 延租天数
     */
    @e_2
    @n_2("pay/toWxPay")
    Observable<WxPayInfoBean> payOrderWx(@i_2("token") String token,
                                         @x6.c_2("orderId") String orderId,
                                         @x6.c_2("depositDay") String depositDay);


    /**
     * 支付宝续租支付
     *
     * @param orderId 	订单ID
     * @param depositDay 	延租天数
     */
    @e_2
    @n_2("pay/toAliPay")
    Observable<StringBean> payWithAlipay(@i_2("token") String token,
                                         @x6.c_2("orderId") String orderId,
                                         @x6.c_2("depositDay") String depositDay);


    /**
     * 添加赎回信息
     *
     * @param orderId  	订单ID
     * @param redeemType 赎回方式
     * @param payVoucher 转账凭证
     * @param payType  	支付方式
     */
    @e_2
    @n_2("order/addRedeem")
    Observable<FinishRedeemBean> addRedeem(@i_2("token") String token,
                                           @x6.c_2("orderId") String orderId,
                                           @x6.c_2("redeemType") String redeemType,
                                           @x6.c_2("payVoucher") String payVoucher,
                                           @x6.c_2("payType") String payType);


    /**
     * 添加赎回信息（微信支付）
     *
     * @param orderId  	订单ID
     * @param redeemType 赎回方式
     */
    @e_2
    @n_2("order/addRedeemByWx")
    Observable<WxPayInfoBean> addRedeemByWx(@i_2("token") String token,
                                            @x6.c_2("orderId") String orderId,
                                            @x6.c_2("redeemType") String redeemType
    );

    /**
     * 支付宝会员支付
     */
    @e_2
    @n_2("member/toPay")
    Observable<StringBean> payMember(@i_2("token") String token,
                                     @x6.c_2("type") String type,
                                     @x6.c_2("expensesId") String expensesId);


    /**
     * 微信会员支付
     */
    @e_2
    @n_2("member/toPay")
    Observable<WxPayInfoBean> payMemberWx(@i_2("token") String token,
                                          @x6.c_2("type") String type,
                                          @x6.c_2("expensesId") String expensesId);

    /**
     * 会员认证
     *
     * @param realName 真实姓名
     * @param idCard   身份证号
     */
    @e_2
    @n_2("member/authentication")
    Observable<AuthenticationBean> addMemberInfo(@i_2("token") String token,
                                                 @x6.c_2("realName") String realName,
                                                 @x6.c_2("idCard") String idCard);


    /**
     * 反馈提交
     * 根据类型、标题、说明以及图片进行反馈提交
     * @param type  类型
     * @param title  标题
     * @param remark  说明
     * @param images  图片集
     */
    @e_2
    @n_2("proposal/add")
    Observable<BaseBean> addProposal(@i_2("token") String token,
                                     @x6.c_2("type") String type,
                                     @x6.c_2("title") String title,
                                     @x6.c_2("remark") String remark,
                                     @x6.c_2("images") String images);


    /**
     * 获得我的消息列表
     *
     * @param enable 状态
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @e_2
    @n_2("member/getMessages")
    Observable<MsgListBean> getMessages(@i_2("token") String token,
                                        @x6.c_2("enable") int enable,
                                        @x6.c_2("pageSize") int pageSize,
                                        @x6.c_2("pageNumber") int pageNumber);


    /**
     * 设置为已读消息
     *
     * @param msgId 消息ID
     */
    @e_2
    @n_2("member/setMessageReaded")
    Observable<BaseBean> setMessageRead(@i_2("token") String token,
                                        @x6.c_2("msgId") String msgId);


    /**
     * 根据消息ID获得消息的详情
     *
     * @param id 消息ID
     */
    @e_2
    @n_2("member/getMessage")
    Observable<MessageBean> getMessage(@i_2("token") String token,
                                       @x6.c_2("id") String id);


    /**
     *
     * 获得行业攻略列表
     *
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @e_2
    @n_2("article/getList")
    Observable<StrategyListBean> getArticleList(@i_2("token") String token,
                                                @x6.c_2("pageSize") int pageSize,
                                                @x6.c_2("pageNumber") int pageNumber);


    /**
     *
     * 获得行业攻略的详情
     *
     * @param id 攻略详情ID
     */
    @e_2
    @n_2("article/getDetail")
    Observable<StrategyDetailBean> getArticleDetail(@i_2("token") String token,
                                                    @x6.c_2("id") String id);


    /**
     * 获得会员订单
     *
     * @param pageSize 每页条数
     * @param pageNumber 当前页数
     */
    @e_2
    @n_2("order/getMemberOrders")
    Observable<MemberOderListBean> getMemberOrders(@i_2("token") String token,
                                                   @x6.c_2("pageSize") int pageSize,
                                                   @x6.c_2("pageNumber") int pageNumber);


    /**
     * 获得会员订单详情
     */
    @e_2
    @n_2("order/getMemberOrder")
    Observable<MemberOrderDetailBean> getMemberOrder(@i_2("token") String token,
                                                     @x6.c_2("orderId") String orderId);


    /**
     * 获得客户表单详情（客服）
     *
     * @param id 表单id
     */
    @e_2
    @n_2("servicer/getCustomerDetail")
    Observable<DispatchOrderBean> getServicerCustomerDetail(@i_2("token") String token,
                                                            @x6.c_2("id") String id);


    /**
     * 创建订单（客服）
     */
    @e_2
    @n_2("servicer/createOrder")
    Observable<CreateOrderResultBean> createOrder(@i_2("token") String token,
                                                  @x6.c_2("id") String id,
                                                  @x6.c_2("provinceName") String provinceName,
                                                  @x6.c_2("cityName") String cityName,
                                                  @x6.c_2("areaName") String areaName,
                                                  @x6.c_2("fullAddress") String fullAddress,
                                                  @x6.c_2("productModel") String productModel,
                                                  @x6.c_2("productImei") String productImei,
                                                  @x6.c_2("productBrand") String productBrand,
                                                  @x6.c_2("productSize") String productSize,
                                                  @x6.c_2("productColor") String productColor,
                                                  @x6.c_2("depositDay") String depositDay,
                                                  @x6.c_2("productType") String productType,
                                                  @x6.c_2("depositAmount") String depositAmount,
                                                  @x6.c_2("remark") String remark,
                                                  @x6.c_2("depositFee") String depositFee,

                                                  @x6.c_2("memberPhone") String memberPhone,
                                                  @x6.c_2("orderRemark") String orderRemark,
                                                  @x6.c_2("transName") String transName,
                                                  @x6.c_2("identity") String identity,
                                                  @x6.c_2("instName") String instName,
                                                  @x6.c_2("payType") String payType,
                                                  @x6.c_2("redeemType") String redeemType);


    /**
     * 保存表单信息
     */
    @e_2
    @n_2("servicer/saveFormInfo")
    Observable<SaveFormResultBean> saveFormInfo(@i_2("token") String token,
                                                @x6.c_2("id") String id,
                                                @x6.c_2("productModel") String productModel,
                                                @x6.c_2("productImei") String productImei,
                                                @x6.c_2("productBrand") String productBrand,
                                                @x6.c_2("productSize") String productSize,
                                                @x6.c_2("productColor") String productColor,
                                                @x6.c_2("depositDay") String depositDay,
                                                @x6.c_2("productType") String productType,
                                                @x6.c_2("depositAmount") String depositAmount,
                                                @x6.c_2("depositFee") String depositFee,
                                                @x6.c_2("remark") String remark,
                                                @x6.c_2("provinceName") String provinceName,
                                                @x6.c_2("cityName") String cityName,
                                                @x6.c_2("areaName") String areaName,
                                                @x6.c_2("fullAddress") String fullAddress);


    /**
     * 获得打印机地址
     */
    @n_2("servicer/getPrinterAddr")
    Observable<PrintAddressBean> getPrintAddress(@i_2("token") String token);


    /**
     * 服务器端更新打印记录
     *
     * @param id 订单ID
     */
    @e_2
    @n_2("servicer/updateRecordPrint")
    Observable<BaseBean> updateRecordPrint(@i_2("token") String token,
                                           @x6.c_2("id") String id);


    /**
     * 根据手机号码获得客户信息
     */
    @e_2
    @n_2("servicer/getMemberInfo")
    Observable<MemberInfoBean> getMemberInfo(@i_2("token") String token,
                                             @x6.c_2("memberPhone") String memberPhone);


    /**
     * 删除账号的原因列表
     */
    @n_2("member/getDelRemark")
    Observable<DelAccountReasonListBean> getDeleteAccountReasons(@i_2("token") String token);


    /**
     * 删除账号
     */
    @e_2
    @n_2("member/delAccount")
    Observable<BaseBean> deleteAccount(@i_2("token") String token,
                                       @x6.c_2("code") String code,
                                       @x6.c_2("remark") String info);


    /**
     * 根据订单ID获得授权书URL
     */
    @e_2
    @n_2("servicer/getVerifyUrl")
    Observable<StringBean> getServicerVerifyUrl(@i_2("token") String token,
                                                @x6.c_2("orderId") String orderId);


    /**
     * 获得授权书URL
     */
    @n_2("fadada/getVerifyUrl")
    Observable<StringBean> getVerifyUrl(@i_2("token") String token);


    /**
     * 根据订单ID发起合同签署
     */
    @e_2
    @n_2("fadada/extsign")
    Observable<StringBean> extSign(@i_2("token") String token,
                                   @x6.c_2("orderId") String orderId);


    /**
     * Lists areas for the given "parentId". The parent is passed as a String, so the caller must
     * supply it in text form, as it would be sent.
     */
    @e_2
    @n_2("area/getList")
    Observable<AreaListBean> getAreaList(@i_2("token") String token,
                                         @x6.c_2("parentId") String parentId);


    /**
     * Only the token is sent, so there is nothing the caller can filter on. This sits under
     * "reward/" together with getShareAddr and withdrawReward.
     */
    @n_2("reward/getRewardData")
    Observable<RewardBean> getRewardData(@i_2("token") String token);


    /**
     * Only the token is sent. No member id or phone key is passed, so nothing besides the token
     * identifies whose adviser is asked for.
     */
    @n_2("member/getMemberAdviser")
    Observable<MemberAdviserBean> getMemberAdviser(@i_2("token") String token);


    /**
     * 修改寄存表单（客户）
     */
    @e_2
    @n_2("customer/updateDepositForm")
    Observable<UpdateDepositFormBean> updateDepositForm(@i_2("token") String token,
                                                        @x6.c_2("productType") String productType,
                                                        @x6.c_2("productBrand") String productBrand,
                                                        @x6.c_2("productModel") String productModel,
                                                        @x6.c_2("productImei") String productImei,
                                                        @x6.c_2("productColor") String productColor,
                                                        @x6.c_2("productSize") String productSize,
                                                        @x6.c_2("depositAmount") String depositAmount,
                                                        @x6.c_2("depositFee") String depositFee,
                                                        @x6.c_2("depositDay") String depositDay,
                                                        @x6.c_2("type") String type,
                                                        @x6.c_2("businessId") String businessId,
                                                        @x6.c_2("remark") String remark,
                                                        @x6.c_2("id") String id);


    /**
     * 根据访问令牌获得手机号码
     */
    @e_2
    @n_2("getMobile")
    Observable<DataBean> getMobile(@x6.c_2("accessToken") String accessToken);


    /**
     * 根据省市区ID获得客服列表
     */
    @e_2
    @n_2("customer/getServicers")
    Observable<ClerkListBean> getServicers(@i_2("token") String token,
                                           @x6.c_2("provinceId") String provinceId,
                                           @x6.c_2("cityId") String cityId,
                                           @x6.c_2("areaId") String areaId);


    /**
     * Takes the token alone, like getRewardData under the same "reward/" prefix. The reply is a
     * ShareAddrBean.
     */
    @n_2("reward/getShareAddr")
    Observable<ShareAddrBean> getShareAddr(@i_2("token") String token);


    /**
     * 请求地址由调用方完整传入
     */
    @x6.f_2
    Observable<SkuCateBean> getSkuCategories(@v_2 String url,
                                             @s_2("cateGoryId") int categoryId);


    /**
     * Sends the new status under "status" as a String. The reply has the same CustomerStatusBean
     * type that getCustomerStatus returns, so both results can go through the same handling.
     */
    @e_2
    @n_2("customer/updateStatus")
    Observable<CustomerStatusBean> updateCustomerStatus(@i_2("token") String token,
                                                        @x6.c_2("status") String status);


    /**
     * Paged with int pageSize and pageNumber, which are always sent. There is no keyword or status
     * key here, unlike getCustomerMemberForms.
     */
    @e_2
    @n_2("depositForm/getAliMemberForms")
    Observable<DispatchOrderListBean> getAliMemberForms(@i_2("token") String token,
                                                        @x6.c_2("pageSize") int pageSize,
                                                        @x6.c_2("pageNumber") int pageNumber);


    /**
     * 搜索品牌，请求地址由调用方完整传入
     */
    @e_2
    @n_2
    Observable<BrandSearchResultBean> searchBrands(@v_2 String url,
                                                   @x6.c_2("content") String content,
                                                   @x6.c_2("pageNo") int pageNo,
                                                   @x6.c_2("pageSize") int pageSize);


    /**
     * The path begins with a capital "Settlement", as do the other settlement calls. The path is a
     * literal string, so keep the case as written. "keyword" and "status" are separate Strings,
     * and either one can be passed on its own.
     */
    @e_2
    @n_2("Settlement/getSettlementOrders")
    Observable<SettleOrderListBean> getSettlementOrders(@i_2("token") String token,
                                                        @x6.c_2("keyword") String keyword,
                                                        @x6.c_2("status") String status,
                                                        @x6.c_2("pageSize") int pageSize,
                                                        @x6.c_2("pageNumber") int pageNumber);


    /**
     * Only the token is sent. No amount or account key is passed, so this call cannot say how much
     * to withdraw or where it goes. The reply is a plain BaseBean.
     */
    @n_2("reward/withdrawal")
    Observable<BaseBean> withdrawReward(@i_2("token") String token);


    /**
     * 获得品牌列表，请求地址由调用方完整传入
     */
    @x6.f_2
    Observable<BrandBean> getBrands(@v_2 String url,
                                    @s_2("cateType") int cateType,
                                    @s_2("page") int page,
                                    @s_2("pageSize") int pageSize);


    /**
     * Lists the remarks of one order by "orderId". addRemark writes to the sibling path
     * "order/remark/add" and uses the same orderId key.
     */
    @e_2
    @n_2("order/remark/getList")
    Observable<ReMarkListBean> getRemarkList(@i_2("token") String token,
                                             @x6.c_2("orderId") String orderId);


    /**
     * Settles one order. "img" is sent as a String, not as a MultipartBody.Part the way
     * uploadImage sends a file. Any image must therefore be referenced as text before this call.
     * "settlementType" is a free String as well.
     */
    @e_2
    @n_2("Settlement/settlementOrder")
    Observable<BaseBean> settleOrder(@i_2("token") String token,
                                     @x6.c_2("orderId") String orderId,
                                     @x6.c_2("img") String img,
                                     @x6.c_2("settlementType") String settlementType);


    /**
     * Reads the status that updateCustomerStatus writes. Both return CustomerStatusBean.
     */
    @n_2("customer/getStatus")
    Observable<CustomerStatusBean> getCustomerStatus(@i_2("token") String token);


    /**
     * Adds a remark to an order. "type" is a free String here. The same key carries other meanings
     * in other calls, such as login's int type and calculateFee's type, so values are not
     * interchangeable between them.
     */
    @e_2
    @n_2("order/remark/add")
    Observable<BaseBean> addRemark(@i_2("token") String token,
                                   @x6.c_2("orderId") String orderId,
                                   @x6.c_2("remark") String remark,
                                   @x6.c_2("type") String type);


    /**
     * Has the same keys and result type as getOrderContracts, with only the path differing. One
     * paging and list handler can therefore serve both.
     */
    @e_2
    @n_2("fadada/getRenewalContracts")
    Observable<ContractListBean> getRenewalContracts(@i_2("token") String token,
                                                     @x6.c_2("pageSize") int pageSize,
                                                     @x6.c_2("pageNumber") int pageNumber);


    /**
     * 计算品牌分类费用，请求地址由调用方完整传入
     */
    @e_2
    @n_2
    Observable<CalBrandCateFeeBean> calculateBrandCateFee(@v_2 String url,
                                                          @x6.c_2("InsuredServiceCalcPriceRequest") String calcPriceRequest,
                                                          @x6.c_2("InsuredServiceGetSkuSpecRequest") String skuSpecRequest);


    /**
     * The order-contract counterpart of getRenewalContracts under the "fadada/" prefix. Its paging
     * keys and ContractListBean result are the same.
     */
    @e_2
    @n_2("fadada/getOrderContracts")
    Observable<ContractListBean> getOrderContracts(@i_2("token") String token,
                                                   @x6.c_2("pageSize") int pageSize,
                                                   @x6.c_2("pageNumber") int pageNumber);


    /**
     * 获得价格走势，请求地址由调用方完整传入
     */
    @e_2
    @n_2
    Observable<PriceTreandBean> getPriceTrend(@v_2 String url,
                                              @x6.c_2("price") int price);


    /**
     * The servicer counterpart of getCustomerMemberOrders. It has the same keys and the same
     * DepositOrderListBean result, but the path starts with "servicer/" instead of "customer/".
     */
    @e_2
    @n_2("servicer/getMemberOrders")
    Observable<DepositOrderListBean> getServicerMemberOrders(@i_2("token") String token,
                                                             @x6.c_2("keyword") String keyword,
                                                             @x6.c_2("orderStatus") String orderStatus,
                                                             @x6.c_2("pageSize") int pageSize,
                                                             @x6.c_2("pageNumber") int pageNumber);


    /**
     * 获得品牌下的分类，请求地址由调用方完整传入
     */
    @x6.f_2
    Observable<BrandCateBean> getBrandCategories(@v_2 String url,
                                                 @s_2("brandId") int brandId,
                                                 @s_2("page") int page,
                                                 @s_2("pageSize") int pageSize);


    /**
     * Attaches a courier number and a courier company to the form given by "id". Both are free
     * text, and nothing here checks them.
     */
    @e_2
    @n_2("depositForm/addExpressNo")
    Observable<BaseBean> addExpressNo(@i_2("token") String token,
                                      @x6.c_2("expressNo") String expressNo,
                                      @x6.c_2("expressCompany") String expressCompany,
                                      @x6.c_2("id") String id);


    /**
     * "type" selects which banners are returned. It is sent as a String, not an int.
     */
    @e_2
    @n_2("banner/list")
    Observable<BannerBean> getBanners(@i_2("token") String token,
                                      @x6.c_2("type") String type);


    /**
     * Counts settlement orders filtered by "settlementStatus". getSettlementOrders filters with
     * the key "status" instead, so the key names must not be swapped even if the values are of the
     * same kind.
     */
    @e_2
    @n_2("Settlement/getSettlementCount")
    Observable<SettleCountBean> getSettlementCount(@i_2("token") String token,
                                                   @x6.c_2("settlementStatus") String settlementStatus);


    /**
     * Customer-side form list with both a "keyword" and a "status" filter. It returns the same
     * DispatchOrderListBean as getServicerMemberForms and getAliMemberForms.
     */
    @e_2
    @n_2("customer/getMemberForms")
    Observable<DispatchOrderListBean> getCustomerMemberForms(@i_2("token") String token,
                                                             @x6.c_2("keyword") String keyword,
                                                             @x6.c_2("status") String status,
                                                             @x6.c_2("pageSize") int pageSize,
                                                             @x6.c_2("pageNumber") int pageNumber);


    /**
     * The servicer version has no "status" key, unlike getCustomerMemberForms. A status filter
     * cannot be passed here.
     */
    @e_2
    @n_2("servicer/getMemberForms")
    Observable<DispatchOrderListBean> getServicerMemberForms(@i_2("token") String token,
                                                             @x6.c_2("keyword") String keyword,
                                                             @x6.c_2("pageSize") int pageSize,
                                                             @x6.c_2("pageNumber") int pageNumber);


    /**
     * Returns a single AddrInfoBean, not the AddrInfoListBean that getPlatformAddresses returns.
     * Only the token is sent.
     */
    @n_2("servicer/getBindAddr")
    Observable<AddrInfoBean> getBindAddress(@i_2("token") String token);


    /**
     * Detail of one settlement order by "orderId". The matching list is getSettlementOrders, and
     * the "Settlement" path prefix is capitalised like its siblings.
     */
    @e_2
    @n_2("Settlement/getSettlementOrderDetail")
    Observable<SettleDetailBean> getSettlementOrderDetail(@i_2("token") String token,
                                                          @x6.c_2("orderId") String orderId);


}
