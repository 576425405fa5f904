/*
 * Holds an access and refresh token pair, built either from a JSON response with access_token and
 * refresh_token keys or directly from two values.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Session : JSONMappable {

    var accessToken: Id
    var refreshToken: Id

    constructor(json: JSONObject) : super(json) {
        accessToken = Id(json.getAny("access_token"))
        refreshToken = Id(json.getAny("refresh_token"))
    }

    constructor(accessToken: Id, refreshToken: Id) : super() {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
    }
}
