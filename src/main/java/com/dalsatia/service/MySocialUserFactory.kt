/*
 * Builds a SocialUser straight from a project JSONObject by calling its constructor, without
 * catching failures.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.social.SocialUser

internal object MySocialUserFactory: (p1: JSONObject) -> SocialUser {

    override fun invoke(p1: JSONObject): SocialUser {
        return SocialUser(p1)
    }
}
