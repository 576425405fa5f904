/*
 * Reads a response body as one Lesson and resolves a Promise with it. The UTF-8 text is parsed as
 * a JSON object and wrapped in the project's JSONObject. When transformer.jsonKey is set, that
 * nested object is used instead. initObject then builds the lesson, and each failure is logged and
 * leaves result null.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.activity.Lesson
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * Maps a response body to a [Lesson], rejecting with notMappable when it cannot be read.
 */
internal class UnregisterLessonFunction(val transformer: JSONTransformer<Lesson>) :
    Function1<ByteArray, Promise<Lesson>> {
    override fun invoke(data: ByteArray): Promise<Lesson> {
        return Promise { fulfill, reject ->
            var result: Lesson? = null
            // An empty body skips every step below, so result stays null.
            if (data.isNotEmpty()) {
                try {
                    val jsonString = data.toString(Charset.forName("UTF-8"))
                    val json = JSONObject(jsonString)
                    var jsonObject = com.dalsatia.general.json.JSONObject(json)
                    // The jsonKey check picks which object initObject receives: the nested one
                    // under the key, or the top-level one.
                    jsonObject = if (transformer.jsonKey == null) jsonObject else jsonObject.getJSONObject(transformer.jsonKey)
                    try {
                        // If initObject throws or returns something other than a Lesson, the cast
                        // or call fails and the inner catch logs it.
                        result = transformer.initObject(jsonObject) as Lesson
                    } catch (e: Exception) {
                        Log.error(
                            "JSONTransformer",
                            "Can not instantiate object of type ${Lesson::class.qualifiedName} because ${e.cause}"
                        )
                    }
                } catch (e: Exception) {
                    // Covers failures before instantiation: decoding, malformed JSON and key
                    // lookup.
                    Log.error(
                        "JSONTransformer",
                        "Can not transform object of type ${Lesson::class.qualifiedName} because $e"
                    )
                }
            }
            // Fulfils only with a built Lesson; otherwise the promise rejects with notMappable.
            result?.let {
                fulfill(it)
            } ?: reject(AnemoneException.notMappable)
        }
    }
}
