/*
 * Handles the "sendOpenReq" JS API call from a mini program. It reads an integer "type" and builds
 * an OpenSDK request for login, payment, launching another mini program, sharing a message,
 * subscribing to a template message or opening a customer-service chat. Each branch either calls
 * back at once with a "fail:internal error ..." result when arguments are missing or invalid, or
 * sends the request through OpenSDKApiClient and answers the JS callback from the response
 * handler. The field appActiveStatusForOpenSdkQueue is set to 1 when a request starts and to 2 in
 * handlers. A lifecycle listener added on the first invoke checks it on resume and, if it is still
 * 1, posts an app-active message through AppMsgManager before resetting it to 0.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.tencent.luggage.opensdk.OpenSDKApiClient
import com.tencent.luggage.wxa.SaaA.api.SaaAApiImpl
import com.tencent.luggage.wxa.SaaA.utils.AppMsgManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.plugin.appbrand.AppBrandLifeCycle
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.Util

import org.json.JSONObject
import org.json.JSONException

/**
 * Asynchronous JS API: invoke returns nothing to the caller, and each result reaches the mini
 * program later through component.callback with the same callbackId.
 */
class SaaAJsApiSendOpenReq() : AppBrandAsyncJsApi<AppBrandComponent>() {
    companion object{
        const val NAME = "sendOpenReq"
        /**
         * Computed from NAME by JSApiMiniappControlUtil, so it must stay in step with NAME.
         */
        val CTRL_INDEX: Int = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
        private const val TAG = "SaaAJsApiSendOpenReq"

        /**
         * Values of the "type" field that invoke dispatches on. Any other value, including the -1
         * left when "type" is missing, gets the "action is not found" failure.
         */
        const val ACTION_TYPR_WX_LOGIN = 1
        const val ACTION_TYPR_WX_PAY = 2
        const val ACTION_TYPR_WX_LAUNCH_MINIPROGRSM = 3
        const val ACTION_TYPR_WX_SHARE = 4
        const val ACTION_TYPR_WX_SUBSCRIBE = 5
        const val ACTION_TYPR_WX_CUSTOMSERVICE = 6

        /**
         * Values of "shareType" read in share. Only TEXT, IMAGE, VIDEO, WEBPAGE and MINIPROGRAM
         * have branches there, so MUSIC and MUSIC_VIDEO reach the "not supported" failure.
         */
        const val SHARE_TYPE_TEXT = 0
        const val SHARE_TYPE_IMAGE = 1
        const val SHARE_TYPE_MUSIC = 2
        const val SHARE_TYPE_VIDEO = 3
        const val SHARE_TYPE_WEBPAGE = 4
        const val SHARE_TYPE_MINIPROGRAM = 5
        const val SHARE_TYPE_MUSIC_VIDEO = 6
    }

    /**
     * Created on the first invoke and then kept, so the listener is added to AppBrandLifeCycle
     * once per instance, under the appId of the component from that first call.
     */
    private var mLifeCycleListener: AppBrandLifeCycle.Listener? = null

    init {
        // Tells OpenSDKApiClient how to get a key from a response. For a PayResp the key is its
        // prepayId, the same string pay passes to sendNoTransactionRequest. Any other response
        // maps to an empty string.
        OpenSDKApiClient.registerRespToKey(PayResp::class.java) { resp: BaseResp? ->
            if (resp is PayResp) {
                resp.prepayId
            } else ""
        }
    }

    /**
     * Never fails on missing input: the scope is fixed, and state and extData become empty strings
     * when absent because optString is used.
     */
    private fun login(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = data.optString("state")
        req.extData = data.optString("extData")
        // The transaction holds the caller's activity class, e.g.
        // "cbActivity=com.example.MainActivity".
        req.transaction = getCurCallbackActivity(component)
        // The reply is always "ok" once a response arrives, so the JS side must read errCode to
        // learn whether authorization succeeded.
        OpenSDKApiClient.sendRequest(req) { resp: SendAuth.Resp ->
            val map = HashMap<String, Any?>()
            map["errCode"] = resp.errCode
            map["errStr"] = resp.errStr
            map["code"] = resp.code
            map["state"] = resp.state
            map["lang"] = resp.lang
            map["country"] = resp.country
            component.callback(callbackId, makeReturnJson("ok", map))
        }
    }

    /**
     * All six payment fields are required. getString throws JSONException for any missing key, and
     * that becomes an immediate failure callback without sending anything.
     */
    private fun pay(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val callbackActivity = component.context.javaClass.name
        val req = PayReq()
        try {
            req.partnerId = data.getString("mchId")
            req.prepayId = data.getString("prepayId")
            req.packageValue = data.getString("package")
            req.nonceStr = data.getString("nonceStr")
            req.timeStamp = data.getString("timeStamp")
            req.sign = data.getString("sign")
            // The app id comes from the global SaaA configuration, not from the JS arguments.
            req.appId = SaaAApiImpl.Global.getWxOpenAppID()
            req.transaction = getCurCallbackActivity(component)
        } catch (e: JSONException) {
            Log.w(TAG, "get sendOpenReq params error : %s", e)
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "get appPay params error")))
            return
        }
        // checkArgs is the SDK's own field check; a failure is reported before any task is
        // started.
        if (!req.checkArgs()) {
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "check args fail")))
            return
        }
        // Started before sending, with the activity class name read at the top and the same
        // prepayId that keys the request below.
        LuggagePayTask(callbackActivity, req.prepayId).execAsync()
        // Keyed by prepayId (the + "" only makes it a String). This matches the PayResp key
        // mapping registered in init, so the response can be routed back to this handler.
        OpenSDKApiClient.sendNoTransactionRequest(req.prepayId + "", req) { resp: PayResp? ->
            Log.i(TAG, "OpenSDKApiClient.sendRequest payReq resp: $resp")
            // Marks that a response handler ran, so the resume listener will not post the
            // app-active message for this request.
            appActiveStatusForOpenSdkQueue = 2
            component.callback(callbackId, if (resp != null) {
                val map: MutableMap<String, Any?> = HashMap()
                map["errCode"] = resp.errCode
                map["errStr"] = resp.errStr
                map["prepayId"] = resp.prepayId
                map["returnKey"] = resp.returnKey
                map["extData"] = resp.extData
                // Only an errCode equal to ErrCode.SUCCESS.code gives "ok". Any other code gives
                // "fail" together with the full response map.
                makeReturnJson(if (resp.errCode == ErrCode.SUCCESS.code) "ok" else "fail", map)
            } else {
                // A null response has no fields to report, so only a fixed failure text is
                // returned.
                makeReturnJson(java
                        .lang
                        .String.format("fail:internal error %s", "pay fail"))
            })
        }
    }

    /**
     * Adds bridge parameters to the caller's path, using "&" if the path already has a "?" and "?"
     * otherwise. Example: path "pages/a?id=3", activity class X and callbackId 7 give
     * "pages/a?id=3&isBridgedJsApi=1&callbackActivity=X&callbackId=7". A missing path gives a
     * result that starts with "?".
     */
    private fun getLaunchMiniProgramPath(component: AppBrandComponent, data: JSONObject, callbackId: Int): String {
        val prePath = data.optString("path")
        val hasQuery = prePath.contains("?")
        val query = ((if (hasQuery) "&" else "?")
                + "isBridgedJsApi=1&"
                + "callbackActivity=" + component.context.javaClass.name
                + "&callbackId=" + callbackId)
        return prePath + query
    }

    private fun launchMiniProgram(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val req = WXLaunchMiniProgram.Req()

        try {
            // userName is the only required field here; a missing one throws and ends the call
            // with a failure callback.
            req.userName = data.getString("userName")
            req.path = getLaunchMiniProgramPath(component, data, callbackId)
            req.extData = data.optString("extData")
            // optInt yields 0 when miniprogramType is absent or not a number.
            req.miniprogramType = data.optInt("miniprogramType")
        } catch (e: JSONException) {
            Log.w(TAG, "launchMiniProgram params error : %s", e)
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "launchMiniProgram params error")))
            return
        }
        // When openWechatWithoutOpensdk is true, the request built above is not sent. The app is
        // opened with callbackIdForOpenWechat as the key (an empty string if absent), and that
        // handler replies "ok" with the response fields.
        val openWechatWithoutOpensdk = data.optBoolean("openWechatWithoutOpensdk")
        var callbackIdForOpenWechat = data.optString("callbackIdForOpenWechat")
        if (openWechatWithoutOpensdk) {
            Log.i(TAG, "openWechatWithoutOpensdk")
            OpenSDKApiClient.openWXAppWithCallback(callbackIdForOpenWechat) { resp: WXLaunchMiniProgram.Resp ->
                Log.i(TAG, "openWechatWithoutOpensdk cb")
                appActiveStatusForOpenSdkQueue = 2
                val map = HashMap<String, Any?>()
                map["extMsg"] = resp.extMsg
                map["errStr"] = resp.errStr
                map["errCode"] = resp.errCode
                component.callback(callbackId, makeReturnJson("ok", map))
            }
            return
        }
        Log.i(TAG, "OpenSDKApiClient.sendNoTransactionRequest")
        // Registers callbackId as a string under "WXLaunchMiniProgram"; the same string is then
        // the key of the request sent next.
        OpenSDKApiClient.registerRespCbId("WXLaunchMiniProgram", "" + callbackId)
        OpenSDKApiClient.sendNoTransactionRequest("" + callbackId, req) { resp: WXLaunchMiniProgram.Resp? ->
            Log.i(TAG, "WXLaunchMiniProgram sendNoTransactionRequest cb")
            appActiveStatusForOpenSdkQueue = 2
            // The callback is made only when a response object is present.
            if (resp != null) {
                val map = HashMap<String, Any?>()
                map["extMsg"] = resp.extMsg
                map["errStr"] = resp.errStr
                map["errCode"] = resp.errCode
                component.callback(callbackId, makeReturnJson("ok", map))
            }
        }
        val callbackActivity = component.context.javaClass.name
        // Started after the request is sent, with the caller's activity class name.
        LuggageLaunchMiniProgramTask(callbackActivity).execAsync()
    }

    /**
     * Prefix test that ignores case. It is used only to pick a clearer error text when a thumbnail
     * path is an online URL.
     */
    private fun isHttpOrHttpsUrl(path: String) : Boolean {
        return path.startsWith("http://", true) || path.startsWith("https://", true)
    }

    private fun share(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        // Every input uses optInt or optString, so missing keys become 0 or "". A call without
        // shareType is therefore handled as a text share.
        val shareType = data.optInt("shareType")
        val imagePath = data.optString("imagePath")
        val thumbPath = data.optString("thumbPath")
        val text = data.optString("text")
        val title = data.optString("title")
        val description = data.optString("description")

        val req = SendMessageToWX.Req()
        // A var, because the video, webpage and mini program branches replace it with a message
        // built around their media object. The text and image branches set mediaObject on this
        // instance instead.
        var msg = WXMediaMessage()
        val fileSystem = component.fileSystem
        if (shareType == SHARE_TYPE_TEXT) {
            val textObj = WXTextObject()
            textObj.text = text
        }
        when(shareType) {
            SHARE_TYPE_TEXT -> {
                val textObj = WXTextObject()
                textObj.text = text
                msg.mediaObject = textObj
                msg.description = text
            }
         SHARE_TYPE_IMAGE -> {
             // Image sharing reads both the image and its thumbnail through the component's file
             // system, so it fails before reading anything when there is none.
             if (fileSystem == null) {
                 component.callback(callbackId, makeReturnJson("fail: filesystem unavailable"))
                 return
             }
             var bitmap: Bitmap
             try {
                 // use closes the stream after decoding. Any read or decode exception is caught
                 // below and reported with imagePath.
                 bitmap = fileSystem.readStream(imagePath).use { BitmapFactory.decodeStream(it) }
                 msg.mediaObject = WXImageObject(bitmap)

             } catch (e: Exception) {
                 Log.w(TAG, e.toString())
                 component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "imagePath={$imagePath} invalid")))
                 return
             }
             try {
                 // The thumbnail is read from thumbPath and turned into bytes by
                 // Util.bmpToByteArray for thumbData. A failure here fails the whole share, even
                 // though the main image was already read.
                 bitmap = fileSystem.readStream(thumbPath).use { BitmapFactory.decodeStream(it) }
                 msg.thumbData = Util.bmpToByteArray(bitmap, true)
             } catch (e: Exception) {
                 Log.w(TAG, e.toString())
                 component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "thumbPath={$thumbPath} invalid")))
                 return
             }
         }
            SHARE_TYPE_VIDEO -> {
                if (fileSystem == null) {
                    component.callback(callbackId, makeReturnJson("fail: filesystem unavailable"))
                    return
                }
                val videoObj = WXVideoObject()
                // The video URLs are passed on without checks; only the thumbnail is read from
                // local storage.
                videoObj.videoUrl = data.optString("videoUrl")
                videoObj.videoLowBandUrl = data.optString("videoLowBandUrl")
                msg = WXMediaMessage(videoObj)
                msg.title = title
                msg.description = description
                try {
                    val thumbBmp = fileSystem.readStream(thumbPath).use { BitmapFactory.decodeStream(it) }
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                } catch (e: Exception) {
                    Log.w(TAG, e.toString())
                    component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "thumbPath={$thumbPath} invalid")))
                    return
                }
            }
            SHARE_TYPE_WEBPAGE -> {
                if (fileSystem == null) {
                    component.callback(callbackId, makeReturnJson("fail: filesystem unavailable"))
                    return
                }
                val webpage = WXWebpageObject()
                webpage.webpageUrl = data.optString("webpageUrl")
                msg = WXMediaMessage(webpage)
                msg.title = title
                msg.description = description
                // thumbPath is resolved to a local file so its existence and size can be checked
                // before decoding. If the path is an http or https URL, the error says that online
                // images are not accepted.
                val thumbFile = component.fileSystem!!.getAbsoluteFile(thumbPath)

                if (thumbFile == null || !thumbFile.exists()) {
                    Log.e(TAG, "file($thumbPath) is not exist")
                    component.callback(callbackId,
                        makeReturnJson(
                            "fail: ${(if (isHttpOrHttpsUrl(thumbPath)) "check thumbPath($thumbPath) fail. Please do not use online images!" else "file($thumbPath) is not exist")}"))
                    return
                }

                // The limit applies to the raw file size, 32768 bytes. A 40000-byte file fails
                // here even if its bitmap would compress smaller.
                if(thumbFile.length() > (1024*32)) { // 不能超过32kb
                    component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "image limit 32kb")))
                    return
                }

                try {
                    val thumbBmp = fileSystem.readStream(thumbPath).use { BitmapFactory.decodeStream(it) }
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                } catch (e: Exception) {
                    Log.w(TAG, e.toString())
                    component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "thumbPath={$thumbPath} invalid")))
                    return
                }
            }
            SHARE_TYPE_MINIPROGRAM -> {
                if (fileSystem == null) {
                    component.callback(callbackId, makeReturnJson("fail filesystem unavailable"))
                    return
                }
                // For a mini program card, the thumbnail comes from imagePath, not thumbPath;
                // webpageUrl, type, userName and path pass through as given.
                val ming = WXMiniProgramObject()
                ming.webpageUrl = data.optString("webpageUrl")
                ming.miniprogramType = data.optInt("miniprogramType")
                ming.userName = data.optString("userName")
                ming.path = data.optString("path")


                msg = WXMediaMessage(ming)
                msg.title = title
                msg.description = description

                val thumbFile = component.fileSystem!!.getAbsoluteFile(imagePath)
                if (thumbFile == null || !thumbFile.exists()) {
                    val tag = "file($imagePath) is not exist"
                    Log.e(TAG, tag)
                    component.callback(callbackId,
                        makeReturnJson(
                            "fail: ${(if (isHttpOrHttpsUrl(imagePath)) "check imagePath($imagePath) fail. Please do not use online images!" else tag)}"))
                    return
                }

                // Same raw-size rule with a larger limit, 131072 bytes.
                if(thumbFile.length() > (1024*128)){ // 不能超过128kb
                    component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "image limit 128kb")))
                    return
                }

                try {
                    val thumbBmp = fileSystem.readStream(imagePath).use { BitmapFactory.decodeStream(it) }
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                } catch (e: Exception) {
                    Log.w(TAG, e.toString())
                    component.callback(callbackId, makeReturnJson(String.format("fail:internal error %s", "imagePath={${imagePath}} invalid")))
                    return
                }
            }
            else -> {
                component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "sharetype={$shareType} is not supported")))
                return
            }
        }

        // Common ending for every supported type; each failure branch above has already returned.
        req.message = msg
        // scene is 0 when absent.
        req.scene = data.optInt("scene")
        req.transaction = getCurCallbackActivity(component)

        Log.w(TAG, "msg.type: ${msg.type}")

        Log.w(TAG, "thumbData size: ${msg.thumbData?.size}")
        // The failure text includes the thumbnail size, which prints as null for types that set no
        // thumbData, such as text.
        if (!req.checkArgs()) {
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "check args fail, thumbData.size: ${msg.thumbData?.size}")))
            return
        }
        // The reply is "ok" whenever a response arrives, whatever its errCode; only a null
        // response gives the failure text.
        OpenSDKApiClient.sendRequest(req) { resp: SendMessageToWX.Resp? ->
            appActiveStatusForOpenSdkQueue = 2
            component.callback(callbackId, if (resp != null) {
                val map: MutableMap<String, Any?> = HashMap()
                map["errStr"] = resp.errStr
                map["errCode"] = resp.errCode
                makeReturnJson("ok", map)
            } else {
                makeReturnJson(java
                        .lang
                        .String.format("fail:internal error %s", "SendMessageToWX fail"))
            })
        }
    }

    /**
     * templateId is the only required field. A missing key gives an empty string, which fails
     * before anything is sent.
     */
    private fun subscribe(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val req = SubscribeMessage.Req()
        req.scene = data.optInt("scene")
        req.templateID = data.optString("templateId")
        req.transaction = getCurCallbackActivity(component)
        req.reserved = data.optString("reserved")
        if (req.templateID.isEmpty()) {
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "templateID={${req.templateID}} invalid")))
            return
        }
        // Joins templateId and reserved with "---", e.g. "T1---r". The same key is given to
        // sendNoTransactionRequest and to LuggageSubscribeTask.
        val key = data.optString("templateId") + "---" + data.optString("reserved")
        OpenSDKApiClient.sendNoTransactionRequest(key, req) { resp: SubscribeMessage.Resp? ->
            appActiveStatusForOpenSdkQueue = 2
            component.callback(callbackId, if (resp != null) {
                val map: MutableMap<String, Any?> = HashMap()
                map["errStr"] = resp.errStr
                map["errCode"] = resp.errCode
                map["templateId"] = resp.templateID
                map["action"] = resp.action
                map["reserved"] = resp.reserved
                map["openId"] = resp.openId
                makeReturnJson("ok", map)
            } else {
                makeReturnJson(java.lang.String.format("fail:internal error %s", "subscribe fail"))
            })
        }
        val callbackActivity = component.context.javaClass.name
        // Started after the request is sent, with the caller's activity class name and the same
        // key.
        LuggageSubscribeTask(callbackActivity, key).execAsync()
    }

    /**
     * Builds "cbActivity=" plus the activity class name plus arg. Every caller in this class uses
     * the default empty arg.
     */
    private fun getCurCallbackActivity(component: AppBrandComponent, arg:String = ""): String{
        return "cbActivity=" + component.context.javaClass.name + arg
    }

    /**
     * corpId and url are both required. The "ok" callback and status 2 come before the request is
     * sent, so the response handler only logs.
     */
    private fun customService(component: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val req = WXOpenCustomerServiceChat.Req()
        try {
            req.corpId = data.getString("corpId")
            req.url = data.getString("url")
        } catch (e: JSONException) {
            Log.w(TAG, "get sendOpenReq params error : %s", e)
            component.callback(callbackId, makeReturnJson(java.lang.String.format("fail:internal error %s", "get customService params error, please check corpId and url")))
            return
        }
        appActiveStatusForOpenSdkQueue = 2
        component.callback(callbackId, makeReturnJson("ok"))
        OpenSDKApiClient.sendRequest(req) { resp: WXOpenCustomerServiceChat.Resp? ->
            Log.i(TAG, "WXOpenCustomerServiceChat resp: $resp")
        }
    }

    /**
     * Shared by invoke, every response handler and the resume listener. It holds one value per
     * instance, not per request, so overlapping calls overwrite one another's state.
     */
    private var appActiveStatusForOpenSdkQueue: Int = 0 // 1: 已发起请求；2: 已收到回调；onResume 时重置为 0

    override fun invoke(component: AppBrandComponent?, data: JSONObject?, callbackId: Int) {
        // A null component or null data returns without any callback.
        if (component == null) return
        if (data == null) return

        // Stays -1 when "type" is missing or not an integer; that value later reaches the
        // not-found branch.
        var action = -1

        try {
            action = data.getInt("type")
        } catch (e: JSONException) {
            Log.w(TAG, "get sendOpenReq params error : %s", e)
        }
        // Checked before dispatch, so every action, even an unknown one, fails the same way while
        // OpenSDKApiClient is not initialized.
        if (!OpenSDKApiClient.initialized()) {
            val tag = "should call registerAppId first"
            val msg = java.lang.String.format("fail:internal error %s", tag)
            component.callback(callbackId, makeReturnJson(msg))
            return
        }
        // Set before any action runs, including an unknown one, so a resume that comes before a
        // response handler finds 1.
        appActiveStatusForOpenSdkQueue = 1
        if (mLifeCycleListener == null) {
            mLifeCycleListener =
                object : AppBrandLifeCycle.Listener {
                    override fun onResume() {
                        Log.i(TAG, "OpenSdk onResume")
                        // A value of 1 means the app came back to the foreground while no response
                        // handler had run since the request. The mini program is told through
                        // AppMsgManager with an empty param object.
                        if (appActiveStatusForOpenSdkQueue == 1) {
                            Log.i(TAG, "OpenSdk __appActiveBySystemForOpenSdkQueue__")

                            val req = JSONObject()
                            req.put("method", "__appActiveBySystemForOpenSdkQueue__")
                            req.put("param", JSONObject())
                            AppMsgManager.send(req)
                        }
                        // Reset on every resume, whether or not the message was sent.
                        appActiveStatusForOpenSdkQueue = 0
                    }
                    override fun onPause(type: AppBrandLifeCycle.PauseType) {
                        Log.i(TAG, "onPause")
                    }

                    override fun onDestroy() {
                        Log.i(TAG, "onDestroy")
                    }
                }
            // Registered under the appId of the component from the first invoke; later calls reuse
            // this listener.
            mLifeCycleListener?.let {
                AppBrandLifeCycle.addListener(component.appId, it)
            }
        }
        Log.i(TAG, "action: $action")
        // Each branch handles its own callback. Unknown actions get the not-found failure without
        // sending any request.
        when (action) {
            ACTION_TYPR_WX_PAY -> {
                pay(component, data, callbackId)
            }
            ACTION_TYPR_WX_LOGIN -> {
                login(component, data, callbackId)
            }
            ACTION_TYPR_WX_LAUNCH_MINIPROGRSM -> {
                launchMiniProgram(component, data, callbackId)
            }
            ACTION_TYPR_WX_SHARE -> {
                share(component, data, callbackId)
            }
            ACTION_TYPR_WX_SUBSCRIBE -> {
                subscribe(component, data, callbackId)
            }
            ACTION_TYPR_WX_CUSTOMSERVICE->{
                customService(component, data, callbackId)
            }
            else -> {
                val tag = "open sdk call action is not found"
                val msg = java.lang.String.format("fail:internal error %s", tag)
                component.callback(callbackId, makeReturnJson(msg))
            }
        }
    }

}
