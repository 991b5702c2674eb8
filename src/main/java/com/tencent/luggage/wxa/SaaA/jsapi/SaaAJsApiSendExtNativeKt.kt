/*
 * Declares a private JSONObject extension that takes a String key and a String value.
 */
package com.tencent.luggage.wxa.SaaA.jsapi

import org.json.JSONObject

private fun JSONObject.set(key: String, value: String) {
}
