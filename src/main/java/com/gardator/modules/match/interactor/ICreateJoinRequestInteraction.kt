/*
 * Declares creating a join request, returning a nullable promise of a Match.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.Match
import com.gardator.foundation.promise.Promise

interface ICreateJoinRequestInteraction {
    fun createJoinRequest(): Promise<Match>?
}
