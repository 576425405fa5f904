/*
 * Both extensions read only isPublic and ignore isConfirmed: public gives string K3 and the unlock
 * icon, otherwise J3 and the lock icon.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.R
import com.synedor.compose.icons.GardatorIcon

fun MatchDetailVisibilityItem.text() = if(isPublic) R.string.K3 else R.string.J3

fun MatchDetailVisibilityItem.icon() =
    if (isPublic) GardatorIcon.actionsUnlock16 else GardatorIcon.actionsLock16
