/*
 * Returns the extras list of a match registration, as a single shared function object.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchRegistration
import com.dalsatia.model.match.MatchRegistrationExtra

object MatchRegistrationExtrasGetter : (MatchRegistration) -> List<MatchRegistrationExtra> {

    override fun invoke(it: MatchRegistration) = it.extras

}
