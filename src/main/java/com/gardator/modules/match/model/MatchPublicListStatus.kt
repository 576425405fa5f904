/*
 * States of the public match list: loading, loaded sections, or a login requirement.
 */
package com.gardator.modules.match.model

sealed class MatchPublicListStatus {

    /**
     * A singleton object is enough, since loading carries no data.
     */
    object loading : MatchPublicListStatus()

    data class results(
        val sections: List<MatchPublicListSection>,
        val isDefaultCoordinate: Boolean
    ) : MatchPublicListStatus()

    object requiresLogin : MatchPublicListStatus()
}
