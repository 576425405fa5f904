/*
 * View contract for a tabbed list: updateView supplies sections, changeTab shows one mode's
 * section.
 */
package com.gardator.modules.match.view

import com.gardator.modules.activity.model.MatchListMode
import com.gardator.modules.match.model.MatchTabListItem
import com.synedor.core.IView

interface IMatchListView : IView {

    fun updateView(sections: List<MatchTabListItem>)

    fun changeTab(mode: MatchListMode)

}
