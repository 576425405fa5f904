/*
 * Groups the card view items that make up one lesson detail screen.
 */
package com.gardator.modules.academy.model.lessondetail

import com.gardator.common_utils.views.ActivityCoachCardItem
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityHeaderCardViewItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardViewItem

/**
 * Only header is required, and each other card is nullable so that a section can be absent.
 * showResendView is a plain flag with no default, so every construction must set it.
 */
data class LessonDetailSectionViews(
        val header: ActivityHeaderCardViewItem,
        val info: ActivityDetailCardItem?,
        val restrictions: ActivityRestrictionsCardItem?,
        val coach: ActivityCoachCardItem?,
        val players: PlayersCardViewItem?,
        val tenantView: LessonDetailTenantViewItem?,
        val paymentsView: LessonDetailPaymentMethodsViewItem?,
        val showResendView: Boolean,
        val buttonsView: LessonDetailMainCtaViewItem?
)
