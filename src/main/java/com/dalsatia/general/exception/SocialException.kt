/*
 * Social-feed errors: two fixed singletons, plus StreamException, which takes both its message and
 * its cause from the throwable it wraps.
 */
package com.dalsatia.general.exception

/**
 * Errors of the social feed.
 */
sealed class SocialException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    object feedNotFound : SocialException("Feed not found")
    object postNotFound : SocialException("Post not found")
    class StreamException(val error: Throwable) : SocialException(error.message, error)
}
