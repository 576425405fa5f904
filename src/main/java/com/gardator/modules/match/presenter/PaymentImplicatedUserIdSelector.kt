package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchRegistration

internal object PaymentImplicatedUserIdSelector : (MatchRegistration) -> Id? {
    /**
     * Null for a registration without a user; mapNotNullCatching skips those.
     */
    override fun invoke(registration: MatchRegistration): Id? {
        return registration.userId
    }

}
