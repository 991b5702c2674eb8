/*
 * Records the user's privacy consent when the mini program's script calls it, then replies through
 * the component callback. On the first acceptance it also registers the open app id taken from the
 * current SDK attributes.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import com.tencent.luggage.SaaAMgr.SaaaPrivacy
import com.tencent.luggage.SaaAMgr.SdkAttrMgr
import com.tencent.luggage.wxa.SaaA.api.SaaAApiImpl
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent

import org.json.JSONObject

class SaaAJsApiAgreePrivacyAuthorization : AppBrandAsyncJsApi<AppBrandComponent>() {

    private companion object {
        @JvmField
        val NAME = "agreePrivacyAuthorization";
        private val TAG = "SaaA.SaaAJsApiAgreePrivacyAuthorization"

        @JvmField
        val CTRL_INDEX = -2
    }
    private var hellAccFlag_: Byte = 0

    public override fun invoke(env: AppBrandComponent, data: JSONObject, i: Int) {
        var result = ""
        // Registration happens only when consent goes from unaccepted to accepted; later calls
        // reply "ok" straight away. The flag is saved even if the id lookup below fails.
        if (!SaaaPrivacy.isAcceptPrivacy()) {
            SaaaPrivacy.saveAcceptPrivacy(true)

            var attr = SdkAttrMgr.instance().currentAttr
            // A null attribute set, basic info or id becomes an empty string, which takes the
            // failure branch.
            val wxAppId = attr?.basicInfo?.wxOpenId ?: ""
            if (wxAppId.isEmpty()) {
                result = makeReturnJson("fail:wxOpenAppID is null")
            } else {
                SaaAApiImpl.Global.saaAApi?.registerOpenApp(wxAppId)
                result = makeReturnJson("ok")
            }
        } else {
            result = makeReturnJson("ok")
        }

        env.callback(i, result)
    }
}
