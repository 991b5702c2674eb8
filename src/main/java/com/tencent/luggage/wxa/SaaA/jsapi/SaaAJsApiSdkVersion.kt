/*
 * Answers the deprecated sdk_getSDKVersion call with a fixed version in both version fields and
 * platform set to android.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import org.json.JSONObject

import com.tencent.mm.plugin.appbrand.AppBrandComponentWxaShared
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil

class SaaAJsApiSdkVersion : AppBrandAsyncJsApi<AppBrandComponentWxaShared>() {

    private companion object {
        @Deprecated("android use jsapi getSDKVersion")
        const val NAME = "sdk_getSDKVersion"

        @Deprecated("android use jsapi getSDKVersion")
        val CTRL_INDEX = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
    }

    override fun invoke(
        appBrandComponent: AppBrandComponentWxaShared?,
        jsonObject: JSONObject,
        i: Int
    ) {
        // The capacity of 3 matches the three entries. The version strings are literals, so they
        // change only when this code is edited.
        val result = HashMap<String, String>(3)
        result["androidVersion"] = "1.3.25"
        result["version"] = "1.3.25"
        result["platform"] = "android"

        // A null component gets no reply, because the safe call skips the callback.
        appBrandComponent?.callback(i, makeReturnJson("ok", result))
    }
}
