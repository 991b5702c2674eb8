/*
 * Closes the running mini program when its script asks. Depending on "allowBackgroundRunning", it
 * either closes the runtime container or kills the process for the app id.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import com.tencent.luggage.sdk.processes.LuggageMiniProgramProcessManager
import com.tencent.luggage.wxa.standalone_open_runtime.ui.WxaRuntimeContainer
import com.tencent.mm.plugin.appbrand.AppBrandComponentWxaShared
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil

import org.json.JSONObject

class SaaAJsApiCloseApp : AppBrandAsyncJsApi<AppBrandComponentWxaShared>() {
    private companion object {

        @JvmField
        val NAME = "closeAppModule";
        val CTRL_INDEX = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME);
    }

    private var hellAccFlag_: Byte = 0

    override fun invoke(component: AppBrandComponentWxaShared?, data: JSONObject, i: Int) {
        if (component == null) {
            return
        }
        // An absent flag means true, so closing through the container is the default.
        val allowBackgroundRunning: Boolean = data.optBoolean("allowBackgroundRunning", true)
        val container = component.runtime?.runtimeContainer
        val wxaRuntimeContainer = container as? WxaRuntimeContainer
        // If the runtime container is not a WxaRuntimeContainer, the call returns without any
        // callback.
        if (wxaRuntimeContainer != null) {
            // The close is only scheduled on the UI thread. "ok" is sent straight after
            // scheduling, so the reply can arrive before the close happens.
            component.scheduleToUiThread {
                if (allowBackgroundRunning) {
                    wxaRuntimeContainer.close(component.runtime, null as Runnable?)
                    return@scheduleToUiThread
                }
                LuggageMiniProgramProcessManager.INSTANCE.killByAppId(component.appId, -1)
            }
            component.callback(i, makeReturnJson("ok"))
        }
    }
}
