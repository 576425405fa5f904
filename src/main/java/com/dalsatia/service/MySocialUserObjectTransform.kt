/*
 * Parses a raw byte payload into one SocialUser and reports the result through exactly one of two
 * callbacks, the resolver shape Promise takes. The bytes are decoded with the platform default
 * charset and parsed by org.json. The result is wrapped in the project JSONObject, unwrapped under
 * jsonKey if set, and passed to the transformer.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.social.SocialUser
import com.gardator.foundation.logger.Log

class MySocialUserObjectTransform(private val transformer: JSONTransformer<*>, private val bytes: ByteArray): (
    (SocialUser) -> Unit,
    (Exception) -> Unit
) -> Unit {

    override fun invoke(onFulfilled: (SocialUser) -> Unit, onReject: (Exception) -> Unit) {
        var transformed: SocialUser? = null
        // An empty payload skips parsing entirely and goes straight to rejection.
        if (bytes.isNotEmpty()) {
            try {
                val jsonObject = org.json.JSONObject(String(bytes))
                val safeJsonObject = JSONObject(jsonObject)
                // Unwrap the payload under the transformer's key, if one is set
                val json = transformer.jsonKey?.let{safeJsonObject.getJSONObject(it)} ?: safeJsonObject
                // The inner catch keeps instantiation failures apart from errors raised while
                // parsing or unwrapping, which the outer catch handles; both leave transformed
                // null.
                try {
                    transformed = transformer.initObject(json) as SocialUser
                } catch (e: Exception){
                    Log.warning("JSONTransformer", "Can not instantiate object of type ${SocialUser::class.simpleName} because ${e.cause}")
                }
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform object of type ${SocialUser::class.simpleName} because $e")
            }
        }
        // Fulfils with the SocialUser when one was built; otherwise it rejects with notMappable,
        // whichever step failed.
        transformed?.let(onFulfilled) ?: onReject(AnemoneException.notMappable)
    }
}
