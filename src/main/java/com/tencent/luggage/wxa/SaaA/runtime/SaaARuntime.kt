/*
 * Adapts the shared mini-program runtime to this SDK. It picks the loading splash and page
 * container, supplies a service, checks the package against saaa_config.json before becoming
 * ready, and applies the debug setting from the SDK config. startPrepareProcesses must run before
 * createPageContainer and createService, because both take the preloaded page view or service out
 * of boostPrepareProcess. Host extra data in the init config is parsed after init and again on
 * later config updates. Any openUrlData in it is sent to the service as an open-by-URL event.
 */
package com.tencent.luggage.wxa.SaaA.runtime

import android.content.DialogInterface
import android.os.Build
import android.os.Process
import android.webkit.WebView

import com.tencent.luggage.opensdk.OpenSDKTicketTransferProtocol
import com.tencent.luggage.sdk.config.AppBrandInitConfigLU
import com.tencent.luggage.standalone_ext.WxaRuntimeBoostPrepareProcess
import com.tencent.luggage.standalone_ext.XWebHitReporter
import com.tencent.luggage.util.ExtendedSDK
import com.tencent.luggage.wxa.SaaA.SaaAPageContainer
import com.tencent.luggage.wxa.SaaA.SaaAPageView
import com.tencent.luggage.wxa.SaaA.api.SaaAApiImpl
import com.tencent.luggage.wxa.SaaA.plugin.PluginRuntimeHelper
import com.tencent.luggage.wxa.SaaA.ui.SaaACapsuleBarDecoration
import com.tencent.luggage.wxa.SaaA.ui.SaaAUIAdLoadingSplash
import com.tencent.luggage.wxa.SaaA.ui.SaaAUILoadingSplash
import com.tencent.luggage.wxa.SaaA.ui.SaaAUILoadingSplashImage
import com.tencent.luggage.wxa.SaaA.utils.AppMsgManager
import com.tencent.luggage.wxa.SaaA.utils.SaaAAdManager
import com.tencent.luggage.wxa.standalone_open_runtime.runtime.WxaRuntime
import com.tencent.luggage.wxa.standalone_open_runtime.runtime.WxaSDKEnvConfig
import com.tencent.luggage.wxa.standalone_open_runtime.service.WxaAppService
import com.tencent.mm.plugin.appbrand.AppBrandRuntime
import com.tencent.mm.plugin.appbrand.appcache.WxaPkgRuntimeReader
import com.tencent.mm.plugin.appbrand.debugger.j
import com.tencent.mm.plugin.appbrand.jsapi.EventOnOpenByUrl
import com.tencent.mm.plugin.appbrand.k
import com.tencent.mm.plugin.appbrand.page.AppBrandPageContainer
import com.tencent.mm.plugin.appbrand.ui.e
import com.tencent.mm.plugin.appbrand.utils.d
import com.tencent.mm.sdk.platformtools.Log
import com.tencent.mm.sdk.platformtools.MMApplicationContext
import com.tencent.mm.sdk.platformtools.Util

import org.json.JSONObject

class SaaARuntime(container: k) : WxaRuntime(container) {

    companion object {
        @Deprecated("")
        private const val TAG = "SaaA.SaaARuntime"

        /**
         * Runs once when the class is loaded, so the suffix is set before any WebView in this
         * process is created. Android requires that order on API 28 and up, and it keeps processes
         * from sharing one WebView data directory.
         */
        init {
            // 未集成 xweb 时，按进程区分 WebView 数据目录
            if (!ExtendedSDK.has("xweb") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Colons and dots become underscores, so a process named a.b:c gets the suffix
                // a_b_c.
                WebView.setDataDirectorySuffix(MMApplicationContext.getProcessName().replace(":", "_").replace(".", "_"))
            }
        }
    }

    /**
     * Holds the preloaded service and, for non-games, the preloaded page view. It is created in
     * startPrepareProcesses, read by createService and createPageContainer, and dropped in
     * onDestroy.
     */
    private var boostPrepareProcess: WxaRuntimeBoostPrepareProcess<WxaAppService, SaaAPageView>? = null

    /**
     * Passes when the package has no dev marker file (empty, missing or "__error__"). With the
     * marker present, it passes only if the simulator-refresh file reads exactly "true" or
     * "false"; any other content, including an unreadable file, fails.
     */
    private fun checkDevtoolsConnectedWhenDev(): Boolean {
        var isLegalPackage = true

        var content: String? =
            WxaPkgRuntimeReader.readFileContent(this, "/__mini__app__dev__.txt")
        if ("" == content || content == null || content == "__error__") {
            isLegalPackage = true
        } else {
            content = WxaPkgRuntimeReader.readFileContent(this, "/__Should__/__Refresh__/__Simulator__")
            if ("false" == content || "true" == content) {
                isLegalPackage = true
            } else {
                isLegalPackage = false
            }
        }

        return isLegalPackage
    }

    /**
     * Returns true when the host app's package name equals androidPackage or appears in the
     * androidPackages array of saaa_config.json. A missing or empty config gives false.
     */
    private fun checkOpenConfigInfo(): Boolean {
        var isLegalPackage: Boolean

        val saaaConfigContent: String? =
            WxaPkgRuntimeReader.readFileContent(this, "/saaa_config.json")
        if (Util.isNullOrNil(saaaConfigContent)) {
            isLegalPackage = false
        } else {
            try {
                // 校验包名合法性
                val saaaConfigJson = JSONObject(saaaConfigContent!!)
                val androidPackageName = saaaConfigJson.optString("androidPackage")

                // 获取合法包名列表
                val androidPackageNameArr = saaaConfigJson.optJSONArray("androidPackages")
                // A missing androidPackages array makes the !! throw inside the try, so the result
                // is false even if androidPackage alone would match.
                val len = androidPackageNameArr!!.length()
                val legalPackageArr: Array<String?> = arrayOfNulls(len)
                var i = 0
                while (i < len) {
                    legalPackageArr[i] = androidPackageNameArr.getString(i)
                    i++
                }

                // 获取当前主机的包名
                val packageInfo = MMApplicationContext.getContext().getPackageManager().getPackageInfo(
                    MMApplicationContext.getContext().getPackageName(), 0
                )

                // 判断合法包名列表中是否存在当前包名
                isLegalPackage = legalPackageArr.indexOf(packageInfo.packageName) > -1 || androidPackageName == packageInfo.packageName
            } catch (e: Exception) {
                // Any parse or lookup failure lands here and counts as an illegal package.
                Log.e("SaaA.SaaARuntime", e.message)
                isLegalPackage = false
            }
        }

        return isLegalPackage
    }

    /**
     * Uses the image splash when the SDK config names a splash image, otherwise the default one.
     * With the gdt extension present and ad splash enabled, the ad splash wraps the chosen splash
     * rather than replacing it.
     */
    override fun createLoadingSplash(): e {
        val config = SaaAApiImpl.Global.saaAApi!!.config
        var window: e = if (config.splashscreenImage != null) {
            SaaAUILoadingSplashImage(context ?: appContext, config.splashscreenImage!!)
        } else {
            SaaAUILoadingSplash(context ?: appContext, this)
        }

        if (ExtendedSDK.has("gdt") && SaaAAdManager.adSplashEnable) {
            window = SaaAUIAdLoadingSplash(context ?: appContext, this, window)
        }

        return window
    }

    override fun createPageContainer(): AppBrandPageContainer {
        val container = if (isGame) {
            SaaAPageContainer.Companion.createForGame(
                context = context ?: appContext,
                runtime = this
            )
        } else {
            // Apps reuse the page view preloaded in startPrepareProcesses, so boostPrepareProcess
            // must already be set; games get a container without one.
            SaaAPageContainer.Companion.createForApp(
                context = context ?: appContext,
                runtime = this,
                boostPrepareProcess!!.pageView as SaaAPageView
            )
        }
        // Copies the runtime's decor widget factory onto the new container.
        container.decorWidgetFactory = decorWidgetFactory
        return container
    }

    override fun createService(): WxaAppService {
        // When j.b accepts the init config's extInfo, a fresh app service is built. Otherwise the
        // preloaded service from boostPrepareProcess is used, which needs startPrepareProcesses to
        // have run.
        return if (j.b(initConfig.extInfo)) WxaAppService.Companion.createForApp() else boostPrepareProcess!!.service as WxaAppService
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the preloaded service and page view after the base teardown.
        boostPrepareProcess = null
    }

    override fun onPostInit() {
        super.onPostInit()

        SaaACapsuleBarDecoration().apply(this)

        // AppMsgManager is initialised with the service before it receives the launch message
        // carrying this appId as miniModuleId.
        AppMsgManager.init(this.service!!)
        var runtimeConfig = JSONObject()
        runtimeConfig.put("miniModuleId", this.appId)
        AppMsgManager.receive("onLaunchWeAppModule", runtimeConfig)

        // PluginRuntimeHelper is set up with this runtime before it receives the onPostInit
        // signal.
        PluginRuntimeHelper.init(this)
        PluginRuntimeHelper.receive("onPostInit")

        // 处理宿主附加数据：主页按钮样式及 openUrl 事件
        if (this.appConfig != null) {
            val thirdPartyHostExtraData = this.initConfig.thirdPartyHostExtraData
            if (!thirdPartyHostExtraData.isNullOrEmpty()) {
                try {
                    val jsonObj = JSONObject(thirdPartyHostExtraData)
                    // Any non-empty extra data that parses changes the home button: with
                    // changeHomeButtonToBack true it becomes a close button, otherwise it is
                    // hidden. Invalid JSON leaves it unchanged.
                    if (jsonObj.optBoolean("changeHomeButtonToBack")) {
                        this.appConfig!!.changeHomeButtonToClose = true
                    } else {
                        this.appConfig!!.hideHomeButton = true
                    }
                    var openUrlData: Any? = jsonObj.optJSONObject("openUrlData")
                    val openUrlAction = jsonObj.optString("openUrlAction") ?: "unknown"
                    val openUrlExtraInfo = jsonObj.optString("openUrlExtraInfo") ?: ""
                    if (openUrlData != null) {
                        Log.d("SaaA.SaaARuntime", "onPostInit openUrlData: $openUrlData")
                        // For action opensdkOnRep the extra-info string replaces the object. For
                        // example, openUrlAction "opensdkOnRep" with openUrlExtraInfo "x"
                        // dispatches {"data":"x","action":"opensdkOnRep"}; other actions send
                        // openUrlData itself. Nothing is sent when openUrlData is absent or not an
                        // object.
                        openUrlData = if (openUrlAction == "opensdkOnRep") openUrlExtraInfo else openUrlData
                        val data = JSONObject()
                        data.put("data", openUrlData)
                        data.put("action", openUrlAction)
                        EventOnOpenByUrl().dispatch(data.toString(), this.service)
                    }
                } catch (e: Exception) {
                    Log.e("SaaA.SaaARuntime", "load reset legal thirdPartyHostExtraData get exception:$e")
                }
            }
        }
    }

    override fun onReady() {
        // 检查是否合法包名(通过检查saaa_config)
        if (!checkOpenConfigInfo()) {
            // The callback passed here dismisses its dialog and ends the whole process, so a
            // package failing the saaa_config check stops once that callback fires.
            d.a(
                appContext,
                "illegal packageName (非法的包名)",
                "错误",
                false
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                Process.killProcess(Process.myPid())
            }
        }

        // The devtools check runs after the package check and uses the same callback behaviour.
        if (!checkDevtoolsConnectedWhenDev()) {
            d.a(
                appContext,
                "cant connect to devtools, please recompile wxapkg(无法连接到工具，请重新编译安卓资源包)",
                "错误",
                false
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                Process.killProcess(Process.myPid())
            }
        }

        // super.onReady() is reached after both checks, whatever their results.
        super.onReady()
    }

    override fun setupConfigs() {
        super.setupConfigs()

        // 禁用调试关闭控制台, release版本就关闭
        val debugEnabled = (versionType != 0)
        val config = SaaAApiImpl.Global.saaAApi!!.config
        // An explicit enableDebug in the SDK config wins. Otherwise, unless config j.b accepts the
        // appId, debugging follows versionType: 0 gives false and any other value gives true. When
        // j.b accepts it, the value set by super.setupConfigs stays.
        if (config.enableDebug != null) {
            sysConfig.debugEnabled = config.enableDebug!!
        } else if (!com.tencent.mm.plugin.appbrand.config.j.b(appId)) {
            sysConfig.debugEnabled = debugEnabled
        }
    }

    override fun startPrepareProcesses() {
        super.startPrepareProcesses()

        // 开始预加载 PageView 和 Service
        run {
            // Copies isGame into a local so the factory lambdas use the value read at this point.
            val isGame = isGame
            boostPrepareProcess = WxaRuntimeBoostPrepareProcess(
                appId = appId,
                isGame = isGame,
                preloader = SaaAAppProcessSharedPreloader,
                serviceFactory = {
                    if (isGame) {
                        WxaAppService.Companion.createForGame()
                    } else {
                        WxaAppService.Companion.createForApp()
                    }
                },
                pageViewFactory = {
                    if (isGame) {
                        // Games preload no page view, which matches createPageContainer taking the
                        // preloaded one only for apps.
                        null
                    } else {
                        SaaAPageView.Companion.createForApp()
                    }
                },
            )
            prepareWith(boostPrepareProcess!!)
        }

        // A second prepare step whose work runs on the thread pool. ready() is the last statement
        // there, after the WeChat feature flag is stored in WxaSDKEnvConfig and, with xweb
        // present, the hit report is sent.
        prepareWith(object : AppBrandRuntime.b() {

            override fun prepare() {
                scheduleToThreadPool {
                    getConfig(WxaSDKEnvConfig::class.java, true)!!.wechatSupportOpenGrowthCare = OpenSDKTicketTransferProtocol.checkIsWechatSupportFeatures("sdk_openGrowthCare")

                    if (ExtendedSDK.has("xweb")) {
                        XWebHitReporter.reportHit(this@SaaARuntime)
                    }

                    ready()
                }
            }
        })
    }

    override fun updateConfig(e: com.tencent.mm.plugin.appbrand.config.e?): Boolean {
        val success = super.updateConfig(e)
        if (!success) {
            // A failed update returns at once and skips the openUrl handling.
            return success
        }

        // 处理宿主附加数据中的 openUrl 事件
        if (!willRestart() && initialized()) {
            val thirdPartyHostExtraData = (e as AppBrandInitConfigLU).thirdPartyHostExtraData
            Log.d("SaaA.SaaARuntime", "thirdPartyHostExtraData $thirdPartyHostExtraData")
            if (!thirdPartyHostExtraData.isNullOrEmpty()) {
                try {
                    val jsonObj = JSONObject(thirdPartyHostExtraData)
                    var openUrlData: Any? = jsonObj.optJSONObject("openUrlData")
                    val openUrlAction = jsonObj.optString("openUrlAction") ?: "unknown"
                    val openUrlExtraInfo = jsonObj.optString("openUrlExtraInfo") ?: ""
                    if (openUrlData != null) {
                        Log.d("SaaA.SaaARuntime", "updateConfig openUrlData: $openUrlData")
                        // Same substitution as in onPostInit: opensdkOnRep sends openUrlExtraInfo
                        // as data, and any other action sends openUrlData.
                        openUrlData = if (openUrlAction == "opensdkOnRep") openUrlExtraInfo else openUrlData
                        val data = JSONObject()
                        data.put("data", openUrlData)
                        data.put("action", openUrlAction)
                        EventOnOpenByUrl().dispatch(data.toString(), service)
                    }
                } catch (e: Exception) {
                    Log.e("SaaA.SaaARuntime", "load reset legal thirdPartyHostExtraData get exception:$e")
                }
            }
        }

        return success
    }
}
