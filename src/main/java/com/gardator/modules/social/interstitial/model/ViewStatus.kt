/*
 * Statuses shown in place of results, as in the followings list state.
 */
package com.gardator.modules.social.interstitial.model

enum class ViewStatus {
    loading,
    error,
    empty
}
