/*
 * Maps each array object through the callback, keeping order and dropping null results.
 */
package com.synedor.service

import org.json.JSONArray
import org.json.JSONObject

fun <T : Any> JSONArray.mapJsonArray(mapCallback: (JSONObject) -> T?): List<T> {
  return List(length()) {
    mapCallback(getJSONObject(it))
  }.filterNotNull()
}
