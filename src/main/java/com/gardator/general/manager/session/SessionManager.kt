package com.gardator.general.manager.session

/**
 * Holds what runs when the session can't be recovered (the token refresh failed for good).
 * DependencyLifecycleHandler sets it; the AuthHttpClient logout callback runs it.
 */
class SessionManager {

    var expiredAction: (() -> Unit)? = null
        private set

    fun setOnSessionExpired(action: () -> Unit) {
        expiredAction = action
    }
}
