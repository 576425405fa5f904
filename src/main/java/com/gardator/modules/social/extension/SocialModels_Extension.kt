/*
 * Maps each feed visibility slug to a localized display name taken from string resources.
 */
package com.gardator.modules.social.extension

import com.dalsatia.model.social.SocialFeedSlugType
import com.gardator.modules.social.R
import com.synedor.utils.Context

/**
 * The when has no else branch, so any new SocialFeedSlugType case must be added here before this
 * compiles.
 */
fun SocialFeedSlugType.displayName() = when (this) {
    SocialFeedSlugType.PUBLIC -> Context.getString2(R.string.u0)
    SocialFeedSlugType.RESTRICTED -> Context.getString2(R.string.v0)
    SocialFeedSlugType.PRIVATE -> Context.getString2(R.string.t0)
}
