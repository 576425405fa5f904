package com.gardator.modules.auth.model

/**
* Loading state for the Auth view
*/
enum class AuthLoadingState {
    /**
     * No third-party login is in flight; the Facebook and Google values mark which provider's
     * request is pending.
     */
    none,
    loadingFacebook,
    loadingGoogle
}
