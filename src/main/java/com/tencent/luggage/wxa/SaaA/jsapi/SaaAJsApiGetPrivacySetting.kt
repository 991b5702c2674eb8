/*
 * Tells the caller whether privacy consent is still needed. The call always succeeds.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import com.tencent.luggage.SaaAMgr.SaaaPrivacy
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent

import org.json.JSONObject

class SaaAJsApiGetPrivacySetting : AppBrandAsyncJsApi<AppBrandComponent>() {

    private companion object {
        @JvmField
        val NAME = "getPrivacySetting";
        private val TAG = "SaaA.SaaAJsApi" + NAME

        @JvmField
        val CTRL_INDEX = -2;
    }
    private var hellAccFlag_: Byte = 0

    public override fun invoke(env: AppBrandComponent, data: JSONObject, i: Int) {
        val privacyDataMap = HashMap<String, Any?>()

        // agreePrivacyAuthorization calls saveAcceptPrivacy(true) on the same SaaaPrivacy object
        // whose isAcceptPrivacy is read here.
        val needAuthorization = !SaaaPrivacy.isAcceptPrivacy();
        privacyDataMap.put("needAuthorization", needAuthorization);
        env.callback(i, makeReturnJson("ok", privacyDataMap))
    }
}
