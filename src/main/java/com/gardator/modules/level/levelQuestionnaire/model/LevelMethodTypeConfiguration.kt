/*
 * Holds two lists of sport ids, read from the "form" and "flow_form" arrays of a JSON object, and
 * maps a sport to the level method type whose list contains it. methodTypeFor checks form before
 * flowForm, so a sport found in both lists gets form, and a sport in neither gets null.
 */
package com.gardator.modules.level.levelQuestionnaire.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.LevelMethodType
import com.gardator.foundation.logger.Log
import org.json.JSONException

class LevelMethodTypeConfiguration : JSONMappable {

    private var form: List<SportId> = listOf()
    private var flowForm: List<SportId> = listOf()

    constructor(form: List<SportId> = listOf(), flowForm: List<SportId> = listOf()) {
        this.form = form
        this.flowForm = flowForm
    }

    constructor(string: String) : this(JSONObject(string))
    constructor(json: JSONObject) : super(json) {
        // Any failure, including a non-string entry, replaces both lists with the defaults, even
        // when form itself parsed successfully.
        try {
            this.form = json.getList("form").map { SportId(it as? String ?: throw JSONException("form")) }
            this.flowForm = json.getList("flow_form").map { SportId(it as? String ?: throw JSONException("flow_form")) }
        } catch (e: JSONException) {
            e.localizedMessage?.let {
                Log.warning("Level", it)
            }
            Log.warning("Level", "Not possible to parse Level Method Type Configuration from FF, using defaults")
            // The default lists are empty, so after a failed parse methodTypeFor returns null for
            // every sport.
            this.form = DEFAULT.form
            this.flowForm = DEFAULT.flowForm
        }
    }

    fun methodTypeFor(sportId: SportId): LevelMethodType? = when (sportId) {
        in this.form -> LevelMethodType.form
        in this.flowForm -> LevelMethodType.flowForm
        else -> null
    }

    companion object {

        private val DEFAULT = LevelMethodTypeConfiguration(listOf(), listOf())

        /**
         * JSON form of DEFAULT: both arrays are empty.
         */
        private const val DEFAULT_JSON = "{\"form\":[],\"flow_form\":[]}"

        fun getDefault(): LevelMethodTypeConfiguration = DEFAULT

        fun getDefaultJson() = DEFAULT_JSON
    }
}
