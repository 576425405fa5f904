/*
 * Maps a JSON object to a Level by calling the Level constructor.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.Level

object UpgradeUserLevelParser : (JSONObject) -> Level by ({
    Level(it)
})
