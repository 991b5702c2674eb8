package api;

import android.os.Handler;
import android.os.Looper;

import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.InsuredServiceCalcPriceRequestBean;
import com.elvino.jiumao.bean.InsuredServiceGetSkuSpecRequestBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import callback.Action;
import config.AppSettings;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's way to its back-end: each method sends one ApiService request and delivers the reply
 * bean to the subscriber's onNext on the main thread, whatever its code (callers check it); a
 * transport failure reaches onError. The token is kept here and sent with every call that needs
 * it. A reply with code "401" (token missing or expired) also calls the sign-in hook set with
 * setAuthCallback, on the main thread. The valuation calls go to the valuation service's base URL.
 */
public class ApiClient {

    /** Page size of the lists whose callers pass none. */
    private static final int PAGE_SIZE = 10;

    /** bizType of sendMsg for a verification code. */
    private static final int SMS_BIZ_TYPE = 1;

    /** Dictionary type of the courier companies. */
    private static final String DIC_EXPRESS_COMPANY = "express_company";

    private static final String CODE_AUTH = "401";

    private static ApiClient instance;

    private final Gson gson = new Gson();

    private String baseUrl;

    private ApiService service;

    private String token;

    private Action<Object> authCallback;

    private ApiClient() {
        token = AppSettings.getInstance().getToken();
    }

    /** The one client; its service is rebuilt when the configured API URL has changed. */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        String url = AppSettings.getInstance().getApiUrl();
        if (!url.equals(instance.baseUrl)) {
            instance.service = instance.createService(url);
            instance.baseUrl = url;
        }
        return instance;
    }

    private ApiService createService(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(this::checkAuth)
                .build();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Looks at each reply's code; "401" calls, on the main thread, the sign-in hook that was set
     * when the request was sent.
     */
    private Response checkAuth(Interceptor.Chain chain) throws IOException {
        final Action<Object> callback = authCallback;
        Response response = chain.proceed(chain.request());
        String body = response.peekBody(64 * 1024).string();
        BaseBean reply = null;
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                reply = gson.fromJson(json, BaseBean.class);
            }
        } catch (RuntimeException notJson) {
            // Not a JSON object: not a reply with a code.
        }
        if (reply != null && CODE_AUTH.equals(reply.getCode())) {
            final BaseBean authReply = reply;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.call(authReply);
                }
            });
        }
        return response;
    }

    private Subscription call(Observable<?> request, Subscriber<Object> subscriber) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private String valuationUrl(String path) {
        return AppSettings.getInstance().getValuationUrl() + path;
    }

    /** Keeps the token for the following calls. */
    public void setToken(String token) {
        this.token = token;
    }

    /** Keeps the token and stores it in AppSettings ("" signs out). */
    public void saveToken(String token) {
        setToken(token);
        AppSettings.getInstance().setToken(token);
    }

    /** The sign-in hook: called with the reply when the back-end answers code "401". */
    public void setAuthCallback(Action<Object> callback) {
        this.authCallback = callback;
    }

    // ---- account ----

    public Subscription getSmsCode(String phone, Subscriber<Object> subscriber) {
        return call(service.sendSmsCode(phone, SMS_BIZ_TYPE), subscriber);
    }

    public Subscription verifyLoginToken(String accessToken, Subscriber<Object> subscriber) {
        return call(service.getMobile(accessToken), subscriber);
    }

    public Subscription oneKeyLogin(String account, String popularize, String jID, Subscriber<Object> subscriber) {
        return call(service.autoLogin(account, popularize, jID), subscriber);
    }

    public Subscription authenticate(String realName, String idCard, Subscriber<Object> subscriber) {
        return call(service.addMemberInfo(token, realName, idCard), subscriber);
    }

    public Subscription getAddress(Subscriber<Object> subscriber) {
        return call(service.getAddress(token), subscriber);
    }

    public Subscription getUserBankInfo(Subscriber<Object> subscriber) {
        return call(service.getBankAccounts(token), subscriber);
    }

    public Subscription getMemberAdviser(Subscriber<Object> subscriber) {
        return call(service.getMemberAdviser(token), subscriber);
    }

    /** enable 0 asks for unread messages, 1 for read ones. */
    public Subscription getMessageList(int pageNumber, boolean read, int pageSize, Subscriber<Object> subscriber) {
        return call(service.getMessages(token, read ? 1 : 0, pageSize, pageNumber), subscriber);
    }

    // ---- areas and dictionary ----

    /** parentId "" lists the provinces. */
    public Subscription getAreaList(String parentId, Subscriber<Object> subscriber) {
        return call(service.getAreaList(token, parentId), subscriber);
    }

    public Subscription getCompanyDic(Subscriber<Object> subscriber) {
        return call(service.queryDictionary(token, DIC_EXPRESS_COMPANY), subscriber);
    }

    // ---- the customer's orders and forms ----

    public Subscription getOrderList(int page, Subscriber<Object> subscriber) {
        return call(service.getMemberOrders(token, PAGE_SIZE, page), subscriber);
    }

    public Subscription getRedeemFee(String orderId, Subscriber<Object> subscriber) {
        return call(service.getRedeemFee(token, orderId), subscriber);
    }

    public Subscription getWxPayInfo(String orderId, String redeemType, Subscriber<Object> subscriber) {
        return call(service.addRedeemByWx(token, orderId, redeemType), subscriber);
    }

    public Subscription getFormList(int page, int pageSize, Subscriber<Object> subscriber) {
        return call(service.getAliMemberForms(token, pageSize, page), subscriber);
    }

    public Subscription addExpress(String expressNo, String company, String formId, Subscriber<Object> subscriber) {
        return call(service.addExpressNo(token, expressNo, company, formId), subscriber);
    }

    // ---- orders seen by the clerk ("S") ----

    public Subscription getDepositOrder(String orderId, Subscriber<Object> subscriber) {
        return call(service.getServicerMemberOrder(token, orderId), subscriber);
    }

    public Subscription getDepositOrderList(String keyword, String status, int page, Subscriber<Object> subscriber) {
        return call(service.getServicerMemberOrders(token, keyword, status, PAGE_SIZE, page), subscriber);
    }

    public Subscription getDispatchOrderList(String keyword, int page, Subscriber<Object> subscriber) {
        return call(service.getServicerMemberForms(token, keyword, PAGE_SIZE, page), subscriber);
    }

    public Subscription getDispatchCount(Subscriber<Object> subscriber) {
        return call(service.getServicerFormCount(token), subscriber);
    }

    public Subscription getDepositCount(Subscriber<Object> subscriber) {
        return call(service.getServicerOrderCount(token), subscriber);
    }

    public Subscription getPrintAddress(Subscriber<Object> subscriber) {
        return call(service.getPrintAddress(token), subscriber);
    }

    public Subscription recordPrint(String depositId, Subscriber<Object> subscriber) {
        return call(service.updateRecordPrint(token, depositId), subscriber);
    }

    public Subscription getIdentityAuthUrl(String orderId, Subscriber<Object> subscriber) {
        return call(service.getServicerVerifyUrl(token, orderId), subscriber);
    }

    public Subscription getContractSignUrl(String orderId, Subscriber<Object> subscriber) {
        return call(service.extSign(token, orderId), subscriber);
    }

    public Subscription getOrderRemarks(String orderId, Subscriber<Object> subscriber) {
        return call(service.getRemarkList(token, orderId), subscriber);
    }

    public Subscription addOrderRemark(String orderId, String type, String remark, Subscriber<Object> subscriber) {
        return call(service.addRemark(token, orderId, remark, type), subscriber);
    }

    public Subscription sendReturnCode(String orderId, Subscriber<Object> subscriber) {
        return call(service.sendRedeemCode(token, orderId), subscriber);
    }

    // ---- settlements ----

    public Subscription getSettleCount(Subscriber<Object> subscriber) {
        return call(service.getSettlementCount(token, ""), subscriber);
    }

    public Subscription getSettleOrderList(String keyword, String status, int page, Subscriber<Object> subscriber) {
        return call(service.getSettlementOrders(token, keyword, status, PAGE_SIZE, page), subscriber);
    }

    // ---- customers' orders and forms, seen by the service role ("C") ----

    public Subscription getRecoveryOrder(String orderId, Subscriber<Object> subscriber) {
        return call(service.getCustomerMemberOrder(token, orderId), subscriber);
    }

    public Subscription getDepositOrders(String keyword, String status, int page, Subscriber<Object> subscriber) {
        return call(service.getCustomerMemberOrders(token, keyword, status, PAGE_SIZE, page), subscriber);
    }

    public Subscription getFormList(String keyword, String status, int page, Subscriber<Object> subscriber) {
        return call(service.getCustomerMemberForms(token, keyword, status, PAGE_SIZE, page), subscriber);
    }

    // ---- valuation service ----

    /** type 0 phones, 1 tablets. */
    public Subscription getBrandByPage(int type, Subscriber<Object> subscriber) {
        return call(service.getBrands(valuationUrl("brands"), type, 1, PAGE_SIZE), subscriber);
    }

    public Subscription getBrandCates(int brandId, Subscriber<Object> subscriber) {
        return call(service.getBrandCategories(valuationUrl("brandCates"), brandId, 1, PAGE_SIZE), subscriber);
    }

    public Subscription calcPrice(InsuredServiceCalcPriceRequestBean calcPriceRequest,
                                  InsuredServiceGetSkuSpecRequestBean skuSpecRequest, Subscriber<Object> subscriber) {
        return call(service.calculateBrandCateFee(valuationUrl("price"),
                gson.toJson(calcPriceRequest), gson.toJson(skuSpecRequest)), subscriber);
    }

    public Subscription getPriceTrend(int price, Subscriber<Object> subscriber) {
        return call(service.getPriceTrend(valuationUrl("priceTrend"), price), subscriber);
    }

    // ---- sign-in ----

    /** login's type: account and password. */
    public static final int LOGIN_PASSWORD = 1;

    /** login's type: phone and SMS code. */
    public static final int LOGIN_SMS_CODE = 2;

    /** type: LOGIN_PASSWORD (password holds the password) or LOGIN_SMS_CODE (the SMS code). */
    public Subscription login(String account, String password, int type, String popularize, String jID,
                              Subscriber<Object> subscriber) {
        return call(service.login(account, password, type, popularize, jID), subscriber);
    }

    // ---- valuation ----

    public Subscription getSkuCategories(int categoryId, Subscriber<Object> subscriber) {
        return call(service.getSkuCategories(valuationUrl("skuCategories"), categoryId), subscriber);
    }

    /** Models whose model or brand name holds the content; page is 1-based. */
    public Subscription searchBrands(String content, int page, Subscriber<Object> subscriber) {
        return call(service.searchBrands(valuationUrl("searchBrands"), content, page, PAGE_SIZE), subscriber);
    }

    /** Sends a deposit application with the form's values; type is the form's kind (1 a deposit). */
    public Subscription addDepositForm(com.elvino.jiumao.bean.common.UserFormBean form, int type, Subscriber<Object> subscriber) {
        return call(service.addDepositForm(token, form.getProvinceName(), form.getCityName(), form.getAreaName(),
                form.getFullAddress(), form.getProductName(), form.getProductModel(), form.getProductImei(),
                form.getProductBrand(), form.getProductSize(), form.getProductColor(), form.getProductType(),
                form.getDepositDay(), form.getDepositAmount(), form.getRemark(), type), subscriber);
    }

    // ---- orders ----

    public Subscription getMemberOrder(String orderId, Subscriber<Object> subscriber) {
        return call(service.getMemberOrder(token, orderId), subscriber);
    }

    public Subscription getRenewalFee(String orderId, String depositDay, Subscriber<Object> subscriber) {
        return call(service.getRenewalFee(token, orderId, depositDay), subscriber);
    }

    public Subscription getRenewalTips(String orderId, String depositDay, Subscriber<Object> subscriber) {
        return call(service.isRenewalTipNeeded(token, orderId, depositDay), subscriber);
    }

    public Subscription payRenewalByWx(String orderId, String depositDay, Subscriber<Object> subscriber) {
        return call(service.payOrderWx(token, orderId, depositDay), subscriber);
    }

    public Subscription payRenewalByAli(String orderId, String depositDay, Subscriber<Object> subscriber) {
        return call(service.payWithAlipay(token, orderId, depositDay), subscriber);
    }

    /** A new address (no id) with the ids of its province, city and county. */
    public Subscription addAddress(String name, String phone, String provinceName, String cityName, String areaName,
                                   String fullAddress, String provinceId, String cityId, String areaId,
                                   Subscriber<Object> subscriber) {
        return call(service.addAddress(token, name, phone, provinceName, cityName, areaName, fullAddress, "",
                provinceId, cityId, areaId), subscriber);
    }

    /** Uploads an image file under the namespace; the reply's data is its URL. */
    public Subscription uploadImage(String namespace, String fileName, byte[] image, Subscriber<Object> subscriber) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("image/*"), image));
        return call(service.uploadImage(token, namespace, part), subscriber);
    }

    public Subscription addRedeem(String orderId, String redeemType, String payVoucher, String payType,
                                  Subscriber<Object> subscriber) {
        return call(service.addRedeem(token, orderId, redeemType, payVoucher, payType), subscriber);
    }

    // ---- home page ----

    /** banner/list type of the home page; member/toPay types of Alipay and WeChat (PayDialog's). */
    private static final String BANNER_TYPE_HOME = "1";
    private static final String PAY_TYPE_ALIPAY = "1";
    private static final String PAY_TYPE_WX = "2";

    /** Banners of the home page's carousel (type "1"). */
    public Subscription getBanners(Subscriber<Object> subscriber) {
        return call(service.getBanners(token, BANNER_TYPE_HOME), subscriber);
    }

    public Subscription getArticleList(int page, Subscriber<Object> subscriber) {
        return call(service.getArticleList(token, PAGE_SIZE, page), subscriber);
    }

    public Subscription getArticleDetail(String id, Subscriber<Object> subscriber) {
        return call(service.getArticleDetail(token, id), subscriber);
    }

    public Subscription getMessage(String id, Subscriber<Object> subscriber) {
        return call(service.getMessage(token, id), subscriber);
    }

    public Subscription setMessageRead(String id, Subscriber<Object> subscriber) {
        return call(service.setMessageRead(token, id), subscriber);
    }

    /** Pays an expense by Alipay: the reply (StringBean) holds the address of the payment page. */
    public Subscription payMember(String expensesId, Subscriber<Object> subscriber) {
        return call(service.payMember(token, PAY_TYPE_ALIPAY, expensesId), subscriber);
    }

    /** Pays an expense by WeChat: the reply (WxPayInfoBean) holds the prepay data. */
    public Subscription payMemberWx(String expensesId, Subscriber<Object> subscriber) {
        return call(service.payMemberWx(token, PAY_TYPE_WX, expensesId), subscriber);
    }

    /** id "" adds an Alipay account; a row's id edits that row. */
    public Subscription addAlipay(String account, String accountName, String id, Subscriber<Object> subscriber) {
        return call(service.addAlipayAccount(token, account, accountName, id), subscriber);
    }

    /** dicId: the bank (getBankDic); id "" adds a card, a row's id edits that row. */
    public Subscription addBankCard(String account, String dicId, String accountName, String id,
                                    Subscriber<Object> subscriber) {
        return call(service.addBankAccount(token, account, dicId, accountName, id), subscriber);
    }

    public Subscription getBankDic(Subscriber<Object> subscriber) {
        return call(service.queryDictionary(token, "bank"), subscriber);
    }

    // ---- mine page ----
    /** type "" lists all the member's parcels, "1" those mailed to the store. */
    public Subscription getExpressForms(String type, int page, Subscriber<Object> subscriber) {
        return call(service.getExpressForms(token, type, PAGE_SIZE, page), subscriber);
    }

    public Subscription getOrderContracts(int page, Subscriber<Object> subscriber) {
        return call(service.getOrderContracts(token, PAGE_SIZE, page), subscriber);
    }

    // ---- clerk ----

    public Subscription getMemberInfo(String memberPhone, Subscriber<Object> subscriber) {
        return call(service.getMemberInfo(token, memberPhone), subscriber);
    }

    /** The service fee of a deposit of the amount for the days; type and typeName: the product type. */
    public Subscription calculateFee(String depositAmount, String depositDay, String type, String typeName,
                                     Subscriber<Object> subscriber) {
        return call(service.calculateFee(token, depositAmount, depositDay, type, typeName), subscriber);
    }

    /** A new order from the form (its id: the dispatch form it comes from, "" for none) for the member with the phone. */
    public Subscription createOrder(ServicerFormBean form, String memberPhone, String orderRemark, String payType,
                                    String redeemType, Subscriber<Object> subscriber) {
        return call(service.createOrder(token, form.getId(), form.getProvinceName(), form.getCityName(),
                form.getAreaName(), form.getFullAddress(), form.getProductModel(), form.getProductImei(),
                form.getProductBrand(), form.getProductSize(), form.getProductColor(), form.getDepositDay(),
                form.getProductType(), form.getDepositAmount(), form.getRemark(), form.getDepositFee(), memberPhone,
                orderRemark, "", "", "", payType, redeemType), subscriber);
    }

    /** The clerk's dispatch form with the id. */
    public Subscription getDispatchOrderDetail(String id, Subscriber<Object> subscriber) {
        return call(service.getServicerCustomerDetail(token, id), subscriber);
    }

    /** Saves the dispatch form's fields under its id. */
    public Subscription saveFormInfo(ServicerFormBean form, Subscriber<Object> subscriber) {
        return call(service.saveFormInfo(token, form.getId(), form.getProductModel(), form.getProductImei(),
                form.getProductBrand(), form.getProductSize(), form.getProductColor(), form.getDepositDay(),
                form.getProductType(), form.getDepositAmount(), form.getDepositFee(), form.getRemark(),
                form.getProvinceName(), form.getCityName(), form.getAreaName(), form.getFullAddress()), subscriber);
    }

    public Subscription getSettleDetail(String orderId, Subscriber<Object> subscriber) {
        return call(service.getSettlementOrderDetail(token, orderId), subscriber);
    }

    /** img: the uploaded voucher's URL. */
    public Subscription settleOrder(String orderId, String img, String settlementType, Subscriber<Object> subscriber) {
        return call(service.settleOrder(token, orderId, img, settlementType), subscriber);
    }

    /** A customer's form, as the service role sees it. */
    public Subscription getCustomerDetail(String id, Subscriber<Object> subscriber) {
        return call(service.getCustomerDetail(token, id), subscriber);
    }

    /** The clerks of an area. */
    public Subscription getServicers(String provinceId, String cityId, String areaId, Subscriber<Object> subscriber) {
        return call(service.getServicers(token, provinceId, cityId, areaId), subscriber);
    }

    /** Saves the form's fields and gives it to the clerk businessId. */
    public Subscription updateDepositForm(ServicerFormBean form, String businessId, Subscriber<Object> subscriber) {
        return call(service.updateDepositForm(token, form.getProductType(), form.getProductBrand(),
                form.getProductModel(), form.getProductImei(), form.getProductColor(), form.getProductSize(),
                form.getDepositAmount(), form.getDepositFee(), form.getDepositDay(), form.getType(), businessId,
                form.getRemark(), form.getId()), subscriber);
    }

    // ---- service role ----

    /** The service user's on-duty status: the reply's data is "1" on duty, "0" off duty. */
    public Subscription getCustomerStatus(Subscriber<Object> subscriber) {
        return call(service.getCustomerStatus(token), subscriber);
    }

    /** status "1" on duty, "0" off duty; the reply's data is the status now stored. */
    public Subscription updateCustomerStatus(String status, Subscriber<Object> subscriber) {
        return call(service.updateCustomerStatus(token, status), subscriber);
    }

    /** Saves the customer's form with the id with the form's values; the form holds no fee, so none is sent. */
    public Subscription updateForm(String id, com.elvino.jiumao.bean.common.UserFormBean form, Subscriber<Object> subscriber) {
        return call(service.updateForm(token, id, form.getDepositDay(), form.getDepositAmount(), form.getProductBrand(),
                form.getProductImei(), form.getProductColor(), form.getProductSize(), "", form.getProductModel(),
                form.getProductType(), form.getRemark()), subscriber);
    }
}
