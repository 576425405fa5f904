/*
 * Maps an academy class into the drop-in modal's view state. Each field comes from a private
 * helper that reads the class model: an info card with price, date and duration, a venue subtitle,
 * the first coach, the player list, a capacity fraction, restrictions, the price and the join
 * button. Missing optional data becomes a " - " placeholder or a zero rather than an error.
 */
package com.gardator.modules.academy.presenter.dropinmodal

import com.dalsatia.model.generic.Price
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem.RestrictionViewItem
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.minutesUntil
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.model.dropinmodal.DropInModalState
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonListPlayerViewItem
import com.gardator.modules.academy.presenter.paymentMethods
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.gardator.modules.academy.presenter.extensions.getPicture
import com.gardator.modules.academy.presenter.lessonslist.getClassDescription
import com.gardator.modules.academy.presenter.lessonslist.toPlayerViewItem
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.utils.ComposedText
import com.synedor.utils.Context

/**
 * The same locale formats the price in three places (the info card, the price line and the
 * button), so changing it changes all three together.
 */
internal fun AcademyClassModel.toDropInModalState(
        locale: String? = null
): DropInModalState = DropInModalState(
        info = toActivityDetailCardItem(locale),
        className = getClassDescription(),
        location = buildCourseSubtitle(),
        coach = toLessonCardCoachViewItem(),
        players = toPlayerViewItems(),
        playersText = buildCapacityText(),
        price = ComposedText(
                R.string.payment_details_cost,
                price.formatCurrency(locale)
        ),
        restrictions = buildRestrictionItems(),
        paymentMethods = paymentMethods(),
        buttonText = ComposedText(
                R.string.drop_in_join_with_price,
                price.formatCurrency(locale)
        ),
)

/**
 * Resource is optional and dropped when null. For example, tenant "A" with resource "B" gives "A ·
 * B", and with no resource it gives just "A".
 */
private fun AcademyClassModel.buildCourseSubtitle(): String =
        listOf(tenant.name, resource?.name)
                .filterNotNull()
                .joinWithSeparator(" · ")

/**
 * Registered players over the maximum. With 3 players and no registration info, this shows "3/0".
 */
private fun AcademyClassModel.buildCapacityText(): String =
        "${players.size}/${registrationInfo?.maxPlayers ?: 0}"

private fun AcademyClassModel.buildRestrictionItems(): List<RestrictionViewItem> {
    // A missing gender restriction or level range shows " - " instead of leaving the row empty, so
    // both restriction rows are always present.
    val genderValue = genderRestriction?.genderLabel ?: " - "
    val levelValue = registrationInfo?.levelRange?.levelDisplayText() ?: " - "
    return listOf(
            RestrictionViewItem(
                    Context.getString2(R.string.restriction_gender),
                    genderValue
            ),
            RestrictionViewItem(
                    Context.getString2(R.string.restriction_level),
                    levelValue
            )
    )
}

/**
 * Builds the info card from the start date, the end date and the price.
 */
private fun AcademyClassModel.toActivityDetailCardItem(
        locale: String?
): ActivityDetailCardItem {
    val start = startDate
    val end = endDate
    // Date and time are formatted in the tenant address's time zone, not the device's, so the
    // venue's local time is shown.
    val timezone = tenant.address.timeZone
    val activityTitle = start.formatFullDayAndMonth(timezone)
    val activitySubtitle = start.formatTimeOfDay(timezone)
    return ActivityDetailCardItem(
            price = R.string.activity_price_label to price.formatCurrency(locale),
            date = "$activityTitle | $activitySubtitle".uppercase(),
            duration = "${start.minutesUntil(end)} ${Context.getString2(R.string.duration_unit)}",
            null,
            null,
            null
    )
}

/**
 * Only the first coach is shown; a class with no coaches yields a null coach, and a coach with no
 * display name shows " - ".
 */
private fun AcademyClassModel.toLessonCardCoachViewItem(): LessonCardCoachViewItem? =
        coaches.firstOrNull()?.let { coach ->
            LessonCardCoachViewItem(
                    id = coach.playerId,
                    name = coach.displayName ?: " - ",
                    imageUrl = coach.getPicture()
            )
        }

/**
 * Keeps the order of the players list.
 */
private fun AcademyClassModel.toPlayerViewItems(): List<LessonListPlayerViewItem> =
        players.map { it.toPlayerViewItem() }
