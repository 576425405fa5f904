/*
 * Two-value enum naming a change between single and double formats.
 */
package com.gardator.modules.match.interactor.community

enum class CommunityMatchNumberPlayersError {
    singleToDouble,
    doubleToSingle
}
