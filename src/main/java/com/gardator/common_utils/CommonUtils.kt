/*
 * Stores the two base URLs AppLink joins with paths; call this before building any link.
 */
package com.gardator.common_utils

import com.gardator.common_utils.deeplink.AppLink

object CommonUtils {

    fun configureLinks(appUrl: String, webUrl: String) {
        AppLink.appUrl = appUrl
        AppLink.webUrl = webUrl
    }
}
