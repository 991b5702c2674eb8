/*
 * Reports whether the package "com.tencent.mm" is installed by asking the package manager for its
 * info. A successful lookup means installed, and any exception means not installed. The answer is
 * returned as hasWechatInstall with an "ok" status.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil
import com.tencent.mm.sdk.platformtools.Log

import org.json.JSONObject

class SaaAJsApiHasWechatInstall : AppBrandAsyncJsApi<AppBrandComponent>() {
    override fun invoke(component: AppBrandComponent?, data: JSONObject?, callbackId: Int) {
        // A null component returns without calling back.
        val c = component ?: return
        var installed: Boolean
        try {
            c.context.packageManager.getPackageInfo("com.tencent.mm", 0)
            installed = true;
        } catch (exception: Exception) {
            Log.i(TAG, "you can ignore this error $exception")
            installed = false;
        }

        c.callback(callbackId, makeReturnJson(
            "ok", mapOf("hasWechatInstall" to installed)))
    }

    companion object {
        const val NAME = "hasWechatInstall"
        private const val TAG = "SaaA.SaaAJsApiHasWechatInstall"

        val CTRL_INDEX : Int = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
    }
}
