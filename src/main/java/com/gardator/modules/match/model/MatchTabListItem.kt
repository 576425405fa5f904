/*
 * Pairs a match list mode with the view that displays it.
 */
package com.gardator.modules.match.model

import com.gardator.modules.activity.model.MatchListMode
import com.synedor.core.IView

data class MatchTabListItem(val mode: MatchListMode, val view: IView)
