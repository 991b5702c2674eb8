package pay;

import android.app.Activity;

import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.WxPayInfoBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat open SDK: pay() sends a PayReq built from the back-end's prepay data,
 * WeChat answers through wxapi.WXPayEntryActivity, which hands the answer's errCode to onResult,
 * and the pending PayCallback hears 0 as success, -2 as cancel and anything else as failure.
 * Callers check that WeChat is installed first.
 */
public class WxPayManager {

    private static WxPayManager instance;

    private PayCallback pending;

    public static synchronized WxPayManager getInstance() {
        if (instance == null) {
            instance = new WxPayManager();
        }
        return instance;
    }

    public void pay(Activity activity, WxPayInfoBean info, PayCallback callback) {
        WxPayInfoBean.DataBean data = info == null ? null : info.getData();
        if (data == null) {
            callback.onFailure();
            return;
        }
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, YabeiApp.appId);
        api.registerApp(YabeiApp.appId);
        pending = callback;
        if (!api.sendReq(req)) {
            pending = null;
            callback.onFailure();
        }
    }

    /** WeChat's answer (BaseResp.errCode) to the payment sent last. */
    public void onResult(int errCode) {
        PayCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
    }
}
