/*
 * Drives mini-program modules from a host app: constructing SaaAApiImpl starts the process
 * runtime, creates the WxaApi in the main and ':wxa_container' processes, and, once SdkAttrMgr
 * reports its attributes, registers the open-SDK app id and the host app id. A launch passes an
 * optional privacy dialog, a versionName check, checkBeforeLaunch, an asynchronous SDK check and
 * checkAttr, then launchAppModuleInner, which loads attribute data from the module's build info
 * and defers the start to MainProcessStartup.waitForLoaded. State shared across calls lives in the
 * Global object, wxaAPI, miniAppID, sdkMgr and the three helper-app strings. The class also
 * handles open-SDK intents, app-message listeners for refresh, close and report, an IPC-driven
 * close-and-reopen loop, and the dynamic package download.
 */
package com.tencent.luggage.wxa.SaaA.api

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.tencent.luggage.SaaAMgr.CheckResultRet
import com.tencent.luggage.SaaAMgr.CommonResp
import com.tencent.luggage.SaaAMgr.DownloadTestCodeResp
import com.tencent.luggage.SaaAMgr.IMiniappPkgType
import com.tencent.luggage.SaaAMgr.SaaaPrivacy
import com.tencent.luggage.SaaAMgr.SdkAttrMgr
import com.tencent.luggage.SaaAMgr.SdkReport28026
import com.tencent.luggage.SaaAMgr.SdkReport28026ActionType
import com.tencent.luggage.SaaAMgr.SdkReportCgi
import com.tencent.luggage.SaaAMgr.StandAloneApp
import com.tencent.luggage.login.ITdiTransferAlertService
import com.tencent.luggage.opensdk.OpenSDKApiClient
import com.tencent.luggage.sdk.wxa_ktx.JSONUtils
import com.tencent.luggage.ui.BlankActivity
import com.tencent.luggage.ui.WxaAlertActivity
import com.tencent.luggage.util.ExtendedSDK
import com.tencent.luggage.wxa.SaaA.R
import com.tencent.luggage.wxa.SaaA.app.SaaABuildInfo
import com.tencent.luggage.wxa.SaaA.app.SaaAContainerActivity0
import com.tencent.luggage.wxa.SaaA.permission.SaaaSensitiveApiInvokeHandler
import com.tencent.luggage.wxa.SaaA.ui.SaaAActionSheet.SaaAActionSheet
import com.tencent.luggage.wxa.SaaA.utils.AppMsgManager
import com.tencent.luggage.wxa.bt.b
import com.tencent.luggage.wxa.fl.bq
import com.tencent.luggage.wxa.fl.oi
import com.tencent.luggage.wxa.standalone_open_runtime.jsapi.WxaJsApiPool
import com.tencent.luggage.wxaapi.InitDynamicPkgResult
import com.tencent.luggage.wxaapi.LaunchWxaAppResult
import com.tencent.luggage.wxaapi.PreloadWxaProcessEnvResult
import com.tencent.luggage.wxaapi.WxaApi
import com.tencent.luggage.wxaapi.WxaAppCloseEventListener
import com.tencent.luggage.wxaapi.internal.WxaApiImpl.WxaApiUtils
import com.tencent.luggage.wxaapi.internal.launch.WxaAppLaunchListenersStore
import com.tencent.luggage.wxaapi.internal.process.MainProcessStartup
import com.tencent.luggage.wxaapi.internal.process.ProcessStartupFactory
import com.tencent.mm.app.ApplicationModelOwner
import com.tencent.mm.ipcinvoker.ipcInvokeSync
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.plugin.appbrand.launching.BatchGetCodePkgExecutor
import com.tencent.mm.plugin.appbrand.launching.CpfWxaAttrInfoContentResolver
import com.tencent.mm.plugin.appbrand.networking.a
import com.tencent.mm.plugin.appbrand.utils.DevNetworkUtils
import com.tencent.mm.plugin.appbrand.utils.ThreadUtils
import com.tencent.mm.sdk.event.IListener
import com.tencent.mm.sdk.platformtools.BuildInfo
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.MMApplicationContext
import com.tencent.mm.sdk.platformtools.MTimerHandler
import com.tencent.mm.sdk.platformtools.s

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLEncoder
import java.nio.channels.Channels
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

/**
 * Constructing an instance runs the whole process setup in init and stores the instance in
 * Global.saaAApi, so a second instance replaces the first there. The constructor parameter config,
 * not the mutable config property, feeds sdkMgr, codePath and miniAppID; later assignments to the
 * property reach only code that reads it on each call, such as the privacy, scheme and debug
 * flags.
 */
class SaaAApiImpl(private val application: Application, config: SaaAApiConfig) :
    SaaAApi {

    /**
     * Process-wide holders that outlive any single call: registerOpenApp fills wxOpenAppID and
     * wxOpenAPI, and handleIntentImpl falls back to wxOpenAPI when OpenSDKApiClient does not
     * handle an intent. Both stay empty or null until the id and privacy guards in registerOpenApp
     * pass.
     */
    object Global {
        var saaAApi: SaaAApiImpl? = null

        var wxOpenAPI: IWXAPI? = null

        var wxOpenAppID: String = ""
    }

    /**
     * Created in initWxaAPI only in the main or container process and otherwise left null; the
     * methods that dereference it with !! (launch, dynamic package, close, preload) therefore
     * require one of those processes.
     */
    private var wxaAPI: WxaApi? = null

    /**
     * Copy of the id most recently registered by registerOpenApp; Global.wxOpenAppID holds the
     * same value for code outside the instance.
     */
    private var wxOpenAppID = ""
    /**
     * Starts as the configured mini app id, which is what WxaApi.Factory.createApi receives; when
     * SDK attributes arrive, initWxaAPI overwrites it with cpaAppid and passes that to
     * setHostAppID.
     */
    private var miniAppID = ""

    /**
     * Built on first access with the key and secret from the constructor argument. Its
     * waitForInit, waitForCheck, currentAttr and checkedResult are the gates that the launch and
     * open-SDK paths wait on or read.
     */
    private val sdkMgr: SdkAttrMgr by lazy {
        SdkAttrMgr(config.sdkKey, config.sdkKeySecret)
    }

    /**
     * Stored by downloadTestCodeWithCodeInfo and read back by refreshModuleInHelperApp, which
     * re-runs the same download after the module process has exited; ticketForHelperApp and
     * moduleIdForHelperApp follow the same cycle, the module id coming from the download response.
     */
    override var codeInfoForHelperApp: String = ""

    override var ticketForHelperApp: String = ""

    override var moduleIdForHelperApp: String = ""

    /**
     * Reassigning replaces the whole config; sdkMgr and codePath keep the values taken at
     * construction, while isAcceptPrivacy, needDelayInitWxaAPI, checkBeforeLaunch and the scheme
     * handling read the new one on their next call.
     */
    var config: SaaAApiConfig = config
        set(value) {
            field = value
        }

    /**
     * Maps each module app id to its asset directory; getCodePath resolves it and readBuildInfo
     * appends buildinfo.json, so an id missing here cannot be launched through the asset path.
     */
    private var codePath: Map<String/* appid */, String/* path */> = config.codePath
        set(value) {
            field = value
        }

    /**
     * Returns the same map object that codePath holds, not a copy.
     */
    val allCodePath: Map<String/* appid */, String/* path */>
        get() {
            return codePath
        }

    /**
     * Order matters: Global is set before any other step, ProcessStartupFactory.initialize runs
     * before any WxaApi is created, and miniAppID and allowCloudUpdate are assigned before
     * initWxaAPI, which passes the first to createApi and may call refreshAttr.
     */
    init {

        Global.saaAApi = this@SaaAApiImpl
        // An empty key or secret only logs here; construction continues, and checkBeforeLaunch
        // later rejects every launch and reports INIT_SDK_FAIL.
        if (this.config.sdkKey.isEmpty() || this.config.sdkKeySecret.isEmpty()) {
            android.util.Log.e(TAG, "illegal sdkkey and sdksecret (非法的 sdk 使用凭证)")
        }
        val profileLog: String
        profileLog = "ProcessStartupFactory.initialize process:${MMApplicationContext.safeGetProcessName(application)}"
        // time the process startup and warn when it blocks the main thread
        val profileStart = SystemClock.elapsedRealtime()
        ProcessStartupFactory.initialize(application, false)
        val profileResult = Unit.toString()
        val isMainThread = ThreadUtils.checkUiThread()
        val profileCost = SystemClock.elapsedRealtime() - profileStart
        // Anything over 32 ms on the UI thread is logged as a warning with an estimate of dropped
        // frames at 16 ms each; for example 50 ms gives 50 / 16 = 3 frames in the message, while
        // the same cost off the UI thread is logged only at info level.
        if (profileCost > 32L && isMainThread) {
            Log.w(
                "Luggage.Utils.Profile",
                "block main thread and skip ${(profileCost / 16).toInt()} frames! runProfiled:log:$profileLog cost $profileCost ms result:$profileResult isMainThread: $isMainThread "
            )
        } else {
            Log.i(
                "Luggage.Utils.Profile",
                "runProfiled:log:$profileLog cost $profileCost ms result:$profileResult isMainThread: $isMainThread "
            )
        }

        s.b = 4
        // Sends the open SDK's own logging through OpenSdkLogImpl, set before registerOpenApp can
        // create an IWXAPI.
        com.tencent.mm.opensdk.utils.Log.setLogImpl(OpenSdkLogImpl())

        miniAppID = config.miniAppID

        sdkMgr.allowCloudUpdate = this.config.allowCloudUpdate

        initWxaAPI()

    }

    /**
     * Wires the runtime for the current process. Main and container processes get a WxaApi and a
     * deferred open-app registration; only the main process refreshes SDK attributes; only the
     * container process sets up dev networking, activity callbacks, app-message listeners and the
     * code-package listener.
     */
    private fun initWxaAPI() {

        WxaJsApiPool.ExtensionFactory.setSFactory(DefaultSFactory)

        if (isMainProcess() || isAppProcess()) {
            wxaAPI = WxaApi.Factory.createApi(application, miniAppID, 2)
            // Background audio is enabled only when the 'media' extension module is present.
            if (ExtendedSDK.has("media")) {
                this.wxaAPI!!.wxaBackgroundAudioApi.setBackgroundAudioEnabled(true)
            }
            // Runs once SDK attributes are available: registers the open-SDK app id
            // (registerOpenApp ignores an empty wxOpenId), then switches miniAppID to cpaAppid and
            // makes it the host id. cpaAppid must be non-null here because of the !!.
            sdkMgr.waitForInit {
                val mgr = sdkMgr
                mgr.currentAttr?.let { attr ->
                    val wxOpenAppId = attr.basicInfo?.wxOpenId ?: ""
                    Log.i(TAG, "sdk ready registerOpenApp: $wxOpenAppId")
                    this@SaaAApiImpl.registerOpenApp(wxOpenAppId)
                    this@SaaAApiImpl.miniAppID = attr.cpaAppid!!
                    this@SaaAApiImpl.wxaAPI!!.setHostAppID(this@SaaAApiImpl.miniAppID)
                }
            }
        }

        // Only the main process asks sdkMgr to refresh attributes; the container process does not
        // call refreshAttr here and relies on waitForInit.
        if (isMainProcess()) {
            sdkMgr.refreshAttr()
        }

        if (isAppProcess()) {
            DevNetworkUtils.init()
            val listener = com.tencent.luggage.wxa.bl.b()
            application.registerActivityLifecycleCallbacks(
                    ActivityLifecycleListener(listener, this))

            addRefreshAppMsgListener()
            addReportListener()

            // Hooks the start of a batch code-package fetch in the container process. Each
            // requested app id must already be marked LOCAL in CpfWxaAttrInfoContentResolver, the
            // mark launchAppModuleInner writes; the first non-local request ends the loop and
            // later requests are not inspected. The callback returns false on every path.
            object : IListener<BatchGetCodePkgExecutor.OnBatchGetCodePkgStartAction>(ApplicationModelOwner) {
                override fun callback(event: BatchGetCodePkgExecutor.OnBatchGetCodePkgStartAction): Boolean {
                    val requests = event.requests ?: return false
                    for (request in requests) {
                        val info = CpfWxaAttrInfoContentResolver.getCpfWxaAttrInfoInfo(request.appId)
                        val isLocal = info != null &&
                                info.f == com.tencent.mm.plugin.appbrand.launching.b.a.LOCAL.ordinal
                        if (!isLocal) {
                            Log.e(TAG, "this not local!")
                            return false
                        }
                        // request is about to request the appid buildinfo

                        val localAppId = request.appId
                        val versionType = request.versionType
                        Log.e(TAG, "miniModuleId：$localAppId !!! version:${request.version}")

                        // Build info source, in order: the JSON StandAloneApp stored for this id
                        // and version type; if none and the id equals the singleton's
                        // MOCK_WXA_APPID, the singleton itself; otherwise the module's
                        // buildinfo.json asset, which requires the id to be in codePath.
                        var jsonStr = StandAloneApp.getBuildInfoJsonStr(localAppId, versionType)

                        val buildInfo: SaaABuildInfo
                        if (jsonStr.isNullOrEmpty()) {

                            if (localAppId == SaaABuildInfo.instance().MOCK_WXA_APPID) {
                                buildInfo = SaaABuildInfo.instance()
                            } else {
                                buildInfo = SaaABuildInfo()
                                jsonStr = readBuildInfo(localAppId)
                                buildInfo.init(jsonStr)
                            }
                        } else {
                            buildInfo = SaaABuildInfo()
                            buildInfo.init(jsonStr)
                        }

                        // get sdkattr on currentProcess
                        sdkMgr.waitForInit(InitAppInfoCallback(this@SaaAApiImpl, buildInfo))
                    }
                    return false
                }
            }.alive()

        }
    }

    /**
     * True when acceptance was saved earlier or when config.privacyPopup is anything but true, so
     * a null setting counts as no popup. registerOpenApp and checkPrivacyPopup both rely on it.
     */
    private fun isAcceptPrivacy(): Boolean {
        return SaaaPrivacy.isAcceptPrivacy() || (config.privacyPopup != true)
    }

    /**
     * Asks for privacy consent and reports the answer through isAgree. With consent already given
     * it calls isAgree(true) at once; otherwise it builds a dialog from miniapp-privacy.json and
     * calls isAgree only from the two buttons, after saving the choice. If the dialog has no
     * window the method returns and isAgree is not called.
     */
    private fun checkPrivacyPopup(context: Context, isAgree: (Boolean) -> Unit) {

        if (isAcceptPrivacy()) {
            isAgree(true)
            return
        }

        // A missing or malformed miniapp-privacy.json is logged and replaced by an empty object,
        // so every text and style below falls back to its default.
        val privacyPopupSettingJSON = try {
            JSONObject(readPrivacyPopupSettings())
        } catch (e: Exception) {
            Log.e(TAG, "checkPrivacyPopup error msg: ${e.message}")
            JSONObject("{}")
        }
        // The dialog is shown before its window is customised; showing first lets AlertDialog
        // install its own content, which the setContentView below then replaces.
        // setCancelable(false) leaves the two buttons as the only way to close it.
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.show()
        alertDialog.setCancelable(false)
        val window = alertDialog.window
        if (window == null) {
            return
        }

        val styleJson: JSONObject = privacyPopupSettingJSON.optJSONObject("styles") ?: JSONObject()
        window.setContentView(R.layout.privacy_dialog)
        window.setGravity(Gravity.CENTER)
        val shapeDrawable = GradientDrawable()
        // borderRadius is used as raw pixels, unlike the sizes and offsets below, which are
        // multiplied by density. Colors here and below go through Color.parseColor, which throws
        // IllegalArgumentException for strings it cannot parse.
        shapeDrawable.cornerRadius = styleJson.optInt("borderRadius", 8).toFloat()
        val contentView: RelativeLayout = window.findViewById(R.id.miniapp_privacypopup_content)
        val backgroundcolor = styleJson.optString("backgroundColor", "#ffffff")
        shapeDrawable.setColor(Color.parseColor(backgroundcolor))
        window.setBackgroundDrawable(shapeDrawable)
        contentView.setBackgroundColor(Color.parseColor(backgroundcolor))

        // An app drawable named privacy_content_view_image, if present, replaces the color
        // background just set on the content view; getIdentifier returns 0 when no such resource
        // exists.
        val identifier = context.resources.getIdentifier(
            "privacy_content_view_image",
            "drawable",
            context.packageName
        )
        if (identifier != 0) {
            contentView.setBackgroundResource(identifier)
        }

        val attributes = window.attributes
        val density = context.resources.displayMetrics.density
        // Width is in dp: the default is the smaller of 320 and the screen width in dp minus 32.
        // For a 1080 px screen at density 3, maxWidth is 1080 / 3 - 32 = 328, the default width is
        // 320, and the window gets 320 * 3 = 960 px.
        val maxWidth = (context.resources.displayMetrics.widthPixels / density - 32).toInt()
        val width = styleJson.optInt(
            "width", min(320, maxWidth)
        )
        attributes.width = (width * density).toInt()
        // height, top and left are also dp. Either top or left moves gravity to START|TOP, so x
        // and y become offsets from the top-left corner instead of the centre.
        if (styleJson.has("height")) {
            val height = styleJson.optInt("height")
            attributes.height = (height * density).toInt()
        }
        if (styleJson.has("top")) {
            val top = styleJson.optInt("top")
            attributes.gravity = Gravity.START or Gravity.TOP
            attributes.y = (top * density).toInt()
        }
        if (styleJson.has("left")) {
            val left = styleJson.optInt("left")
            attributes.gravity = Gravity.START or Gravity.TOP
            attributes.x = (left * density).toInt()
        }
        // Assigning flags replaces any flags already on the window with DIM_BEHIND alone;
        // dimAmount 0.5 darkens what lies behind by half.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attributes.dimAmount = 0.5f
        window.attributes = attributes
        val titleView: TextView = window.findViewById(R.id.miniapp_privacypopup_title)
        // Title and button labels fall back to built-in Chinese strings when the JSON omits them.
        val title = privacyPopupSettingJSON.optString("title", "服务协议和隐私政策")
        titleView.text = title
        val cancelButton: TextView =
            window.findViewById(R.id.miniapp_privacypopup_cancel)
        val cancel = privacyPopupSettingJSON.optString("cancel", "暂不同意")
        cancelButton.text = cancel
        val confirmButton: TextView =
            window.findViewById(R.id.miniapp_privacypopup_agree)
        val confirm = privacyPopupSettingJSON.optString("confirm", "同意并接受")
        confirmButton.text = confirm
        val messageView: TextView =
            window.findViewById(R.id.miniapp_privacypopup_message)
        val styles = styleJson
        if (styles != null) {
            // showLine defaults to true; false hides both divider views.
            if (!styles.optBoolean("showLine", true)) {
                val aline: View =
                    window.findViewById(R.id.miniapp_privacypopup_view_1)
                aline.visibility = View.GONE
                val bline: View =
                    window.findViewById(R.id.miniapp_privacypopup_view_2)
                bline.visibility = View.GONE
            }
            // A title style object makes the title use a new GradientDrawable even when it sets no
            // radius or color, so any background from the layout is replaced; text color defaults
            // to #282828.
            val titleStyle = styles.optJSONObject("title")
            if (titleStyle != null) {
                val titleDrawble = GradientDrawable()
                if (titleStyle.has("borderRadius")) {
                    titleDrawble.cornerRadius = titleStyle.optInt("borderRadius", 8).toFloat()
                }
                if (titleStyle.has("backgroundColor")) {
                    titleDrawble.setColor(
                        Color.parseColor(
                            titleStyle.optString(
                                "backgroundColor",
                                "#ffffff"
                            )
                        )
                    )
                }
                titleView.background = titleDrawble
                titleView.setTextColor(Color.parseColor(titleStyle.optString("color", "#282828")))
                if (titleStyle.has("width")) {
                    val titleWidth = titleStyle.optInt("width")
                    titleView.width = (titleWidth * density).toInt()
                }
                if (titleStyle.has("height")) {
                    val titleHeight = titleStyle.optInt("height")
                    titleView.height = (titleHeight * density).toInt()
                }
                // Setting left clears the CENTER_HORIZONTAL rule (addRule with 0) on the existing
                // params and applies the left margin in dp.
                if (titleStyle.has("left")) {
                    (titleView.layoutParams as RelativeLayout.LayoutParams).addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        0
                    )
                    val titleLeft = titleStyle.optInt("left")
                    (titleView.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                        (titleLeft * density).toInt()
                }
                // A top value swaps in brand-new WRAP_CONTENT params, dropping every rule and
                // margin the layout file gave the title; left is applied again if present,
                // otherwise the title is centred horizontally again.
                if (titleStyle.has("top")) {
                    val titleTop = titleStyle.optInt("top")
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (titleStyle.has("left")) {
                        val titleLeft = titleStyle.optInt("left")
                        layoutParams.leftMargin = (titleLeft * density).toInt()
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    }
                    layoutParams.topMargin = (titleTop * density).toInt()
                    titleView.layoutParams = layoutParams
                }
            }
            // The message is styled even without a message object; its width defaults to the
            // dialog width minus 50 dp, e.g. 320 - 50 = 270 dp, which is 810 px at density 3.
            val messageStyle = styles.optJSONObject("message") ?: JSONObject()
            messageView.setTextColor(
                Color.parseColor(
                    messageStyle.optString(
                        "color",
                        "#282828"
                    )
                )
            )
            val messageDrawable = GradientDrawable()
            if (messageStyle.has("borderRadius")) {
                messageDrawable.cornerRadius = messageStyle.optInt("borderRadius", 8).toFloat()
            }
            if (messageStyle.has("backgroundColor")) {
                messageDrawable.setColor(
                    Color.parseColor(
                        messageStyle.optString(
                            "backgroundColor",
                            "#ffffff"
                        )
                    )
                )
            }
            messageView.background = messageDrawable

            val messageWidth =
                if (messageStyle.has("width")) messageStyle.optInt("width") else width - 50
            messageView.width = (messageWidth * density).toInt()

            if (messageStyle.has("height")) {
                val messageHeight = messageStyle.optInt("height")
                messageView.height = (messageHeight * density).toInt()
            }
            if (messageStyle.has("left")) {
                (messageView.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL,
                    0
                )
                val messageLeft = messageStyle.optInt("left")
                (messageView.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                    (messageLeft * density).toInt()
            }
            // Same replacement as for the title: a top value discards the layout's params, so left
            // must be restated or the message is centred.
            if (messageStyle.has("top")) {
                val messageTop = messageStyle.optInt("top")
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin = (messageTop * density).toInt()
                if (messageStyle.has("left")) {
                    val messageLeft = messageStyle.optInt("left")
                    layoutParams.leftMargin = (messageLeft * density).toInt()
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                }
                messageView.layoutParams = layoutParams
            }


            // 确认按钮样式
            val confirmStyle = styles.optJSONObject("confirmButton")
            // Confirm-button styling applies only when confirmButton is present; an app drawable
            // named privacy_confirm_button_image then overrides the GradientDrawable background.
            if (confirmStyle != null) {
                confirmButton.setTextColor(
                    Color.parseColor(
                        confirmStyle.optString(
                            "color",
                            "#d1e60d"
                        )
                    )
                )
                val confirmDrawable = GradientDrawable()
                if (confirmStyle.has("borderRadius")) {
                    confirmDrawable.cornerRadius = confirmStyle.optInt("borderRadius", 8).toFloat()
                }
                if (confirmStyle.has("backgroundColor")) {
                    confirmDrawable.setColor(
                        Color.parseColor(
                            confirmStyle.optString(
                                "backgroundColor",
                                "#ffffff"
                            )
                        )
                    )
                }

                confirmButton.background = confirmDrawable
                val identifier1 =
                    context.resources.getIdentifier(
                        "privacy_confirm_button_image",
                        "drawable",
                        context.packageName
                    )
                if (identifier1 != 0) {
                    confirmButton.setBackgroundResource(identifier1)
                }
                if (confirmStyle.has("left")) {
                    val confirmLeft = confirmStyle.optInt("left")
                    (confirmButton.layoutParams as RelativeLayout.LayoutParams).addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        0
                    )
                    (confirmButton.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                        (confirmLeft * density).toInt()
                }
                if (confirmStyle.has("top")) {
                    val confirmTop = confirmStyle.optInt("top")
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = (confirmTop * density).toInt()
                    if (confirmStyle.has("left")) {
                        val confirmLeft = confirmStyle.optInt("left")
                        layoutParams.leftMargin = (confirmLeft * density).toInt()
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    }
                    confirmButton.layoutParams = layoutParams
                }
                // width and height are written to whatever params the button holds after the top
                // branch, so they survive that branch replacing the params; set before it, they
                // would be lost with the old params.
                if (confirmStyle.has("width")) {
                    val width = confirmStyle.optInt("width")
                    confirmButton.layoutParams.width = (width * density).toInt()
                }
                if (confirmStyle.has("height")) {
                    val height = confirmStyle.optInt("height")
                    confirmButton.layoutParams.height = (height * density).toInt()
                }

            }
            // 取消按钮样式
            val cancelStyle = styles.optJSONObject("cancelButton")
            // Mirrors the confirm-button rules, with privacy_cancel_button_image and a #282828
            // default text color.
            if (cancelStyle != null) {
                cancelButton.setTextColor(
                    Color.parseColor(
                        cancelStyle.optString(
                            "color",
                            "#282828"
                        )
                    )
                )
                val cancelDrawable = GradientDrawable()
                if (cancelStyle.has("borderRadius")) {
                    cancelDrawable.cornerRadius = cancelStyle.optInt("borderRadius", 8).toFloat()
                }
                if (cancelStyle.has("backgroundColor")) {
                    cancelDrawable.setColor(
                        Color.parseColor(
                            cancelStyle.optString(
                                "backgroundColor",
                                "#ffffff"
                            )
                        )
                    )
                }
                cancelButton.background = cancelDrawable
                val identifier2 =
                    context.resources.getIdentifier(
                        "privacy_cancel_button_image",
                        "drawable",
                        context.packageName
                    )
                if (identifier2 != 0) {
                    cancelButton.setBackgroundResource(identifier2)
                }
                if (cancelStyle.has("left")) {
                    val cancelLeft = cancelStyle.optInt("left")
                    (cancelButton.layoutParams as RelativeLayout.LayoutParams).addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        0
                    )
                    (cancelButton.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                        (cancelLeft * density).toInt()
                }
                if (cancelStyle.has("top")) {
                    val cancelTop = cancelStyle.optInt("top")
                    val cancelLayoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    cancelLayoutParams.topMargin = (cancelTop * density).toInt()
                    if (cancelStyle.has("left")) {
                        val cancelLeft = cancelStyle.optInt("left")
                        cancelLayoutParams.leftMargin = (cancelLeft * density).toInt()
                    } else {
                        cancelLayoutParams.addRule(
                            RelativeLayout.CENTER_HORIZONTAL,
                            RelativeLayout.TRUE
                        )
                    }
                    cancelButton.layoutParams = cancelLayoutParams
                }
                if (cancelStyle.has("width")) {
                    val width = cancelStyle.optInt("width")
                    cancelButton.layoutParams.width = (width * density).toInt()
                }
                if (cancelStyle.has("height")) {
                    val height = cancelStyle.optInt("height")
                    cancelButton.layoutParams.height = (height * density).toInt()
                }

            }
        }

        // Declining still saves false, so isAcceptPrivacy stays false while the popup is enabled
        // and registerOpenApp keeps refusing; accepting saves true, which makes later
        // checkPrivacyPopup calls return at once.
        cancelButton.setOnClickListener {
            alertDialog.cancel()
            saveAcceptPrivacy(false)
            isAgree(false)
        }
        confirmButton.setOnClickListener {
            alertDialog.cancel()
            saveAcceptPrivacy(true)
            isAgree(true)
        }
        val message = privacyPopupSettingJSON.optString(
            "message",
            "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。《服务协议》《隐私政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"
        )
        val messageBuilder = SpannableStringBuilder()
        messageBuilder.append(message)
        // Each key of messageLinks names text to find in the message; every occurrence is replaced
        // by the entry's text and covered by a MessageLinkSpan to its url. Entries lacking text or
        // url are skipped, and a value that is not a JSON object throws ClassCastException at the
        // cast.
        val messageLinks = privacyPopupSettingJSON.optJSONObject("messageLinks")
        if (messageLinks != null) {
            for (key in messageLinks.keys()) {
                val obj = messageLinks[key] as JSONObject
                val text = obj.optString("text", "")
                val url = obj.optString("url", "")
                if (url.isEmpty() || text.isEmpty()) {
                    continue
                }
                // The search resumes after the inserted text, so a replacement that itself
                // contains the key is not matched again. Example: message 'read {p} now', key
                // '{p}', text 'Policy': index 5, the span covers 5 to 11, and the next search
                // starts at 11.
                var start = 0
                do {
                    val index = messageBuilder.indexOf(key, start)
                    if (index >= 0) {
                        messageBuilder.replace(
                            index,
                            index + key.length, text
                        )
                        messageBuilder.setSpan(
                            MessageLinkSpan(url, styles),
                            index,
                            index + text.length,
                            0
                        )
                        start = index + text.length
                    } else {
                        break
                    }
                } while (true)
            }
        }
        // LinkMovementMethod makes the spans respond to taps; without it the links render but
        // cannot be clicked.
        messageView.movementMethod = LinkMovementMethod.getInstance()
        messageView.setText(messageBuilder, TextView.BufferType.SPANNABLE)


    }

    /**
     * Persists the choice through SaaaPrivacy; isAcceptPrivacy reads it back.
     */
    private fun saveAcceptPrivacy(isAccept: Boolean) {
        SaaaPrivacy.saveAcceptPrivacy(isAccept)
    }

    /**
     * Launch path once privacy is settled. Checks run in order: buildinfo.json read, versionName
     * format, checkBeforeLaunch, the asynchronous sdkMgr.waitForCheck, then checkAttr inside
     * realCheckAttr; only when all pass does launchAppModuleInner run. Each failure shows an
     * alert, logs, reports LAUNCH_MODULE_FAIL with the package type and calls the listener with
     * Fail.
     */
    private fun realLaunchAppModule(
        context: Context,
        miniModuleId: String,
        enterPath: String,
        listener: LaunchAppModuleResultListener?
    ) {

        // This timestamp only labels failure callbacks; launchAppModuleInner generates its own for
        // the real launch.
        val launchTimestamp = WxaApiUtils.generateLaunchTimestamp()
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // Requires exactly three dot-separated numeric groups: '1.0.0' passes, while '1.0' or
        // '1.0.0-beta' fail the launch.
        val versionPattern = "^\\d+\\.\\d+\\.\\d+$".toRegex()
        val isValidVersion = versionPattern.matches(packageInfo.versionName)
        var buildInfo = SaaABuildInfo()
        var json: String = readBuildInfo(miniModuleId)
        // A build info parse error is shown but does not stop the launch; the checks below still
        // run with whatever init left in buildInfo.
        var error = buildInfo.init(json)
        if (error != null) {
            showErrorTip(context, error, "Error")
        }

        // Package type for failure reports, 'Release' when the build info has none.
        val mini_release_type = buildInfo.miniappPkgTypeIncludeRemoteDebug ?: "Release"

        if (!isValidVersion) {
            val versionResult = checkResp(
                -1,
                "无效的versionName ${packageInfo.versionName}",
                "您可以在您的应用的 build.gradle 文件中修改 versionName 的值，确保其为 number.number.number 的三段式格式。例如，将 versionName 修改为 \"1.0.0\" 或 \"2.3.4\" 等三段式格式的版本号。如果您的版本号格式不正确，将会导致应用在某些情况下无法更新或在发布到应用商店时被拒绝。",
            )
            val errorMsg = "launchAppModule err: ${versionResult.ret}, ${versionResult.errTitle}, ${versionResult.errMsg}"
            showErrorTip(context, versionResult.errMsg ?: "unknown error: ${versionResult.ret}", versionResult.errTitle)
            android.util.Log.e(TAG, errorMsg)
            listener?.onLaunchResult(miniModuleId, launchTimestamp, LaunchWxaAppResult.Fail)

            SdkReport28026(
                miniModuleId,
                SdkReport28026ActionType.LAUNCH_MODULE_FAIL,
                null,
                mini_release_type,
                errorMsg,
            ).report()
            return
        }

        val result = checkBeforeLaunch(miniModuleId)
        if (result.ret != 0) {
            showErrorTip(context, result.errMsg ?: "unknown error: ${result.ret}", result.errTitle)
            val errorMsg = "launchAppModule err: ${result.ret}, ${result.errTitle}, ${result.errMsg}"
            android.util.Log.e(TAG, errorMsg)
            listener?.onLaunchResult(miniModuleId, launchTimestamp, LaunchWxaAppResult.Fail)

            SdkReport28026(
                miniModuleId,
                SdkReport28026ActionType.LAUNCH_MODULE_FAIL,
                null,
                mini_release_type,
                errorMsg,
            ).report()
            return
        }

        // Runs only after the SDK check succeeds. A passing checkAttr leads to a LAUNCH_MODULE
        // report carrying the module version and then the real launch; a failing one ends the
        // launch like the earlier checks.
        fun realCheckAttr(code: CommonResp) {
            val attrResult = checkAttr(miniModuleId)
            if (attrResult.ret != 0) {
                showErrorTip(
                    context,
                    attrResult.errMsg ?: "unknown error: ${attrResult.ret}",
                    attrResult.errTitle
                )
                val errorMsg =
                    "launchAppModule err: ${attrResult.ret}, ${attrResult.errTitle}, ${attrResult.errMsg}"
                android.util.Log.e(TAG, errorMsg)
                listener?.onLaunchResult(miniModuleId, launchTimestamp, LaunchWxaAppResult.Fail)

                SdkReport28026(
                    miniModuleId,
                    SdkReport28026ActionType.LAUNCH_MODULE_FAIL,
                    null,
                    mini_release_type,
                    errorMsg,
                ).report()
                return
            }
            SdkReport28026(
                miniModuleId,
                SdkReport28026ActionType.LAUNCH_MODULE,
                null,
                buildInfo.miniappPkgTypeIncludeRemoteDebug,
                "launchAppModule",
                null,
                null,
                buildInfo.MOCK_WXA_APP_VERSION,
            ).report()
            this.launchAppModuleInner(context, miniModuleId, enterPath, buildInfo, listener)
        }

        // The callback decides the outcome asynchronously, so realLaunchAppModule returns before
        // the launch result is known; enableDebug counts as false when unset. A non-zero ret shows
        // the code and message under an SDK-not-initialised title, except NetworkErr, which shows
        // the raw message under an init-failed title.
        sdkMgr.waitForCheck(config.enableDebug ?: false) { resp ->
            if (resp.ret != 0) {
                val message = "错误码：${resp.ret}, ${resp.message}"
                var wantToShowErr =
                    checkResp(resp.ret, "尚未完成SDK初始化", message) // ui default show this
                if (resp.ret == CheckResultRet.NetworkErr.value) {
                    wantToShowErr = checkResp(resp.ret, "初始化失败", resp.message.toString())
                }

                showErrorTip(
                    context,
                    wantToShowErr.errMsg ?: "unknown error: ${wantToShowErr.ret}",
                    wantToShowErr.errTitle
                )
                val errorMsg = "launchAppModule err: ${wantToShowErr.ret}, ${wantToShowErr.errTitle}, ${wantToShowErr.errMsg}"
                android.util.Log.e(TAG, errorMsg)

                SdkReport28026(
                    miniModuleId,
                    SdkReport28026ActionType.LAUNCH_MODULE_FAIL,
                    null,
                    mini_release_type,
                    errorMsg,
                ).report()

                listener?.onLaunchResult(miniModuleId, launchTimestamp, LaunchWxaAppResult.Fail)

            } else {
                realCheckAttr(resp)
            }
        }
    }


    /**
     * Starts a module from its parsed build info. It refuses build info below version 2, derives
     * scene and enter path from the launching Activity's intent, registers the result callback
     * under a new timestamp, stores the module's attribute data as LOCAL when needed, and hands
     * the start to MainProcessStartup.waitForLoaded.
     */
    fun launchAppModuleInner(
        context: Context,
        miniModuleId: String,
        enterPath: String,
        buildInfo: SaaABuildInfo,
        listener: LaunchAppModuleResultListener?
    ) {

        val launchTimestamp = WxaApiUtils.generateLaunchTimestamp()
        // Scene 1168 is the default; an Activity intent carrying a data URI switches it to 20001,
        // which later enables the scheme handling of the enter path.
        var scene = 1168
        val refererParams = hashMapOf<String, Any?>()
        var url = ""
        var path: String? = null
        var query: String? = null
        var sceneAction = ""
        var localExtraInfo = ""

        if (buildInfo.MOCK_BUILD_INFO_VERSION >= 2) {
            // hit
        } else {

            val tooLowVersionErrMsg = "请尝试在最新开发者工具重新构建"
            val tooLowVersionError = checkResp(
                -1,
                "资源包版本错误",
                tooLowVersionErrMsg,
            )
            android.util.Log.e(TAG, "launchAppModule err: ${tooLowVersionError.ret}, ${tooLowVersionError.errTitle}, ${tooLowVersionError.errMsg}")
            showErrorTip(context, tooLowVersionError.errMsg ?: "unknown error: ${tooLowVersionError.ret}", tooLowVersionError.errTitle)
            listener?.onLaunchResult(miniModuleId, launchTimestamp, LaunchWxaAppResult.Fail)
            return
        }

        try {

            val handleIntent = if (context is Activity) {
                context.intent
            } else {
                null
            }
            if (handleIntent != null) {
                if (handleIntent.data != null) {

                    val uri = handleIntent.data
                    val host = uri!!.host
                    path = uri.encodedPath
                    query = uri.encodedQuery
                    url = "$host${path ?: ""}"

                    if (query != null) {
                        url += "?$query"
                    }
                    scene = 20001

                    refererParams["url"] = uri.toString()
                    refererParams["host"] = host
                    refererParams["path"] = path
                    refererParams["query"] = query
                    val bundle = handleIntent.extras
                    sceneAction = bundle?.getString("donut_launch_scene_action") ?: "scheme"
                    localExtraInfo = bundle?.getString("donut_launch_extra_info") ?: ""
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "handle intent: $e")
        }

        val version = buildInfo.MOCK_WXA_APP_VERSION
        // The callback is keyed by launchTimestamp with version type 0. When the launch finishes
        // it reports success or failure with the timestamp difference divided by 1,000,000 (a
        // difference of 250,000,000 reports 250), then reports the installer source and forwards
        // the result to the caller's listener.
        WxaAppLaunchListenersStore.pushRequest(
            launchTimestamp,
            miniModuleId,
            0
        ) { localWxaAppId, wxaAppVersionType, localLaunchTimestamp, result ->
            Log.i(
                TAG,
                "WxaAppLaunchTraceEvent onLaunchResult $result"
            )
            val callbackTimestamp = WxaApiUtils.generateLaunchTimestamp()
            val type = if (result == LaunchWxaAppResult.OK) {
                SdkReport28026ActionType.LAUNCH_MODULE_SUCC
            } else {
                SdkReport28026ActionType.LAUNCH_MODULE_FAIL
            }
            val report =
                SdkReport28026(
                    miniModuleId,
                    type,
                    null,
                    buildInfo.miniappPkgTypeIncludeRemoteDebug,
                    "result: ${result?.code}",
                    null,
                    ((callbackTimestamp - localLaunchTimestamp) / 1000 / 1000).toInt(),
                    version,
                )
            report.report()
            reportInstaller(context, miniModuleId, version)
            listener?.onLaunchResult(localWxaAppId, localLaunchTimestamp, result)
        }

        // MOCK_RESP_CPF_WXA_ATTR is base64-decoded into bq, whose field b is read as JSON for
        // create_time and is_debug. If the string is empty, or b is not valid JSON, pkgTime stays
        // 0 and isDebug stays false.
        val validInfo = bq()
        var isDebug = false
        var pkgTime = 0
        if (buildInfo.MOCK_RESP_CPF_WXA_ATTR.isNullOrEmpty()) {
            Log.e(TAG, "why you has not MOCK_RESP_CPF_WXA_ATTR?")
        } else {
            val buffer = Base64.decode(buildInfo.MOCK_RESP_CPF_WXA_ATTR, Base64.NO_WRAP)
            validInfo.parseFrom(buffer)
            try {
                var validInfoJSON = JSONObject(validInfo.b)
                pkgTime = validInfoJSON.optInt("create_time")
                val flag = validInfoJSON.optBoolean("is_debug")
                isDebug = flag
                Log.e(TAG, "pkgTime: $pkgTime")
                Log.e(TAG, "isDebug: $isDebug")
            } catch (e: JSONException) {
                Log.e(TAG, "parse validInfoJSON err: $e")
            }
        }

        // The build info's attribute data is written into the cache when any of four hold:
        // is_debug is true, there is no usable cached entry (null, or c()?.a equal to 0), the
        // cached time u is older than create_time (cached 100 against 120 forces a write), or the
        // entry is already LOCAL. The write marks it LOCAL, which the container's code-package
        // listener requires.
        val cpfWxaAttrInfoInfo =
            CpfWxaAttrInfoContentResolver.getCpfWxaAttrInfoInfo(buildInfo.MOCK_WXA_APPID)
        val infoForCommonPkg =
            com.tencent.mm.plugin.appbrand.config.s.a().b(buildInfo.MOCK_WXA_APPID)
        val commonPkgTime = infoForCommonPkg?.u?.toInt() ?: 0
        val isCommOK =
            (infoForCommonPkg != null && infoForCommonPkg.c()?.a != 0)
        val isNeedUpdate = commonPkgTime < pkgTime
        val isLocal = cpfWxaAttrInfoInfo != null &&
                cpfWxaAttrInfoInfo.f == com.tencent.mm.plugin.appbrand.launching.b.a.LOCAL.ordinal
        if (isDebug || !isCommOK || isNeedUpdate || isLocal) {
            val attrInfo = oi()
            val byteString = Base64.decode(buildInfo.MOCK_RESP_ATTRS_BASE64, Base64.NO_WRAP)
            attrInfo.parseFrom(byteString)
            com.tencent.mm.plugin.appbrand.config.s.a().a(buildInfo.MOCK_WXA_APPID, attrInfo)
            val res = CpfWxaAttrInfoContentResolver.setCpfWxaAttrInfoInfo(
                buildInfo.MOCK_WXA_APPID,
                validInfo.b,
                validInfo.c,
                validInfo.d,
                com.tencent.mm.plugin.appbrand.launching.b.a.LOCAL.ordinal
            )
            Log.e(TAG, "setCpfWxaAttrInfoInfo $res")
        }

        // Debug builds of the host turn on the WxaApi debug IP switch.
        if (BuildInfo.DEBUG) {
            wxaAPI!!.debugApi.setIsDebugIP(true)
        }
        // Each launch installs a new SaaaSensitiveApiInvokeHandler on the shared WxaApi.
        wxaAPI!!.setWxaSensitiveApiInvokeHandler(
            SaaaSensitiveApiInvokeHandler()
        )
        // The version type comes from the first embedded package, so build info needs at least one
        // entry in MOCK_EMBED_PKGS.
        val wxa_env = buildInfo.MOCK_EMBED_PKGS[0].versionType
        var remoteDebugURL = ""

        if (buildInfo.REMOTE_DEBUG_WSENDPOINT.length > 0) {
            remoteDebugURL = buildInfo.REMOTE_DEBUG_WSENDPOINT
        }
        // A remote-debug endpoint needs the 'network' extension module; without it an alert is
        // shown and the launch stops before waitForLoaded.
        if (remoteDebugURL.isNotEmpty()) {
            if (!ExtendedSDK.has("network")) {
                showErrorTip(
                    context,
                    "无法使用remotedebug：需要在project.miniapp.json中启用network扩展模块",
                    "Error"
                )
                return
            }
        }
        // Only a scheme launch (scene 20001) with a non-empty url changes the enter path. With
        // relaunchOnScheme the url becomes the path; then a __donutDontNavigate__=true parameter
        // after ? or & empties it. 'pages/a?__donutDontNavigate__=true' yields '', and without
        // relaunchOnScheme the test runs on the caller's enterPath.
        var realEnterPath = enterPath
        val isNotNavigateRegex = Regex("(\\?|&)__donutDontNavigate__=true")
        var isNotNavigate = false
        if (scene == 20001) {
            if (url != "") {
                if (config.relaunchOnScheme) {
                    realEnterPath = url
                }
                isNotNavigate = isNotNavigateRegex.find(realEnterPath) != null
                if (isNotNavigate) {
                    realEnterPath = ""
                }
            }
        }
        Log.d(TAG, "isNotNavigateRegex: $isNotNavigate")
        Log.d(TAG, "realEnterPath: $realEnterPath")
        Log.d(TAG, "scene: $scene")
        // The start is deferred until main-process startup has loaded; LaunchModuleLoadedCallback
        // carries every value computed above. checkEasterEgg then runs without waiting for it.
        MainProcessStartup.waitForLoaded(
            LaunchModuleLoadedCallback(
                context = context,
                buildInfo = buildInfo,
                wxaVersionType = wxa_env,
                realEnterPath = realEnterPath,
                launchTimestamp = launchTimestamp,
                scene = scene,
                refererParams = refererParams,
                sceneAction = sceneAction,
                localExtraInfo = localExtraInfo,
                saaAApi = this@SaaAApiImpl,
                remoteDebugURL = remoteDebugURL
            )
        )
        checkEasterEgg()
    }

    /**
     * Opens a module by id and version type. Build info comes from SaaABuildInfo.getBuildInfoOfId
     * or from JSON stored by StandAloneApp; with neither, the id is treated as a remote module and
     * launched through launchWxaAppInner. This path goes to launchAppModuleInner without the
     * versionName, SDK and attribute checks of realLaunchAppModule.
     */
    private fun realOpenAppModuleWithModuleId(
        context: Context,
        miniModuleId: String,
        versionType: Int,
        enterPath: String,
        listener: LaunchAppModuleResultListener?
    ) {

        WxaApiUtils.generateLaunchTimestamp()
        var buildInfo: SaaABuildInfo? = SaaABuildInfo.getBuildInfoOfId(moduleId = miniModuleId)

        if (buildInfo == null) {
            val error: String?
            var jsonStr = StandAloneApp.getBuildInfoJsonStr(miniModuleId, versionType)
            if (jsonStr.isNullOrEmpty()) {
                Log.e(TAG, "remote module:$miniModuleId versionType:$versionType no buildInfo")
                launchWxaAppInner(context, miniModuleId, versionType, enterPath, "", null, listener)
                return
            } else {
                buildInfo = SaaABuildInfo()
                error = buildInfo.init(jsonStr)
            }
            // A parse error is shown but the launch proceeds with the partly initialised build
            // info.
            if (error != null) {
                showErrorTip(context, error, "Error")
            }
        }

        SdkReport28026(
            miniModuleId,
            SdkReport28026ActionType.LAUNCH_MODULE,
            null,
            buildInfo.miniappPkgTypeIncludeRemoteDebug,
            "openAppModuleWithModuleId",
            null,
            null,
            buildInfo.MOCK_WXA_APP_VERSION,
        ).report()

        this.launchAppModuleInner(context, miniModuleId, enterPath, buildInfo, listener)
    }

    /**
     * Launches by app id through the WxaApi pipeline and returns the timestamp that keys the
     * listener. The listener is registered before any check, so the dynamic-package rejection
     * reaches it through invokeCallback with FailNotLoadDynamicPkg, and the same timestamp is
     * still returned.
     */
    private fun launchWxaAppInner(
        context: Context? = null,
        wxaAppID: String,
        wxaAppVersionType: Int,
        enterPath: String? = null,
        naviUri: String = "",
        hostExtraData: Map<String, Any?>? = null,
        listener: LaunchAppModuleResultListener? = null,
    ): Long {
        Log.e(TAG, "launchWxaApp wxaAppID:$wxaAppID versionType:$wxaAppVersionType enterPath:$enterPath start")
        val launchTimestamp = WxaApiUtils.generateLaunchTimestamp()
        WxaAppLaunchListenersStore.pushRequest(
            launchTimestamp,
            wxaAppID,
            wxaAppVersionType,
            LaunchResultForwarder(listener)
        )

        if (!isDynamicPkgLoaded()) {
            Log.e(TAG, "launchWxaApp rejected, dynamic pkg not loaded")
            WxaAppLaunchListenersStore.invokeCallback(launchTimestamp, LaunchWxaAppResult.FailNotLoadDynamicPkg)
            return launchTimestamp
        }

        MainProcessStartup.waitForLoaded(
            LaunchWxaAppLoadedCallback(
                context = context,
                wxaAppId = wxaAppID,
                wxaAppVersionType = wxaAppVersionType,
                enterPath = enterPath,
                naviUri = naviUri,
                launchTimestamp = launchTimestamp,
                hostExtraData = hostExtraData,
                saaAApi = this@SaaAApiImpl,
            )
        )

        return launchTimestamp
    }

    /**
     * Repeats the open-SDK registration after the privacy dialog: the attempt made in initWxaAPI
     * returns early while privacy is not accepted, so this call, made once the user has answered,
     * can register. It waits for SDK attributes the same way.
     */
    private fun initOpenApp() {
        if (isMainProcess() || isAppProcess()) {
            if (wxaAPI != null) {
                sdkMgr.waitForInit {
                    sdkMgr.currentAttr?.let { attr ->
                        val wxOpenAppId = attr.basicInfo?.wxOpenId ?: ""
                        Log.i(TAG, "sdk registerOpenApp: $wxOpenAppId")
                        registerOpenApp(wxOpenAppId)
                    }
                }
            } else {
                Log.w(TAG, "why wxaAPI is null")
            }
        }
    }

    /**
     * True only when the privacy popup is enabled and the call is not in the container process;
     * whether consent was already saved is decided later inside checkPrivacyPopup.
     */
    private fun needDelayInitWxaAPI(): Boolean {
        if (config.privacyPopup != true) {
            return false
        }
        return !isAppProcess()
    }

    /**
     * Public launch entry: records the module id for SdkReportCgi, then launches directly or after
     * the privacy dialog. When the user declines and privacyPopupCancelWithoutKill is not true,
     * the process is killed; when it is true, the launch continues as if accepted, although the
     * saved refusal keeps registerOpenApp from registering.
     */
    override fun launchAppModule(
        context: Context,
        miniModuleId: String,
        enterPath: String,
        listener: LaunchAppModuleResultListener?
    ) {
        SdkReportCgi.setModuleId(miniModuleId)

        if (needDelayInitWxaAPI()) {
            this.checkPrivacyPopup(context) { isAgree ->
                if (!isAgree) {
                    if (config.privacyPopupCancelWithoutKill != true) {
                        android.util.Log.e(TAG, "launchAppModule err: checkPrivacyPopup $isAgree")
                        android.os.Process.killProcess(android.os.Process.myPid())
                        listener?.onLaunchResult(miniModuleId, 0, LaunchWxaAppResult.Fail)
                        return@checkPrivacyPopup
                    } else {
                        Log.i(TAG, "privacyPopupCancelWithoutKill")
                    }
                }
                this.initOpenApp()
                this.realLaunchAppModule(context, miniModuleId, enterPath, listener)
            }
        } else {
            this.realLaunchAppModule(context, miniModuleId, enterPath, listener)
        }
    }

    /**
     * Same privacy gate as launchAppModule, leading to realOpenAppModuleWithModuleId; this entry
     * does not set the SdkReportCgi module id.
     */
    override fun openAppModuleWithModuleId(
        context: Context,
        miniModuleId: String,
        versionType: Int,
        enterPath: String,
        listener: LaunchAppModuleResultListener?
    ) {
        if (needDelayInitWxaAPI()) {
            this.checkPrivacyPopup(context) { isAgree ->
                if (!isAgree) {
                    if (config.privacyPopupCancelWithoutKill != true) {
                        android.util.Log.e(TAG, "launchAppModule err: checkPrivacyPopup $isAgree")
                        android.os.Process.killProcess(android.os.Process.myPid())
                        listener?.onLaunchResult(miniModuleId, 0, LaunchWxaAppResult.Fail)
                        return@checkPrivacyPopup
                    } else {
                        Log.i(TAG, "privacyPopupCancelWithoutKill")
                    }
                }
                this.initOpenApp()
                this.realOpenAppModuleWithModuleId(
                    context,
                    miniModuleId,
                    versionType,
                    enterPath,
                    listener
                )
            }
        } else {
            this.realOpenAppModuleWithModuleId(context, miniModuleId, versionType, enterPath, listener)
        }
    }

    /**
     * Copies the URL's body into outputFileName through an NIO channel, overwriting any file
     * there; use closes the stream, channel and file in every case. Any exception, network errors
     * included, is logged and turns into false.
     */
    private fun downloadFile(url: URL, outputFileName: String): Boolean {
        return try {
            url.openStream().use { stream ->
                Channels.newChannel(stream).use { rbc ->
                    FileOutputStream(outputFileName).use { fos ->
                        fos.channel.transferFrom(rbc, 0, Long.MAX_VALUE)
                    }
                }
            }
            true
        } catch (e: Exception) {
            val errorMessage = "http download failed : ${e.message}"
            android.util.Log.e("aaaaa", errorMessage)
            Log.e("aaaaa", errorMessage)
            false
        }
    }

    /**
     * Reads the miniapp-privacy.json asset as text; a missing asset throws, which
     * checkPrivacyPopup catches.
     */
    fun readPrivacyPopupSettings(): String {
        val manager = application.assets
        val inputStream = manager.open("miniapp-privacy.json")
        val result = inputStream.bufferedReader().use {
            it.readText()
        }
        return result
    }

    /**
     * The asset path is the module's code directory plus buildinfo.json: codePath 'miniapp/abc'
     * gives 'miniapp/abc/buildinfo.json'. Missing ids or assets throw to the caller.
     */
    fun readBuildInfo(appId: String): String {
        val manager = application.assets
        val inputStream = manager.open(getCodePath(appId) + "buildinfo.json")
        val result = inputStream.bufferedReader().use {
            it.readText()
        }
        return result
    }

    /**
     * Appends a trailing slash when absent so readBuildInfo can concatenate the file name; an id
     * absent from codePath throws NullPointerException at the !!.
     */
    fun getCodePath(appId: String): String {
        var path: String = this.codePath[appId]!!
        if (!path.endsWith("/")) {
            path += "/"
        }
        return path
    }

    /**
     * Vibrates once for 1000 ms; the Vibrator service requires the VIBRATE permission in the host
     * manifest.
     */
    private fun vibrateLong(): Unit {
        val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000)
    }

    /**
     * Formats today's date as yyyy-MM-dd in the China locale and compares it with a fixed string;
     * only on a match does it start a 10000 ms main-looper timer whose callback calls vibrateLong.
     */
    private fun checkEasterEgg() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val date = dateFormat.format(Date())
        val codeDate = "2017-01-09"
        if (date == codeDate) {
            MTimerHandler(Looper.getMainLooper(), {
                vibrateLong()
                true
            }, false)
                .startTimer(10000)
        }
    }

    /**
     * Shows an alert for a failed launch step. A non-Activity context cannot host it, so the
     * message is logged and thrown as an Error on the calling thread, ending the caller there.
     * With an Activity the alert is posted to the UI thread, and a failure to show it is rethrown
     * as an Error on that thread.
     */
    private fun showErrorTip(context: Context, msg: String, title: String? = "错误") {
        if (context !is Activity) {
            Log.e(TAG, "should show error msg: $msg")
            throw Error(msg)
        }
        context.runOnUiThread {
            try {
                WxaAlertActivity.showAlert(
                    context as Activity,
                    ITdiTransferAlertService.AlertParams(title, msg)
                )
            } catch (e: Exception) {
                Log.e(TAG, "should show error msg: $e")
                throw Error("error: $title, $msg")
            }
        }

    }

    /**
     * Logs the identity hashes of both arguments and delegates to handleIntentImpl.
     */
    override fun handleWXAPIIntent(context: Context, intent: Intent): Boolean {
        Log.i(TAG, "handleIntent: ctx [${context.hashCode()}], intent [${intent.hashCode()}]")
        return handleIntentImpl(context, intent)
    }

    /**
     * Handles an open-SDK intent in two stages: OpenSDKApiClient first and, if it declines,
     * Global.wxOpenAPI with a local event handler. Before that it registers the open app from the
     * current SDK attributes when OpenSDKApiClient is not yet initialised. A null intent returns
     * false without reporting.
     */
    private fun handleIntentImpl(context: Context?, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }

        if (!OpenSDKApiClient.initialized()) {

            sdkMgr.currentAttr?.let {
                val wxOpenAppId = it.basicInfo?.wxOpenId ?: ""
                Log.i(TAG, "sdk ready registerOpenApp: $wxOpenAppId")
                registerOpenApp(wxOpenAppId)
            } ?: run {
                Log.e(TAG, "handleIntentImpl but sdkAttr is null")
            }
        } else {
            Log.i(TAG, "OpenSDKApiClient.initialized can ready handleIntent")
        }
        if (OpenSDKApiClient.handleIntent(context, intent)) {
            WxaApiUtils.reportCallApi("handleIntent", true)
            return true
        }
        // handled is read right after handleIntent returns, so only handler callbacks made during
        // that call count; it also stays false when Global.wxOpenAPI is null.
        var handled = false;
        Global.wxOpenAPI?.let {
            it.handleIntent(intent, object : IWXAPIEventHandler {
                // Turns the message-ext map into {action, page, params, query}: '_action' becomes
                // action, 'path' becomes page, and every other key goes into params and a
                // URL-encoded query. Example: {_action: open-mini-app, path: pages/a, q: 'a b'}
                // gives page 'pages/a' and query 'q=a+b'. A map without '_action' leaves action
                // absent.
                private fun formatData(data: Map<String, Any?>): JSONObject {
                    val result = JSONObject()
                    result.put("params", JSONObject())
                    var queryStr = ""
                    for (entry in data) {
                        if (entry.key == "_action") {
                            result.put("action", entry.value)
                        } else if (entry.key == "path") {
                            result.put("page", entry.value as? String ?: "")
                        } else {
                            val params = result.getJSONObject("params")
                            params.put(entry.key, entry.value ?: "")

                            try {
                                val encodedValue =
                                    URLEncoder.encode(entry.value?.toString() ?: "", "UTF-8")
                                queryStr += "${entry.key}=$encodedValue&"
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Drops the trailing '&' left by the loop; an empty query stays empty.
                    if (queryStr.isNotEmpty()) {
                        queryStr = queryStr.substring(0, queryStr.length - 1)
                    }
                    result.put("query", queryStr)
                    return result
                }

                private fun tryOpenMiniApp(extraInfo: String) {
                    var page = ""
                    val scheme = this@SaaAApiImpl.config.scheme
                    try {
                        val extraData = formatData(JSONUtils.toMap(JSONObject(extraInfo)))
                        val action = extraData.getString("action")
                        val path = extraData.getString("page")
                        val query = extraData.getString("query")
                        if (action == "open-mini-app" && path.isNotEmpty()) {
                            page += path
                            if (query.isNotEmpty()) {
                                page += "?$query"
                            }
                            Log.i(TAG, "ready to start: $scheme://$page")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.i(TAG, "parse extraInfo[$extraInfo] :$e")
                    }
                    Log.i(TAG, "ready to open $scheme://$page")
                    val uri = Uri.parse("$scheme://$page")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.putExtra("donut_launch_scene_action", "opensdkOnRep")
                    intent.putExtra("donut_launch_extra_info", extraInfo)
                    if (context != null) {
                        b.a(context, intent)
                        context.startActivity(intent)
                    }
                }

                // Only ShowMessageFromWX requests are acted on; others leave handled false.
                // Exceptions are logged rather than propagated.
                override fun onReq(req: BaseReq) {
                    try {
                        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req is ShowMessageFromWX.Req) {
                            tryOpenMiniApp(req.message.messageExt)
                            handled = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "opensdk onreq err:$e")
                    }
                }

                // Any response outside the main process, or without a context, is ignored.
                // Otherwise the incoming intent is retargeted at SaaAContainerActivity0 and
                // started, which counts as handled.
                override fun onResp(resp: BaseResp) {
                    Log.w(TAG, "try again")

                    if (!MMApplicationContext.isMainProcess()||context==null) {
                        return
                    }
                    handled = true;

                    // 通过上下文来打开下一个页面
                    Log.i(TAG, "startActivity name ${SaaAContainerActivity0::class.java.simpleName}")
                    intent.setClass(context, SaaAContainerActivity0::class.java)
                    if (context != null) {
                        b.a(context, intent)
                        context.startActivity(intent)
                    }
                }
            })
        }
        WxaApiUtils.reportCallApi("handleIntent", handled)
        return handled
    }

    /**
     * Refuses an empty id, does nothing if OpenSDKApiClient reports itself initialised, and waits
     * for privacy acceptance. After that it stores the id in both places, creates the IWXAPI with
     * signature checking on, registers it and attaches it to OpenSDKApiClient.
     */
    override fun registerOpenApp(wxOpenAppID: String) {
        if (wxOpenAppID.isEmpty()) {
            Log.e(TAG, "registerOpenApp null wxOpenAppID")
            return
        }
        if (OpenSDKApiClient.initialized()) {
            Log.i(TAG, "OpenSDKApiClient.initialized")
            return
        }
        if (!isAcceptPrivacy()) {
            Log.w(TAG, "not AcceptPrivacy")
            return;
        }
        this.wxOpenAppID = wxOpenAppID
        Global.wxOpenAppID = wxOpenAppID;
        Global.wxOpenAPI = WXAPIFactory.createWXAPI(
            MMApplicationContext.getContext(),
            wxOpenAppID,
            true
        )
        Global.wxOpenAPI!!.registerApp(wxOpenAppID)
        OpenSDKApiClient.attachWXAPI(
            Global.wxOpenAPI
        )
    }

    /**
     * Synchronous preconditions for a launch, returning checkResp with ret 0 on success. The call
     * must be in the main process, key and secret must be non-empty (otherwise INIT_SDK_FAIL is
     * reported), and sdkMgr must already hold a checked result whose ret is not positive; a ret of
     * 0 or below passes.
     */
    private fun checkBeforeLaunch(miniModuleId: String): checkResp {
        // 检查 sdk 和 当前进程
        if (!(isMainProcess())) {
            return checkResp(
                -1,
                "错误",
                "请在主进程执行",
            )
        }
        if (config.sdkKey.isEmpty() || config.sdkKeySecret.isEmpty()) {
            val report = SdkReport28026(
                miniModuleId,
                SdkReport28026ActionType.INIT_SDK_FAIL,
                null,
                null,
                null,
                null,
                0,
            )
            report.report()
            return checkResp(
                -1,
                "尚未完成SDK初始化",
                "需返回微信开发者工具完成SDKKey 和 SDKkeysecret 并重新构建资源包",
            )
        } else {
            val result = sdkMgr.checkedResult
            if (result != null) {
                if (result.ret > 0) {
                    return checkResp(
                        result.ret,
                        "SDK初始化失败",
                        "初始化失败 " + result.message,
                    )
                }
            } else {
                return checkResp(-1, "错误", "sdkKey和sdkSecret配置失败")
            }
        }

        return checkResp(0)
    }

    /**
     * Validates the current SDK attributes for this host and module: the SDK version must not be
     * forbidden (flag 1), the host package name must appear in androidPackages, and the module id
     * must be in moduleList. A null basicInfo skips the version check but fails the package check;
     * no attributes at all gives a generic failure.
     */
    private fun checkAttr(miniModuleId: String): checkResp {
        val attr = sdkMgr.currentAttr
        if (attr != null) {
            val isSDKVersionForbidden = attr.basicInfo?.isSDKVersionForbidden()
            if (isSDKVersionForbidden == 1) {
                return checkResp(
                    -1,
                    "SDK 版本校验失败",
                    "请更新 SDK 版本",
                )
            }
            val packageInfo = MMApplicationContext.getContext().packageManager.getPackageInfo(
                MMApplicationContext.getContext().packageName,
                0
            )
            val isRealPackageMatched =
                attr.basicInfo?.androidPackages?.firstOrNull { it == packageInfo.packageName } != null
            if (!isRealPackageMatched) {
                return checkResp(
                    -1,
                    "移动应用配置不一致",
                    "构建资源包的 Bundleld 或包名与开发平台中配置的不一致请修改后重新构建",
                )
            }
            val realModule =
                attr.businessInfo?.moduleList?.firstOrNull { it.moduleAppid == miniModuleId }
            if (realModule != null) {
                return checkResp(0)
            }

            return checkResp(
                -1,
                "无权限运行此模块",
                "当前宿主 App 尚未获得该模块运行权限，可查看官方文档进行排查或前往社区反馈问题",
            )
        }

        return checkResp(-1, "错误", "获取模块信息失败")
    }

    /**
     * Downloads and installs the dynamic package synchronously on the calling thread. Only the
     * first supported ABI counts and it must be arm64-v8a or armeabi-v7a; the zip for that ABI
     * goes into cacheDir and is passed to WxaApi.initDynamicPkg. A failed download returns false
     * first; otherwise only InitDynamicPkgResult.OK gives true. On the main thread Android rejects
     * the network call, which downloadFile turns into false.
     */
    override fun initDynamicPkg(): Boolean {
        val abi = android.os.Build.SUPPORTED_ABIS[0]

        android.util.Log.i("aaaaa", abi)
        Log.i(TAG, "abi: $abi")
        if (abi != "arm64-v8a" && abi != "armeabi-v7a") {
            Log.e(TAG, "unsupported abi: $abi")
            return false
        }
        val is64 = abi == "arm64-v8a"
        val fileName = "wxa_dynamic_pkg_1.2.20_${abi}_.zip"

        val downloadURL = "https://dl.example/sdk/android/libs/$fileName"

        val beginTime = System.currentTimeMillis();

        val cacheStorage: File? = application.cacheDir
        if (cacheStorage == null) {
            Log.e(TAG, "unsupported cacheStorage $cacheStorage")
            return false
        }
        Log.i(TAG, "cacheStorage $cacheStorage")
        val downloadPath = "$cacheStorage/$fileName"
        val ok = downloadFile(URL(downloadURL), downloadPath)

        Log.i(
            TAG,
            "download cost" + (System.currentTimeMillis() - beginTime)
        )
        if (!ok) return false
        val beginTime1 = System.currentTimeMillis();
        val result = wxaAPI!!.initDynamicPkg(downloadPath)
        val isOK = (result == InitDynamicPkgResult.OK)
        Log.i(TAG, "initDynamicPkg result : $result")
        Log.i(
            TAG,
            "initDynamicPkg cost" + (System.currentTimeMillis() - beginTime1)
        )
        return isOK
    }

    /**
     * Delegates to WxaApi; launchWxaAppInner uses it to reject launches before the package is
     * loaded.
     */
    override fun isDynamicPkgLoaded(): Boolean {
        return wxaAPI!!.isDynamicPkgLoaded()
    }

    override fun applySaaAActionSheet(activity: Activity) {
        // 给Activiy设置蒙板
        SaaAActionSheet.setFlowMaskView(activity)
    }

    /**
     * Delegates to WxaApi.closeWxaApp; the refresh paths call it before waiting for the module
     * process to exit.
     */
    override fun closeAppModule(miniModuleId: String, allowBackgroundRunning: Boolean) {
        wxaAPI!!.closeWxaApp(miniModuleId, allowBackgroundRunning)
    }

    /**
     * Fetches a test build for the helper app. codeInfo and ticket are stored first so
     * refreshModuleInHelperApp can repeat the request. The success handler reports elapsed ms,
     * stores the returned module id and passes ret (0 when absent), module id, app version and
     * version type to the listener; the failure handler passes errCode and err.m for an `a` error,
     * otherwise -1 and its text, then reports.
     */
    override fun downloadTestCodeWithCodeInfo(
        codeInfo: String, ticket: String, listener: DownloadTestCodeWithCodeInfoListener?
    ) {
        val beginTime = System.currentTimeMillis()

        codeInfoForHelperApp = codeInfo
        ticketForHelperApp = ticket

        StandAloneApp.downloadTestCodeWithCodeInfo(codeInfo, ticket).b(com.tencent.luggage.wxa.fv.e.c_2<DownloadTestCodeResp> {

            val cost = (System.currentTimeMillis() - beginTime).toInt()
            val report =
                SdkReport28026(
                    null,
                    SdkReport28026ActionType.GET_DEV_DOWNLOAD_INFO,
                    null,
                    null,
                    null,
                    null,
                    cost,
                    null,
                )
            report.report(false)
            Log.i(TAG, "resp: $it")
            this.moduleIdForHelperApp = it?.miniModuleID ?: ""
            listener?.onDownloadResult(
                it?.ret ?: 0, null, it?.miniModuleID ?: "", it?.appVersion ?: 0, it?.versionType
            )
        }).b(com.tencent.luggage.wxa.fv.e.a<Any> {
            var msg = ""
            if (it is a) {
                msg = it.err.m ?: it.toString()
                listener?.onDownloadResult(it.errCode, msg, "", 0, 0)
            } else {
                msg = it.toString()
                listener?.onDownloadResult(-1, msg, "", 0, 0)
            }

            val cost = (System.currentTimeMillis() - beginTime).toInt()
            val report =
                SdkReport28026(null,
                    SdkReport28026ActionType.GET_DEV_DOWNLOAD_INFO,
                    null,
                    msg,
                    null,
                    null,
                    cost,
                    null,)
            report.report(false)
        })
    }

    /**
     * Alias of the three-argument launchAppModule.
     */
    override fun launchApp(context: Context, miniModuleId: String, enterPath: String) {
        this.launchAppModule(context, miniModuleId, enterPath)

    }

    /**
     * Launch without a result listener.
     */
    override fun launchAppModule(context: Context, miniModuleId: String, enterPath: String) {
        this.launchAppModule(context, miniModuleId, enterPath, null)
    }

    /**
     * Registers a named handler in AppMsgManager; the handler receives the message data and a
     * reply callback.
     */
    override fun addAppMsgListener(
        name: String,
        listener: (data: JSONObject, cb: (JSONObject) -> Unit) -> Unit
    ) {
        AppMsgManager.addListener(name, listener)
    }

    /**
     * Registered in the container process. '__refresh__app__' either refreshes the helper app,
     * when a '__is__shell__app__' handler exists, or sends this module id and pid through
     * ipcInvokeSync to the main process name, whose block closes the module, shows BlankActivity,
     * waits for the pid to disappear and launches the module again with an empty enter path.
     * '__close__app__' goes to CloseAppMsgHandler.
     */
    fun addRefreshAppMsgListener() {
        this.addAppMsgListener("__refresh__app__") { _, _ ->
            if (AppMsgManager.has("__is__shell__app__")) {
                this.refreshModuleInHelperApp()
                return@addAppMsgListener
            }

            val appId = SaaABuildInfo.instance().MOCK_WXA_APPID
            val data = RuntimeInfo(
                moduleId = appId,
                modulePid = android.os.Process.myPid(),
            )
            ipcInvokeSync(
                MMApplicationContext.getMainProcessName(),
                data
            ) { result ->
                result ?: return@ipcInvokeSync com.tencent.luggage.wxa.cg.e.a

                val moduleId = result.moduleId
                val modulePid = result.modulePid

                SaaAApi.Factory.api.closeAppModule(moduleId, false)

                BlankActivity.showActivity()

                SaaAApi.Factory.api.reopenModuleWhenModuleActuallyClosed(
                    moduleId,
                    modulePid,
                    object : ReopenWhenModuleReallyCloseListener {
                        override fun onRealCloseResult(appId: String, pagePath: String) {
                            SaaAApi.Factory.api.launchAppModule(
                                MMApplicationContext.getContext(),
                                moduleId,
                                ""
                            )

                        }
                    })

                com.tencent.luggage.wxa.cg.e.a
            }
        }

        this.addAppMsgListener("__close__app__", CloseAppMsgHandler)
    }

    /**
     * Registers ReportActionHandler for '__saaa__report__action__' messages.
     */
    fun addReportListener() {
        this.addAppMsgListener("__saaa__report__action__", ReportActionHandler)
    }

    /**
     * Removal matches the listener reference that was added, so the same lambda instance must be
     * passed.
     */
    override fun removeAppMsgListener(
        name: String,
        listener: (data: JSONObject, cb: (JSONObject) -> Unit) -> Unit
    ) {
        AppMsgManager.removeListener(name, listener)
    }

    /**
     * Polls every 500 ms on the main looper until no running process has modulePid, then calls
     * onRealCloseResult with an empty page path. Each poll that still finds the pid, or gets no
     * ActivityManager, schedules a fresh timer by calling itself. Example: the module process
     * exits 1.2 s after the call, so the third poll, at about 1.5 s, fires the listener.
     */
    override fun reopenModuleWhenModuleActuallyClosed(
        moduleId: String,
        modulePid: Int,
        listener: ReopenWhenModuleReallyCloseListener?
    ) {
        MTimerHandler(
            Looper.getMainLooper(), {
                val activityManager = ContextCompat.getSystemService(
                    MMApplicationContext.getContext(), ActivityManager::class.java
                )
                val processInfoList = activityManager?.runningAppProcesses
                val hasExist = processInfoList?.none {
                    modulePid == it.pid
                }

                if (hasExist == true) {
                    listener?.onRealCloseResult(moduleId, "")
                } else {
                    this.reopenModuleWhenModuleActuallyClosed(moduleId, modulePid, listener)
                }
                true
            }, false
        )
            .startTimer(500L)
    }

    /**
     * Wraps data as {method: name, param: data} before AppMsgManager.send.
     */
    override fun sendMsgToApp(name: String, data: JSONObject) {
        val obj = JSONObject()
        obj.put("method", name)
        obj.put("param", data)
        AppMsgManager.send(obj)
    }

    override fun showSaaAActionSheet() {
        // 显示SaaA操作面板
        SaaAActionSheet.getInstance().show()
    }

    /**
     * Container processes are recognised by ':wxa_container' in the string returned by
     * a.a(application).
     */
    override fun isAppProcess(): Boolean {
        val name = com.tencent.luggage.wxa.SaaA.app.a.a(application)
        return name.contains(":wxa_container")
    }

    /**
     * An empty string from a.a(application) counts as the main process; otherwise it must equal
     * the package name exactly.
     */
    override fun isMainProcess(): Boolean {
        val name = com.tencent.luggage.wxa.SaaA.app.a.a(application)
        if (name.isEmpty()) {
            return true
        }
        return name == application.packageName
    }

    /**
     * Helper-app variant of the refresh: sends this pid through ipcInvokeSync to the main process
     * name, and the block closes the module named by moduleIdForHelperApp and, once that pid is
     * gone, repeats the test-build download with the stored codeInfo and ticket through
     * HelperAppDownloadListener.
     */
    fun refreshModuleInHelperApp() {
        val data = HelperAppRuntimeInfo(
            modulePid = android.os.Process.myPid()
        )
        ipcInvokeSync(
            MMApplicationContext.getMainProcessName(),
            data
        ) { result ->
            result ?: return@ipcInvokeSync com.tencent.luggage.wxa.cg.e.a

            val modulePid = result.modulePid

            val codeInfo = SaaAApi.Factory.api.codeInfoForHelperApp
            val ticket = SaaAApi.Factory.api.ticketForHelperApp
            val moduleId = SaaAApi.Factory.api.moduleIdForHelperApp

            SaaAApi.Factory.api.closeAppModule(moduleId, false)
            BlankActivity.showActivity()

            SaaAApi.Factory.api.reopenModuleWhenModuleActuallyClosed(
                moduleId,
                modulePid,
                object : ReopenWhenModuleReallyCloseListener {
                    override fun onRealCloseResult(appId: String, pagePath: String) {
                        // 下载包
                        SaaAApi.Factory.api.downloadTestCodeWithCodeInfo(
                            codeInfo,
                            ticket,
                            HelperAppDownloadListener()
                        )

                    }
                })

            com.tencent.luggage.wxa.cg.e.a
        }
    }

    /**
     * Passes 1 to preloadWxaProcessEnv and forwards its result unchanged.
     */
    override fun preloadAppProcessEnv(listener: (PreloadWxaProcessEnvResult) -> Unit) {
        wxaAPI!!.preloadWxaProcessEnv(1) { result ->
            listener(result)
        }
    }

    /**
     * Does nothing when wxaAPI was never created in this process.
     */
    override fun addWxaAppCloseEventListener(wxaAppCloseEventListener: WxaAppCloseEventListener) {
        wxaAPI?.addWxaAppCloseEventListener(wxaAppCloseEventListener)
    }

    /**
     * Asks the local dev server to open a remote-debug connection, only for Debug packages with a
     * non-empty endpoint and server URL. The GET counts as success when the body starts with
     * 'true'; any other body or a null stream is logged as a failure, and nothing is returned
     * either way.
     */
    fun tryStartRemoteDebugServer(wsEndPoint: String, pkgType: IMiniappPkgType, localServerUrl: String) {
        if (wsEndPoint.isNotEmpty() && pkgType == IMiniappPkgType.Debug && localServerUrl.isNotEmpty()) {
            val inputStream = DevNetworkUtils.doGetInputStream(
                "$localServerUrl/app/__Start__/__Remote__/__Debug__?wsendpoint=$wsEndPoint&platform=mini-android"
            )
            if (inputStream != null) {
                val content = DevNetworkUtils.transInputStreamToString(inputStream)
                if (content.startsWith("true")) {
                    Log.i(TAG, "tryStartRemoteDebugServer success: $inputStream")
                    return
                }
            }
            Log.e(TAG, "tryStartRemoteDebugServer failed: $inputStream")
        }
    }

    /**
     * Reports whether the app has an installer package. API 30 and above read it from
     * getInstallSourceInfo, older versions from getInstallerPackageName. compareTo(false) turns
     * the flag into 1 for a non-empty installer name and 0 otherwise. Any exception is logged and
     * the report is skipped.
     */
    private fun reportInstaller(context: Context, miniModuleId: String, version: Int) {

        try {
            var nameIsNotNull = false
            val packageName = context.packageName
            var name: String?
            val packageManager: PackageManager = context.packageManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val installSourceInfo = packageManager.getInstallSourceInfo(packageName)
                name = installSourceInfo.installingPackageName
            } else {
                name = packageManager.getInstallerPackageName(packageName);
            }
            nameIsNotNull = (name != null && name.isNotEmpty())

            var isFromAppstore = nameIsNotNull
            Log.e(TAG, "reportInstaller nameIsNotNull: ${isFromAppstore.compareTo(false)} , name : $name")

            val report = SdkReport28026(
                miniModuleId,
                SdkReport28026ActionType.IS_FROM_APPSTORE,
                null,
                name,
                null,
                null,
                isFromAppstore.compareTo(false),
                version,
            )
            report.report()

        } catch (e: Exception) {
            Log.e(TAG, "reportInstaller catch failed")
        }
    }

    /**
     * Parcel form of the module id and pid sent over IPC by the refresh handler; writeToParcel and
     * the Parcel constructor must keep the same order, string then int. A null string in the
     * parcel throws at readString()!!.
     */
    data class RuntimeInfo(
        val moduleId: String,
        val modulePid: Int,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(moduleId)
            parcel.writeInt(modulePid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * CREATOR is the Parcelable factory Android looks up when unparcelling this type.
         */
        companion object CREATOR : Parcelable.Creator<RuntimeInfo> {
            override fun createFromParcel(parcel: Parcel): RuntimeInfo {
                return RuntimeInfo(parcel)
            }

            override fun newArray(size: Int): Array<RuntimeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries only the sender's pid for refreshModuleInHelperApp, written and read as a single
     * int.
     */
    data class HelperAppRuntimeInfo(
        val modulePid: Int,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(modulePid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HelperAppRuntimeInfo> {
            override fun createFromParcel(parcel: Parcel): HelperAppRuntimeInfo {
                return HelperAppRuntimeInfo(parcel)
            }

            override fun newArray(size: Int): Array<HelperAppRuntimeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Log tag for this class's own messages; the profiling and download logs use other tags.
     */
    private companion object {
        @Deprecated("For internal use only.")
        private const val TAG = "Luggage.SaaAApiImpl"
    }
}
