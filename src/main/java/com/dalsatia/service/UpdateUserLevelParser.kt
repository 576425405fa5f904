/*
 * Builds a Level straight from a JSON object through its constructor.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.Level

object UpdateUserLevelParser : (JSONObject) -> Level by ({
    Level(it)
})
