/*
 * Holds the four fields of a media signature and exposes them through getters. They are either
 * passed in directly, each defaulting to empty or zero, or read from a JSON object's signature,
 * timestamp, api_key and folder keys.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MediaSignature : JSONMappable {
    private val signatureString: String
    private val timeStamp: Long
    private val apiKey: String
    private val mediaFolder: String

    constructor(
            signatureString: String = "",
            timeStamp: Long = 0,
            apiKey: String = "",
            mediaFolder: String = ""
    ) : super() {
        this.signatureString = signatureString
        this.timeStamp = timeStamp
        this.apiKey = apiKey
        this.mediaFolder = mediaFolder
    }

    constructor(json: JSONObject) : super(json) {
        signatureString = json.getString("signature")
        timeStamp = json.getLong("timestamp")
        apiKey = json.getString("api_key")
        mediaFolder = json.getString("folder")
    }

    /**
     * Equality and the hash use only the signature string, so instances that differ only in
     * timestamp, key or folder are equal. Any value that is not a MediaSignature compares unequal.
     */
    override fun equals(other: Any?) =
            signatureString == (other as? MediaSignature)?.signatureString

    override fun hashCode() = signatureString.hashCode()

    fun getApiKey(): String = apiKey

    fun getMediaFolder(): String = mediaFolder

    fun getSignature(): String = signatureString

    fun getTimestamp(): Long = timeStamp
}
