/*
 * Supplies Compose previews of the organizer section: a not-initialized status, then an
 * initialized one holding a single sample organizer.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus

class MatchDetailOrganizerPreviewDataProvider : PreviewParameterProvider<MatchDetailOrganizerStatus> {
    private val notInitializedStatus = MatchDetailOrganizerStatus.notInitialized
    /**
     * The sample sets isEditable and showJunior to true and leaves ownerAvatarUrl null, so the
     * preview has no avatar address. It also fills in notes and the resource name and address.
     */
    private val initializedStatus = MatchDetailOrganizerStatus.initialized(
        MatchDetailOrganizerItem(
            userId = "34",
            ownerName = "FirstName LastName",
            ownerAvatarUrl = null,
            isEditable = true,
            showJunior = true,
            notes = "Notes for match",
            resourceName = "Location Name",
            resourceAddress = "Avenida Ficticia, 7",
        )
    )

    override val values: Sequence<MatchDetailOrganizerStatus> =
        sequenceOf(
            notInitializedStatus,
            initializedStatus
        )
}
