/*
 * Lets a mini program launch the system installer for an APK stored in its own file system, but
 * only when the archive's package name equals the host app's package name. invoke checks the path,
 * resolves it to a real file, confirms the file exists and parses the archive. It then hands the
 * absolute path to installApp, which builds an ACTION_VIEW intent and starts it. Each rejection
 * sends its own "fail:" message on the same callback id.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.tencent.mm.plugin.appbrand.appstorage.IFileSystem
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandComponent
import com.tencent.mm.plugin.appbrand.permission.JSApiMiniappControlUtil
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.Util

import java.io.File

import org.json.JSONObject

class SaaAJsApiInstallApp : AppBrandAsyncJsApi<AppBrandComponent>() {

    private fun installApp(fileAbsolutePath: String, service: AppBrandComponent, callbackId: Int) {
        val apkFile = File(fileAbsolutePath)
        val context = service.context
        val apkUri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(apkFile)
        } else {
            FileProvider.getUriForFile(
                context, "${context.packageName}.external.fileprovider", apkFile
            )
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Assigning flags replaces any earlier flags, which is why NEW_TASK is added
                // afterwards. The read grant lets the installer open the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            // Needed because the component's context is not guaranteed to be an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            context.startActivity(intent)
            // "ok" only means the installer activity was started, not that the install finished.
            service.callback(callbackId, makeReturnJson("ok"))
        } catch (e: Exception) {
            Log.printErrStackTrace(TAG, e, "install app failed! %s", intent)
            service.callback(callbackId, makeReturnJson("fail"))
        }
    }

    override fun invoke(service: AppBrandComponent, data: JSONObject, callbackId: Int) {
        val filePath = data.optString("filePath", "")

        if (Util.isNullOrNil(filePath)) {
            service.callback(callbackId, makeReturnJson("fail:filePath invalid"))
            return
        }

        // Throws a NullPointerException if the component has no file system.
        val vfs: IFileSystem = service.fileSystem!!
        val file = vfs.getAbsoluteFile(filePath) ?: run {
            Log.e(TAG, "file is null, return")
            service.callback(callbackId, makeReturnJson("fail:file is not exist"))
            return
        }

        if (!file.exists()) {
            Log.e(TAG, "file is null, return")
            service.callback(callbackId, makeReturnJson("fail:file is not exist"))
            return
        }

        val context = service.context
        // Returns null when the file cannot be parsed as an APK.
        val packageInfo = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
        if (packageInfo == null) {
            service.callback(callbackId, makeReturnJson("fail:unable to get apk info"))
            return
        }

        // Rejects any APK whose package differs from the host, so only the host app itself can be
        // installed.
        if (packageInfo.applicationInfo.packageName != context.packageName) {
            service.callback(callbackId, makeReturnJson("fail:package name is not identical"))
            return
        }

        installApp(file.absolutePath, service, callbackId)
    }

    private companion object {
        const val NAME = "installApp"
        private const val TAG = "SaaA.SaaAJsApiInstallApp"

        val CTRL_INDEX = JSApiMiniappControlUtil.getMiniappPermissionBytesOffset(NAME)
    }
}
