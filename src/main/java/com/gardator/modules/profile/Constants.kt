package com.gardator.modules.profile

object Constants {
    const val RETRY_LIMIT = 8

    /**
     * Mutable, unlike RETRY_LIMIT, so it can be changed at runtime.
     */
    var timeoutSeconds: Int = 160

    var apiKey = ""
    var secretKey = ""
    var gameId = ""
    var baseUrl = ""
    var region = ""
}
