package com.dalsatia.model.league

import com.gardator.foundation.model.CustomStringConvertible

// / A league’s enrollment type.
enum class LeagueEnrollmentType(val rawValue: String): CustomStringConvertible {
    // / One user enrolls individually.
    single("SINGLE"),
    
    // / A team enrolls together.
    multiple("MULTIPLE");
    
    /**
     * The description is the raw server value, for example "MULTIPLE" for multiple.
     */
    override val description: String get() = this.rawValue
    companion object
}
