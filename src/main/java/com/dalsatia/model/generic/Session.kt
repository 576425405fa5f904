/*
 * Holds an authenticated session: access and refresh tokens, user id and access-token expiry.
 * These are either read from fixed JSON keys, with ids taken through getIdString, or passed in
 * directly.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class Session : JSONMappable {

    val accessToken: Id
    val refreshToken: Id
    val userId: Id
    val accessExpiration: Date

    constructor(json: JSONObject) : super(json) {
        accessToken = Id(json.getIdString("access_token"))
        refreshToken = Id(json.getIdString("refresh_token"))
        userId = Id(json.getIdString("user_id"))
        accessExpiration = json.getDate("access_token_expiration")
    }

    constructor(accessToken: Id,
                refreshToken: Id,
                userId: Id,
                accessExpiration: Date) : super() {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        this.userId = userId
        this.accessExpiration = accessExpiration
    }

}
