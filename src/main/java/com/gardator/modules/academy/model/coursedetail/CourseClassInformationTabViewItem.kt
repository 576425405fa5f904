/*
 * Gathers what the course information tab displays: payment warning and bills-button flags, the
 * detail card, chips, title, restrictions, schedule days, courts, coaches, tenant and confirmed
 * players. Notes, waiver and cancellation policy are nullable, so those sections can be absent.
 */
package com.gardator.modules.academy.model.coursedetail

import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailTenantViewItem

data class CourseClassInformationTabViewItem(
    val warningPaymentAlertVisible: Boolean,
    val info: ActivityDetailCardItem,
    val showBillsButton: Boolean,
    val chips: List<String>,
    val title: String,
    val notes: String?,
    val restrictions: List<ActivityRestrictionsCardItem.RestrictionViewItem>,
    val days: List<CourseClassDayItem>,
    val courts: List<String>,
    val coaches: List<CourseClassCoachItem>,
    val tenant: LessonDetailTenantViewItem,
    val confirmedPlayers: PlayersCardViewItem,
    val waiver: String?,
    val cancellationPolicy: CancellationPolicyItem?
)
