package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MatchResultSummary : JSONMappable {

    // Number of played matches
    val played: Int

    // Number of won matches
    val won: Int

    // Number of lost matches
    val lost: Int

    // Number of drawn matches
    val drawn: Int

    // Number of rejected results
    val rejected: Int

    // Number of validating results
    val validating: Int

    /**
     * Values are stored as given. Nothing checks that won, lost and drawn add up to played.
     */
    constructor(played: Int, won: Int, lost: Int, drawn: Int, rejected: Int, validating: Int) : super() {
        this.played = played
        this.won = won
        this.lost = lost
        this.drawn = drawn
        this.rejected = rejected
        this.validating = validating
    }

    /**
     * All six counts are read with getInt, unlike the optInt used for nullable values in other
     * models. No count here is optional.
     */
    constructor(json: JSONObject) : super(json) {
        this.played = json.getInt("played")
        this.won = json.getInt("won")
        this.lost = json.getInt("lost")
        this.drawn = json.getInt("drawn")
        this.rejected = json.getInt("rejected")
        this.validating = json.getInt("validating")
    }

    companion object
}
