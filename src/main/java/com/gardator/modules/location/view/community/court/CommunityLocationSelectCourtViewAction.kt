/*
 * Actions the court-selection screen sends: either a chosen court carrying its item, or a request
 * to add a court.
 */
package com.gardator.modules.location.view.community.court

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CommunityLocationSelectCourtViewAction : ViewAction {
    data class didSelectCourt(val item: CommunityLocationSelectCourtItem) :
        CommunityLocationSelectCourtViewAction()

    object addCourt : CommunityLocationSelectCourtViewAction()
}
