/*
 * Answers the getSetting call by reporting, under "authSetting", each scope whose runtime
 * permissions are all granted. The permissions of every scope are first joined into one array, so
 * a single checkSelfPermissions call covers all scopes. Its results are then read back scope by
 * scope.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.content.pm.PackageManager
import android.util.Log

import com.tencent.luggage.util.LuggageActivityHelper
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.permission.k

import java.util.Arrays

import org.json.JSONObject

class SaaAJsApiGetSetting : AppBrandAsyncJsApi<AppBrandComponent>() {
    companion object {
        const val NAME = "getSetting"
        private const val TAG = "SaaA.JsApiGetSetting"

        const val CTRL_INDEX = -2;
    }

    override fun invoke(component: AppBrandComponent?, data: JSONObject?, callbackId: Int) {
        // A null component returns without any callback, so the JS side gets no reply.
        component ?: return
        val key2Perms = k.a()
        var allPerms = arrayOf<String>()
        for ((scope, perms) in key2Perms) {
            allPerms = allPerms + perms
        }
        Log.e(TAG, Arrays.toString(allPerms))

        val permissionResults = LuggageActivityHelper.FOR(component.context).checkSelfPermissions(allPerms)
        val result = JSONObject().apply {
            for ((scope, perms) in key2Perms) {
                // [] -> true: 一条权限都没声明也能获取到当前权限
                // [p1, p2] -> true: 所有权限都获取成功了
                // [p1, p2] -> false: 存在权限获取失败
                val granted: Boolean = perms.map {
                    // A permission absent from the result map counts as -1, which never equals
                    // PERMISSION_GRANTED, so its scope is treated as not granted.
                    permissionResults[it] ?: -1
                }.let {
                    it.isEmpty() || it.all { result ->
                        result == PackageManager.PERMISSION_GRANTED
                    }
                }
                // scope未全部授权时就不返回
                if (granted){
                    put(scope, granted)
                }
            }
        }
        // Example: scope A needs [p1], which is granted, and scope B needs [p2], which is denied;
        // the reply is {"authSetting":{"A":true}}.
        component.callback(callbackId, JSONObject().apply {
            put("authSetting", result)
        }.toString())
    }
}
