/*
 * Closed set of actions the badge gallery view can emit: two carry a payload, a survey answer or a
 * badge item, and two are payload-free singletons.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BadgeGalleryViewAction : ViewAction {
    data class onSelectSurvey(val answer: SatisfactionSurveyAnswer) : BadgeGalleryViewAction()
    data class onSelect(val item: BadgeItem) : BadgeGalleryViewAction()
    /**
     * Data objects give one shared instance each, so equality checks on them are reliable.
     */
    data object onClose: BadgeGalleryViewAction()
    data object onAppear: BadgeGalleryViewAction()
}
