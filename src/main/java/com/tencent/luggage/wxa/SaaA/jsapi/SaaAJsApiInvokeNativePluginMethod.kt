/*
 * Routes a JS call to a method of a native plugin found by nativePluginId through
 * NativePluginManager. A reflective entry in jsApisAnotation is tried first and is given the args
 * object, a result callback and, depending on its parameter count, the host Activity. Failing
 * that, an entry in jsApis is used only if it is a NativePluginAsyncJsApi. A plugin reports
 * success only through the callback, which wraps its message under "data". Validation failures
 * share one final callback that carries resultStr.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.app.Activity
import android.os.Build

import com.tencent.luggage.wxa.SaaA.plugin.NativePluginAsyncJsApi
import com.tencent.luggage.wxa.SaaA.plugin.NativePluginManager
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.sdk.platformtools.Log

import org.json.JSONObject

class SaaAJsApiInvokeNativePluginMethod : AppBrandAsyncJsApi<AppBrandComponent>() {

    override fun invoke(component: AppBrandComponent?, data: JSONObject, callbackId: Int) {
        // A null component returns without any reply.
        val component = component ?: return

        // optString yields an empty string for a missing key, which the isNullOrEmpty branches
        // below catch.
        val nativePluginId = data.optString("nativePluginId")
        val methodName = data.optString("methodName")
        // This is null when "args" is absent or is not an object, and that null is passed on to
        // the plugin.
        val parameter = data.optJSONObject("args")

        // Every failure branch sets this and falls through to the single callback at the end;
        // every path that reaches a plugin returns early instead.
        var resultStr = ""
        when {
            nativePluginId.isNullOrEmpty() -> {
                resultStr = "fail:nativePluginId is null"
                Log.w("invokeNativePluginMethod", "nativePluginId is null")
            }

            methodName.isNullOrEmpty() -> {
                resultStr = "fail:$nativePluginId methodName is null"
                Log.w("invokeNativePluginMethod", "methodName is null")
            }

            else -> {
                val nativePluginData = NativePluginManager.getNativePluginInfo(nativePluginId)
                if (nativePluginData == null) {
                    resultStr = "fail: cannot find pluginInfo $nativePluginId "
                    Log.e("invokeNativePluginMethod", "$nativePluginId nativePlugin is null")
                } else {
                    Log.i("invokeNativePluginMethod", "invoke $nativePluginId!")

                    // The plugin may call this at any time. Each call sends one reply on the same
                    // callback id. If building or sending the "ok" reply throws, a fail reply is
                    // sent instead.
                    val callback: ((message: Any) -> Unit) = fun(message) {
                        println("Received data: $message")
                        try {
                            val map = mapOf("data" to message)
                            component.callback(callbackId, makeReturnJson("ok", map))
                        } catch (e: Exception) {
                            component.callback(callbackId, makeReturnJson("fail: $nativePluginId.$methodName invoke err"))
                        }
                    }

                    val jsapiAnnotation = nativePluginData.jsApisAnotation[methodName]
                    if (jsapiAnnotation != null) {
                        try {
                            // Method.getParameterCount exists only from API 26. Below that, the
                            // method is always called with four arguments, including the Activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Two parameters take (args, callback); three take (args,
                                // callback, activity). The activity is null when the context is
                                // not an Activity.
                                if (jsapiAnnotation.parameterCount == 2) {
                                    jsapiAnnotation.invoke(nativePluginData.plugin, parameter, callback)
                                } else if (jsapiAnnotation.parameterCount == 3) {
                                    val act = component.context as? Activity
                                    jsapiAnnotation.invoke(nativePluginData.plugin, parameter, callback, act)
                                } else {
                                    resultStr = "fail:$methodName invoke fail, parameterCount error"
                                    val s = "jsapiAnnotation.parameterCount：" + jsapiAnnotation.parameterCount
                                    Log.e("invokeNativePluginMethod", s)
                                    android.util.Log.e("invokeNativePluginMethod", s)
                                    // An unsupported parameter count is reported here, and the
                                    // return below stops a second reply at the end of invoke.
                                    component.callback(callbackId, makeReturnJson(resultStr))
                                }
                            } else {
                                val act = component.context as? Activity
                                jsapiAnnotation.invoke(nativePluginData.plugin, parameter, callback, act)
                            }
                        } catch (e: Exception) {
                            android.util.Log.e("invokeNativePluginMethod", "$e")
                            e.printStackTrace()
                            Log.e("invokeNativePluginMethod", android.util.Log.getStackTraceString(e))
                            resultStr = "fail:$methodName invoke fail, $e"
                            component.callback(callbackId, makeReturnJson(resultStr))
                        }
                        // Returns so the final callback does not also fire; on success the only
                        // reply comes from the plugin through the callback.
                        return
                    } else {
                        // Used only when no reflective entry exists under methodName.
                        val jsapi = nativePluginData.jsApis[methodName]
                        if (jsapi == null) {
                            resultStr = "fail:$methodName fail:not supported"
                        } else {
                            if (jsapi is NativePluginAsyncJsApi) {
                                try {
                                    // The plugin receives the same callback and is responsible for
                                    // replying; only an exception thrown synchronously here
                                    // produces a fail reply.
                                    jsapi.invoke(parameter, callback)
                                } catch (e: Exception) {
                                    android.util.Log.e("invokeNativePluginMethod", "$e")
                                    e.printStackTrace()
                                    Log.e("invokeNativePluginMethod", android.util.Log.getStackTraceString(e))
                                    resultStr = "fail:$methodName invoke fail, $e"
                                    component.callback(callbackId, makeReturnJson(resultStr))
                                }
                                return
                            } else {
                                // A registered jsapi that is not a NativePluginAsyncJsApi cannot
                                // be called through this async entry point.
                                resultStr = "fail: $nativePluginId.$methodName cannot invoke async"
                            }
                        }
                    }
                }
            }
        }

        // Reached only on validation or lookup failures. For example, an empty methodName with
        // plugin id "x" replies "fail:x methodName is null".
        component.callback(callbackId, makeReturnJson(resultStr))
    }

    private companion object {
        const val TAG = "invokeNativePluginMethod"
        const val NAME = "invokeNativePluginMethod"
        const val CTRL_INDEX = -2;
    }

}
