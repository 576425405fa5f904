/*
 * Holds a fixed retry limit plus mutable bio length, version and link settings.
 */
package com.gardator.modules.profile

object Constants {
    const val RETRY_LIMIT = 8

    var bioMaxLength: Int = 160

    var appVersion = ""
    var buildVersion = ""
    var privacyUrl = ""
    var conditionsUrl = ""
    var cookiesUrl = ""
}
