/*
 * Implements the saaaOpenUrl JS API: it checks the url argument, posts it to the
 * /crosspf/checkopenurl endpoint with a blocking call, and branches on the action code in the
 * reply. Depending on that code, it opens the URL through an ACTION_VIEW intent, asks first in a
 * confirm dialog, shows the URL in PrivacyWebviewActivity, or only reports failure, sometimes
 * after a dialog. Each path ends in at most one callback on the given id, and the dialog paths
 * call back only when a button is pressed. Alert texts pass through companion fields that all
 * calls share.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import org.json.JSONObject

import android.content.Intent
import android.net.Uri

import com.tencent.luggage.SaaAMgr.SaaaOpenUrlResponse
import com.tencent.luggage.SaaAMgr.SdkSaaaOpenUrlCgi
import com.tencent.luggage.ui.PrivacyWebviewActivity
import com.tencent.luggage.util.isNotNull
import com.tencent.luggage.wxa.bk.b
import com.tencent.luggage.wxa.u.a
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.ui.widget.dialog.MMConfirmDialog

/**
 * Handles saaaOpenUrl by asking the server about the URL and then acting on the returned action
 * code. A null openUrl under OPEN_URL or DIALOG_OPEN is reported as fail.
 */
class SaaAJsApiSaaaOpenUrl : AppBrandAsyncJsApi<AppBrandComponent>() {

    companion object {
        private const val TAG = "SaaA.SaaAJsApiSaaaOpenUrl"

        const val NAME = "saaaOpenUrl"

        /**
         * Offset of this API in the mini-program permission bytes, looked up by NAME once when the
         * companion is initialised.
         */
        val CTRL_INDEX = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
        /**
         * These fields are rewritten from every successful reply that carries actionInfo, with
         * null values replaced by 0 or an empty string. Because they live in the companion, every
         * instance and every call shares them, so the dialogs and the web page read whatever the
         * latest such reply stored when their block runs.
         */
        private var currentAction = 0
        private var currentOpenUrl = ""
        private var currentAlertTitle = ""
        private var currentAlertMsg = ""
        private var currentAllowWording = ""
        private var currentCancelWording = ""
    }


    /**
     * @param appBrandComponent: 组件
     * @param jsonObject：入参
     * @param i: 回调的id
     */
    override fun invoke(appBrandComponent: AppBrandComponent?, jsonObject: JSONObject, i: Int) {
        // A null component gets no callback at all, since the callback goes through the component.
        appBrandComponent ?: return

        // 在主线程弹窗提示打开第三方应用失败
        fun handleLaunchExternalAppError() {
            a.a {
                val confirmDialog =
                    MMConfirmDialog.Builder(appBrandComponent.context)
                confirmDialog.apply {
                    message(String.format("打开第三方应用失败，用户未安装此App或已取消或发生未知错误"))
                    positiveText("确认")
                    positiveClick { z, txt ->
                        Log.i(TAG, "positive $txt $z")
                    }
                }
                confirmDialog.show()
            }
        }

        // jsonObject中取出hashmap的"url" key的值
        val url = jsonObject.optString("url", "")

        // 如果url为空，返回
        if (url.isEmpty()) {
            // optString returns the given default when the key is absent, so a missing url also
            // ends here.
            appBrandComponent.callback(i, makeReturnJson("fail:url is empty"))
            return
        }
        var payload = JSONObject()
        payload.put("url",url)
        payload.put("request_type",2)

        // sync returns the parsed reply directly, so invoke waits here for the server before doing
        // anything else.
        val saaaOpenUrlRes = SdkSaaaOpenUrlCgi.sync(
            "/crosspf/checkopenurl",
            payload,
            null,
            SaaaOpenUrlResponse::class
        )

        Log.i(TAG, "saaaOpenUrlRes-1 $saaaOpenUrlRes")

        // if errcode is not 0, return
        if (saaaOpenUrlRes.baseResp.ret != 0) {
            // Any nonzero ret counts as a failure. The message is the server's errmsg, or a fixed
            // text when errmsg is null; for example, errmsg "bad" gives "fail: bad".
            appBrandComponent.callback(
                i,
                makeReturnJson("fail: ${saaaOpenUrlRes.baseResp.errmsg ?: "data unknow error code"}")
            )
            return
        }
        // actionInfo不为空时按actionCode处理
        if (saaaOpenUrlRes.actionInfo.isNotNull()) {
            // 给currentAction赋值
            currentAction = saaaOpenUrlRes.actionInfo?.actionCode ?: 0
            // 给currentOpenUrl赋值
            currentOpenUrl = saaaOpenUrlRes.actionInfo?.openUrl ?: ""
            currentAlertTitle = saaaOpenUrlRes.actionInfo?.alertTitle ?: ""
            currentAlertMsg = saaaOpenUrlRes.actionInfo?.alertMsg ?: ""
            currentAllowWording = saaaOpenUrlRes.actionInfo?.allowWording ?: ""
            currentCancelWording = saaaOpenUrlRes.actionInfo?.cancelWording ?: ""
            Log.i(TAG, "saaaOpenUrlRes-2 ${saaaOpenUrlRes}")
            // openUrl and actionCode are read from the reply itself, not from the companion
            // fields. Only the web page and the dialog texts use those fields.
            val openUrl = saaaOpenUrlRes.actionInfo?.openUrl
            val actionCode = saaaOpenUrlRes.actionInfo?.actionCode
            // actionCode is compared with the value of each ActionCode entry. A null code, or one
            // that matches none of them, falls through to the final else.
            if (actionCode == ActionCode.OPEN_URL.value) {
                // 打印
                Log.i(TAG, "when ActionCode.OPEN_URL.value")
                // Only null is rejected here; an empty openUrl passes and goes to Uri.parse.
                if (openUrl == null) {
                    appBrandComponent.callback(i, makeReturnJson("fail:openUrl is empty"))
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
                // NEW_TASK allows startActivity to launch from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app handles the URI, startActivity throws and the catch reports failure.
                // So ok is sent only when startActivity returns normally.
                try {
                    b.a(appBrandComponent.context, intent)
                    appBrandComponent.context.startActivity(intent)
                    appBrandComponent.callback(i, makeReturnJson("ok"))
                } catch (e: Exception) {
                    Log.e(TAG, e.toString())
                    appBrandComponent.callback(
                        i,
                        makeReturnJson("fail: 打开第三方应用失败，用户未安装此App或已取消或发生未知错误")
                    )
                }
            } else if (actionCode == ActionCode.DIALOG_OPEN.value) {
                // 打印
                Log.i(TAG, "when ActionCode.DIALOG_OPEN.value")

                if (openUrl == null) {
                    appBrandComponent.callback(i, makeReturnJson("fail:openUrl is empty"))
                    return
                }
                // This catch guards building the dialog and the a.a call; the confirm handler has
                // its own try around the launch.
                try {
                    val confirmDialog =
                        MMConfirmDialog.Builder(appBrandComponent.context) // context默认
                    Log.i(TAG, "saaaOpenUrlRes-3 $saaaOpenUrlRes");
                    a.a {
                        confirmDialog.apply {
                            // Title, message and button texts come from the companion fields as
                            // they stand when this block runs.
                            title(currentAlertTitle)
                            message(currentAlertMsg)
                            positiveText(currentAllowWording)
                            negativeText(currentCancelWording)
                            // The confirm button repeats the OPEN_URL launch with the captured
                            // openUrl and reports ok or fail in the same way.
                            positiveClick(object : MMConfirmDialog.IOnDialogClick {
                                override fun onDialogClick(bOk: Boolean, text: String) {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    try {
                                        b.a(appBrandComponent.context, intent)
                                        appBrandComponent.context.startActivity(intent)
                                        appBrandComponent.callback(i, makeReturnJson("ok"))
                                    } catch (e: Exception) {
                                        Log.e(TAG, e.toString())
                                        appBrandComponent.callback(
                                            i,
                                            makeReturnJson("fail: 打开第三方应用失败，用户未安装此App或已取消或发生未知错误")
                                        )
                                    }
                                }
                            })
                            // Cancel reports the bare text 用户取消, without the fail: prefix that the
                            // other failures carry.
                            negativeClick { z, txt ->
                                Log.i(TAG, "$txt $z")
                                appBrandComponent.callback(i, makeReturnJson("用户取消"))
                            }
                        }
                        confirmDialog.show()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, e.toString())
                    appBrandComponent.callback(
                        i,
                        makeReturnJson("fail: 打开第三方应用失败，用户未安装此App或已取消或发生未知错误")
                    )
                }
            } else if (actionCode == ActionCode.WEB_OPEN.value) {
                // 打印
                Log.i(TAG, "when ActionCode.WEB_OPEN.value")

                // The page opens with currentOpenUrl, which is empty when the reply's openUrl was
                // null. The fail callback below is sent at once and does not wait for the page.
                a.a{
                    PrivacyWebviewActivity.showActivity(currentOpenUrl)
                }
                // A null title or message prints as "null"; for example, title "T" with no message
                // gives "fail: T, null".
                appBrandComponent.callback(
                    i,
                    makeReturnJson("fail: ${saaaOpenUrlRes.actionInfo?.alertTitle}, ${saaaOpenUrlRes.actionInfo?.alertMsg}")
                )
            } else if (actionCode == ActionCode.FAIL_OPEN.value) {
                // 打印
                Log.i(TAG, "when ActionCode.FAIL_OPEN.value")

                appBrandComponent.callback(
                    i,
                    makeReturnJson("fail: ${saaaOpenUrlRes.actionInfo?.alertTitle}, ${saaaOpenUrlRes.actionInfo?.alertMsg}")
                )
            } else if (actionCode == ActionCode.DIALOG_FAIL_OPEN.value) {
                // 打印
                Log.i(TAG, "when ActionCode.DIALOG_FAIL_OPEN.value")
                // Only a confirm button is set, and the fail callback waits for it. Its text uses
                // the same alertTitle and alertMsg pair as FAIL_OPEN.
                a.a {
                    val confirmDialog =
                        MMConfirmDialog.Builder(appBrandComponent.context) // context默认
                    confirmDialog.apply {
                        title(currentAlertTitle)
                        message(currentAlertMsg)
                        positiveText(currentAllowWording)
                        positiveClick { z, txt ->
                            Log.i(TAG, "positive $txt $z")
                            appBrandComponent.callback(
                                i,
                                makeReturnJson("fail: ${saaaOpenUrlRes.actionInfo?.alertTitle}, ${saaaOpenUrlRes.actionInfo?.alertMsg}")
                            )
                        }
                    }
                    confirmDialog.show()
                }
            } else {
                appBrandComponent.callback(
                    i,
                    makeReturnJson("fail: wrong action code ${saaaOpenUrlRes.actionInfo?.actionCode}")
                )
            }
        } else {
            // With actionInfo null, the safe call yields null, so the message reads "fail: wrong
            // action code null".
            appBrandComponent.callback(
                i,
                makeReturnJson("fail: wrong action code ${saaaOpenUrlRes.actionInfo?.actionCode}")
            )
        }
    }
}
