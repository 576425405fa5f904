/*
 * Holds the club name and location, with an optional court name and access code.
 */
package com.gardator.modules.reservation

data class DetailClub(
    val clubName: String,
    val clubLocation: String,
    val courtName: String?,
    val accessCode: String?,
)
