/*
 * Maps the scopes a mini program asks for to Android runtime permissions and shows one request
 * dialog for all of them. The reply is "ok" only if every permission is granted. Scope strings
 * from "scope" are looked up in k.a() and their arrays are joined. The joined array and the "desc"
 * text go to the activity helper, and its callback sends the result.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.content.pm.PackageManager
import android.util.Log

import com.tencent.luggage.util.LuggageActivityHelper
import com.tencent.mm.plugin.appbrand.AppBrandComponentWxaShared
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.permission.k

import java.util.LinkedList

import org.json.JSONObject

class SaaAJsApiAuthorize : AppBrandAsyncJsApi<AppBrandComponentWxaShared>() {

    companion object {
        @JvmField
        val NAME = "authorize";
        private val TAG = "SaaA.SaaAJsApiAuthorize"

        @JvmField
        val CTRL_INDEX = 54
    }
    private var hellAccFlag_: Byte = 0

    public override fun invoke(component: AppBrandComponentWxaShared?, data: JSONObject?, i: Int) {
        // A null component or null data ends the call with no callback.
        if (null == component) {
            return
        }

        if (null == data) {
            return
        }

        val jsArrayScope = data.optJSONArray("scope")
        if (null == jsArrayScope) {
            component.callback(i, makeReturnJson("fail:invalid data"))
            return
        }

        val scopeList = LinkedList<String>()
        val maxCount = jsArrayScope.length()
        // The range goes one past the last index. At that index optString returns the null
        // fallback, so it is skipped along with empty entries.
        for (j in 0..maxCount) {
            val scopeString = jsArrayScope.optString(j, null)
            if (null == scopeString || scopeString.isEmpty()) {
                continue
            }
            scopeList.add(scopeString)
        }

        val scopePermissionArray = k.a()
        var systemPermissionArray: Array<String> = Array<String>(0) { _->"" }

        scopeList.iterator().forEach { scope ->
            val permissionArray = scopePermissionArray.get(scope) as Array<String>? ?: kotlin.Array<String>(0) { _->"" }
            systemPermissionArray = systemPermissionArray.plus(permissionArray)
        }

        // If no scope maps to a system permission, nothing is requested and the call succeeds at
        // once.
        if (systemPermissionArray.isEmpty()) {
            component.callback(i, makeReturnJson("ok"))
            return
        }

        Log.e(TAG, systemPermissionArray.contentToString())

        val message = data.optString("desc")

        LuggageActivityHelper.FOR(component.context).requestPermissions(component, systemPermissionArray, { permissions, grantResults ->
            var isAllGranted = true
            // An empty grantResults array leaves isAllGranted true, so the reply is "ok".
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }
            component.callback(i, makeReturnJson(if (isAllGranted) "ok" else "fail:system permission denied"))
        }, message)

    }
}
