/*
 * Lists the actions the community view can dispatch, from viewload through filter and tab switches
 * by SelectionItem, sectionAppear by an Int id, and a picked floating-button menu item.
 */
package com.gardator.modules.social.community

import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.compose.components.IFloatingButtonMenuItem

sealed class CommunityViewAction : ViewAction {
    data object viewload : CommunityViewAction()
    data class switchFilter(val item: SelectionItem) : CommunityViewAction()
    data class switchTab(val item: SelectionItem) : CommunityViewAction()
    data class sectionAppear(val id: Int) : CommunityViewAction()
    data class floatingButtonActionSelected(val action: IFloatingButtonMenuItem) : CommunityViewAction()
}
