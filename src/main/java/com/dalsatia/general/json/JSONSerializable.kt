/*
 * Lets a type turn itself into a JSONObject on request.
 */
package com.dalsatia.general.json

interface JSONSerializable {
    fun toJSONObject(): JSONObject
}
