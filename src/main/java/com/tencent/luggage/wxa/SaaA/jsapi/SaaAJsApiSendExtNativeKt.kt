package com.tencent.luggage.wxa.SaaA.jsapi

import YC2nO.ZrzJH.ZrzJH

/**
 * The body is empty, so calling this changes nothing.
 */
private fun ZrzJH.set(key: String, value: String) {
}
