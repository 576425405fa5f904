/*
 * Immutable state for the badge gallery: sections of gallery items, the embedded survey's state,
 * and a loading flag that is off unless set.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import androidx.annotation.StringRes
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyViewState
import com.gardator.mozart.architecture.mvi.ViewState

data class BadgeGalleryViewState(
    val sections: List<Section>,
    val surveyState: SatisfactionSurveyViewState,
    val isLoading: Boolean = false,
) : ViewState {
    /**
     * The title is stored as a string resource id and resolved when drawn.
     */
    data class Section(
        @StringRes val categoryTitleResource: Int,
        val badgeGalleryItems: List<BadgeGalleryItem>,
    )
}
