/*
 * Lets a mini program pick files from the system picker and returns them as temp files in its own
 * file system. invoke first requests storage read permission and calls invokeImpl only once it is
 * granted. invokeImpl starts a GET_CONTENT picker. Its result callback turns each returned URI
 * into a path with getRealFilePath and copies it into the component's temp storage with
 * createTmpFileInfo. It then replies with a "tempFiles" array.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.OpenableColumns

import com.tencent.luggage.util.LuggageActivityHelper
import com.tencent.mm.plugin.appbrand.AppBrandComponentWxaShared
import com.tencent.mm.plugin.appbrand.appstorage.FileOpResult
import com.tencent.mm.plugin.appbrand.jsapi.AppBrandAsyncJsApi
import com.tencent.mm.plugin.appbrand.util.Pointer
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.Util
import com.tencent.mm.vfs.VFSFile

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONObject
import org.json.JSONArray

class SaaAJsApiChooseFile : AppBrandAsyncJsApi<AppBrandComponentWxaShared>() {
    private companion object {
        @JvmField
        val NAME = "chooseFile";
        private val TAG = NAME

        @JvmField
        val CTRL_INDEX = -2;
    }

    private var hellAccFlag_: Byte = 0

    /**
     * Only the first grant result is checked, since only one permission is requested. If it is
     * missing, empty or not granted, the reply is "fail:system permission denied" and the picker
     * never opens.
     */
    override fun invoke(component: AppBrandComponentWxaShared?, data: JSONObject, i: Int) {
        if (component == null) {
            return
        }
        val activity = component.getContext() as Activity
        Log.i(TAG, "chooseMsgFile data:%s, appId:%s, callbackId:%d", *arrayOf(data, component.appId, Integer.valueOf(i)))
        LuggageActivityHelper.FOR(activity).requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), object : LuggageActivityHelper.PermissionsResultCallback {
            override fun onResult(permissions: Array<out String>?, grantResults: IntArray?) {
                if (grantResults == null || grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "SYS_PERM_DENIED")
                    component.callback(i, makeReturnJson("fail:system permission denied"))
                    return
                }
                Log.i(TAG, "PERMISSION_GRANTED, do invoke again")
                this@SaaAJsApiChooseFile.invokeImpl(component, data, i)
            }
        })
    }

    /**
     * Returns an absolute path for a "file" or "content" URI. It returns an empty string if the
     * scheme is missing or unsupported, the query finds no row, or the copy fails. Content is
     * copied to <externalCacheDir>/<millis>/<display name>, so each call creates a new folder.
     */
    private fun uriToFileApiQ(context: Context?, uri: Uri): String {
        if (Util.isNullOrNil(uri.scheme)) {
            Log.e(TAG, "input uri error. %s", uri)
            return ""
        }
        if (context == null || uri == null) {
            Log.e(TAG, "getFilePath : context is null or uri is null")
            return ""
        }
        var file: File? = null
        if (uri.scheme == "file") {
            file = File(uri.path!!)
        } else if (uri.scheme == "content") {
            val resolver = context.contentResolver
            val cursor = resolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                try {
                    val inputStream = resolver.openInputStream(uri)
                    inputStream?.use { input ->
                        // Copy the content into the external cache to get a real file path
                        val cache = File(context.externalCacheDir!!.absolutePath + "/" + System.currentTimeMillis())
                        if (!cache.exists()) {
                            cache.mkdir()
                        }
                        // Only the last segment of the display name is kept. The canonical-path
                        // check rejects any result outside the new cache folder; for example, a
                        // name of ".." resolves to the parent folder. The IOException is caught
                        // below and gives an empty path.
                        val copiedFile = File(cache.path, File(displayName).name)
                        if (!copiedFile.canonicalPath.startsWith(cache.canonicalPath + File.separator)) {
                            throw IOException("invalid display name: $displayName")
                        }
                        FileOutputStream(copiedFile).use { fos -> FileUtils.copy(input, fos) }
                        file = copiedFile
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Log.e(TAG, "input uri error. %s", e)
                }
            }
            // The cursor is closed whether or not a row was read.
            cursor?.close()
        }
        return file?.absolutePath ?: ""
    }

    /**
     * API level 29 and above use the copying resolver above; older levels use Util.getFilePath.
     */
    fun getRealFilePath(component: AppBrandComponentWxaShared, uri: Uri): String {
        return if (Build.VERSION.SDK_INT >= 29) {
            this.uriToFileApiQ(component.context, uri)
        } else {
            Util.getFilePath(component.context, uri)
        }
    }

    /**
     * Builds one "tempFiles" entry. Name and size come from the resolved path. "path" is added
     * only when createTempFileFrom returns OK, so an entry can come back without a path.
     */
    fun createTmpFileInfo(component: AppBrandComponentWxaShared, uri: Uri): JSONObject {
        val tmpFileInfo = JSONObject()
        val path = getRealFilePath(component, uri)
        val f = VFSFile(path)
        val destTempFilePathPointer = Pointer<String?>()
        // The pointer is an out-parameter that receives the temp file path. The second argument is
        // derived from the source path.
        val fileOpResult = component.fileSystem!!.createTempFileFrom(f, tFhdZ.MemnH.MemnH.MemnH.BTCQ2.w1QuQ(path), false, destTempFilePathPointer)
        tmpFileInfo.put("name", f.name)
        tmpFileInfo.put("size", f.length())
        if (fileOpResult === FileOpResult.OK) {
            tmpFileInfo.put("path", destTempFilePathPointer.value)
        }
        return tmpFileInfo
    }

    /**
     * Opens the picker for any openable type. Multiple selection follows "allowsMultipleSelection"
     * and is false when that key is absent.
     */
    fun invokeImpl(component: AppBrandComponentWxaShared, data: JSONObject, i: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, data.optBoolean("allowsMultipleSelection"))
        try {
            LuggageActivityHelper.FOR(component.context).startActivityForResult(intent, object : LuggageActivityHelper.ActivityResultCallback {
                override fun onResult(requestCode: Int, data: Intent?) {
                    val ret = HashMap<String?, Any>()
                    val tmpFileList = JSONArray()
                    // Three cases follow. 0 replies "ok" with an empty tempFiles list. -1 collects
                    // the selection. Any other value replies "ok" with no tempFiles key.
                    if (requestCode == 0) {
                        ret["tempFiles"] = tmpFileList
                        component.callback(i, this@SaaAJsApiChooseFile.makeReturnJson("ok", ret))
                        return
                    }
                    var callbackStr = ""
                    //只校验 requestCode
                    if (requestCode == -1) {
                        // Multiple selection arrives as clipData with one URI per item. Otherwise
                        // a single URI comes in data; if it is missing, the reply is still "ok"
                        // with an empty list.
                        if (data?.clipData != null) {
                            val clipData = data.clipData
                            for (index in 0 until clipData!!.itemCount) {
                                clipData.let { this@SaaAJsApiChooseFile.createTmpFileInfo(component, it.getItemAt(index).uri) }.let { tmpFileList.put(it) }
                            }
                        } else {
                            val uri = data?.data
                            if (uri != null) {
                                tmpFileList.put(this@SaaAJsApiChooseFile.createTmpFileInfo(component, uri))
                            }
                        }
                        ret["tempFiles"] = tmpFileList
                        component.callback(i, this@SaaAJsApiChooseFile.makeReturnJson("ok", ret))
                        return
                    }
                    component.callback(i, this@SaaAJsApiChooseFile.makeReturnJson("ok"))
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            component.callback(i, makeReturnJson("fail: chooseFile failed: $e"))
        }
    }
}
