package com.dalsatia.model.config

import com.dalsatia.model.generic.Id

/**
 * Sport identifiers are upper-case names, e.g. "PADEL".
 */
class SportId(value: Any) : Id(value) {
    companion object {
        val PADEL = SportId("PADEL")
        val TENNIS = SportId("TENNIS")
        val PICKLEBALL = SportId("PICKLEBALL")
        val SQUASH = SportId("SQUASH")
    }
}
