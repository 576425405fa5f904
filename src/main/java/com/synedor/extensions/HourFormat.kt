/*
 * Picks a 12-hour or 24-hour clock and gives its time pattern; an app-wide default comes from a
 * replaceable provider.
 */
package com.synedor.extensions

enum class HourFormat {
    amPm, h24;

    val hourAndMinuteFormat: String
        get() = when (this) {
            amPm -> "h:mm a"
            h24 -> "HH:mm"
        }

    companion object {
        private var defaultProvider: () -> HourFormat = { h24 }
        /**
         * Computed on first access and cached, so setDefaultProvider must be called before
         * anything reads default.
         */
        val default by lazy { defaultProvider() }
        fun setDefaultProvider(provider: () -> HourFormat) {
            defaultProvider = provider
        }
    }
}
