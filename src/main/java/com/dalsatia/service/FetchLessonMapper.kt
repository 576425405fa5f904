/*
 * Turns a response body into a single Lesson wrapped in a Promise. The bytes are decoded as UTF-8
 * and parsed as one JSON object, which may be narrowed to a child object, and the transformer
 * builds the model from it. Failures are logged as warnings, and the promise then rejects with
 * AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.activity.Lesson
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

private class FetchLessonMapper(private val transformer: JSONTransformer<*>) :
    Function1<ByteArray, Promise<Lesson>> {
    override fun invoke(bytes: ByteArray): Promise<Lesson> {
        return Promise(0.0, true) { fulfill, reject ->
            var lesson: Lesson? = null

            // An empty body skips parsing, so lesson stays null and the promise rejects.
            if (bytes.isNotEmpty()) {
                val json = String(bytes)
                try {
                    val jsonData = JSONObject(json)
                    val data = com.dalsatia.general.json.JSONObject(jsonData)

                    // Use the nested object under the transformer's key, if it has one
                    val key = transformer.jsonKey
                    // For example, with jsonKey "lesson" and body {"lesson":{...}}, only the inner
                    // object reaches the transformer.
                    val mappable = if (key != null) data.getJSONObject(key) else data

                    try {
                        // A null or wrongly typed result makes this cast throw, so it is logged
                        // here instead of being fulfilled.
                        lesson = transformer.initObject(mappable) as Lesson
                    } catch (e: Exception) {
                        Log.warning(
                            "JSONTransformer",
                            "Can not instantiate object of type " + Lesson::class.simpleName + " because " + e.cause
                        )
                    }
                } catch (e: Exception) {
                    // Malformed JSON, or a failure while narrowing to the keyed child, ends up
                    // here and leaves lesson null.
                    Log.warning(
                        "JSONTransformer",
                        "Can not transform object of type " + Lesson::class.simpleName + " because $e"
                    )
                }
            }

            if (lesson != null) {
                fulfill(lesson)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
