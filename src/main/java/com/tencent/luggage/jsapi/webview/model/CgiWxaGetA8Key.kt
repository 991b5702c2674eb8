/*
 * Describes a getA8Key request as a TdiCgi subclass. Both the command id and the URL path come
 * from IlinkGetA8KeyUrlType.MAIN. The companion object holds integer codes for scenes, reasons and
 * one error.
 */
package com.tencent.luggage.jsapi.webview.model

import com.tencent.luggage.login.TdiCgi
import com.tencent.luggage.wxa.fl.cn

class CgiWxaGetA8Key : TdiCgi<WxaDefGetA8KeyReq, cn>() {

    override fun getCmdId(): Int {
        return IlinkGetA8KeyUrlType.MAIN.cmdId
    }

    override fun getUrl(): String {
        // Plain concatenation adds no separator, so CGI_BASE_URL keeps its trailing slash. A
        // typeName of "x" would give "/ilink/ilinkapp/mm/x".
        return CGI_BASE_URL + IlinkGetA8KeyUrlType.MAIN.typeName
    }

    companion object {
        const val CGI_BASE_URL = "/ilink/ilinkapp/mm/"
        const val MM_ERR_FORCE_REDIRECT = -2005
        const val MMGETA8KEY_OPENAPI = 1
        const val MMGETA8KEY_REDIRECT = 2
        const val MMGETA8KEY_QZONE = 3
        const val MMGETA8KEY_SCENE_QRCODE = 4
        const val MMGETA8KEY_SCENE_WXAPP = 49
        const val MMGETA8KEY_SCENE_WXAPP_DEBUG = 55
        const val MMSCAN_QRCODE_APP_PROFILE = 26

        // An unknown/unspecified reason for getting A8Key
        const val MM_GETA8KEY_REASON_UNKNOWN = -1

        /**
         * Reason codes run 0 to 2, then 5 to 10; no constant here uses 3 or 4.
         */
        const val MM_GETA8KEY_REASON_FIRST = 0

        const val MM_GETA8KEY_REASON_GET_PERMISSION = 1

        const val MM_GETA8KEY_REASON_WECHAT_REDIRECT = 2
        const val MM_GETA8KEY_REASON_IFRAME_INTERCEPT = 5
        const val MM_GETA8KEY_REASON_PUSH_STATE = 6
        const val MM_GETA8KEY_REASON_JSAPI = 7

        /**
         * 如果需要在特殊情况强制执行同步的getA8key调用(如window.open被阻断等情况时)，请使用该数值
         */
        const val MM_GETA8KEY_REASON_FORCE_SYNC_CALL = 8

        /**
         * OAuth 完成后
         */
        const val MM_GETA8KEY_REASON_AFTER_OAUTH = 9

        /**
         * 异步 getA8key
         */
        const val MM_GETA8KEY_REASON_FIRST_ASYNC = 10
    }
}
