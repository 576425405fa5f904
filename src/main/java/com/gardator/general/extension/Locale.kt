/*
 * Matches the device's locale preferences against the build's supported locale tags and returns
 * the chosen locale's string, or null.
 */
package com.gardator.general.extension

import android.os.LocaleList
import com.gardator.BuildConfig

class Locale {

    companion object {
        fun getPreferredLocale(): String? {
            val supportedLocales = BuildConfig.SUPPORTED_LOCALES
            val locales = LocaleList.getDefault()
            return locales.getFirstMatch(supportedLocales)?.toString()
        }
    }
}
