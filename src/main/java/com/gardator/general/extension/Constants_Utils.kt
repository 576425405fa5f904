/*
 * Returns hard-coded version and build strings; the version counts as internal only if it contains
 * "internal".
 */
package com.gardator.general.extension

import com.gardator.general.Constants

fun Constants.getAppVersion(): String {
    return "5.128.0"
}

fun Constants.getBuildNumber(): String {
    return "24931"
}

fun Constants.isInternalAppVersion(): Boolean {
    return getAppVersion().contains("internal")
}
