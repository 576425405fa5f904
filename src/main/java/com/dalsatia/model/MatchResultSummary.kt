/*
 * Holds six match result counts: played, won, lost, drawn, rejected and validating. They are set
 * directly or read from a JSON object whose keys match the property names.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MatchResultSummary: JSONMappable {

    constructor(
        played: Int,
        won: Int,
        lost: Int,
        drawn: Int,
        rejected: Int,
        validating: Int) {
        this.played = played
        this.won = won
        this.lost = lost
        this.drawn = drawn
        this.rejected = rejected
        this.validating = validating
    }

    /**
     * Each of the six keys is read as an integer, and all six are read.
     */
    constructor(json: JSONObject): super(json) {
        this.played = json.getInt("played")
        this.won = json.getInt("won")
        this.lost = json.getInt("lost")
        this.drawn = json.getInt("drawn")
        this.rejected = json.getInt("rejected")
        this.validating = json.getInt("validating")

    }

    val played: Int
    val won: Int
    val lost: Int
    val drawn: Int
    val rejected: Int
    val validating: Int

    companion object {

    }
}
