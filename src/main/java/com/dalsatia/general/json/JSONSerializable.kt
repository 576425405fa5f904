package com.dalsatia.general.json

/**
 * Implemented by types that can write themselves out as a JSONObject.
 */
internal interface JSONSerializable {
    fun toJSONObject(): JSONObject
}
