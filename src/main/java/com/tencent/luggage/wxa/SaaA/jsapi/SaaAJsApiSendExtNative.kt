/*
 * Implements the deprecated synchronous sendExtNative call, which routes a method name and its
 * param object to handlers registered in AppMsgManager. Before dispatch, it adds the caller's
 * context class name and app id to the param. A reserved method name instead asks whether some
 * other method is registered, and the reply carries the answer.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import org.json.JSONObject

import com.tencent.luggage.wxa.SaaA.utils.AppMsgManager
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandSyncJsApi
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil

class SaaAJsApiSendExtNative : AppBrandSyncJsApi<AppBrandComponent>() {

    private companion object {
        @Deprecated("android use jsapi extNativeHostSend")
        const val NAME = "sendExtNative"

        @Deprecated("android use jsapi extNativeHostSend")
        val CTRL_INDEX = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
    }

    /**
     * This is synchronous, so the returned string is the whole reply. A null component gets "fail:
     * env is not defined", and a missing or non-object param gets "fail: param is not an object".
     */
    override fun invoke(appBrandComponent: AppBrandComponent?, jsonObject: JSONObject): String {
        appBrandComponent ?: return makeReturnJson("fail: env is not defined")

        val method = jsonObject.optString("method")
        val param = jsonObject.optJSONObject("param") ?: return makeReturnJson("fail: param is not an object")
        // These keys are written into the caller's own param object, so a handler receives them
        // alongside its arguments.
        param.put("__curActivityName", appBrandComponent.context::class.java.name)
        param.put("__appId",appBrandComponent.appId)
        // In this probe, param's own method field names the method to test, and result holds what
        // AppMsgManager.has returns for it.
        if (method == "__is__native__register__exits__") {
            val values = HashMap<String, Any>()
            val testMethod = param.optString("method")
            values["result"] = AppMsgManager.has(testMethod)
            return makeReturnJson("ok", values)
        }
        return if (AppMsgManager.has(method)) {
            // result stays plain ok unless receive invokes the lambda before it returns. A lambda
            // called later cannot change the string already returned, and if it is called several
            // times, the last call wins.
            var result = makeReturnJson("ok")
            AppMsgManager.receive(method, param) {
                result = makeReturnJson("ok", it)
            }
            result
        } else {
            makeReturnJson("fail: $method is not exist")
        }
    }
}
