/*
 * Builds the lesson-detail screen's view items from an AcademyClassModel. toSectionViews is the
 * entry point: it calls one private builder per section, and several of those builders return null
 * to hide their section. Every label is resolved through Context at mapping time.
 * hasMatchingPlayer() drives the status text, the hidden payment methods, the main button and the
 * resend view. The when expressions without an else branch cover the course, open and private
 * subtypes, so a new subtype must be handled in each of them.
 */
package com.gardator.modules.academy.presenter

import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.common_utils.extension.anemone.paymentMethodIconResource
import com.gardator.common_utils.extension.anemone.paymentMethodTypeLabel
import com.gardator.common_utils.extension.anemone.smallIconResource
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.views.ActivityCoachCardItem
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityHeaderCardViewItem
import com.gardator.common_utils.views.ActivityHeaderViewAction
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassLevelRestriction
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassRegistrationStatus
import com.gardator.modules.academy.model.lessondetail.LessonDetailMainCtaViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailPaymentMethodsViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailSectionViews
import com.gardator.modules.academy.model.lessondetail.LessonDetailTenantViewItem
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.gardator.modules.academy.presenter.extensions.getPicture
import com.gardator.modules.academy.presenter.lessonslist.getClassDescription
import com.gardator.modules.academy.presenter.playerslist.toAvatarViewItem
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.utils.Context

/**
 * The branches are checked in order and the first match wins, so a registered user in a full class
 * sees "registered", not "full". The value is null when no branch applies.
 */
private val AcademyClassModel.statusText: String?
    get() = when {
        hasMatchingPlayer() -> Context.getString2(com.gardator.common_utils.R.string.activity_status_registered)
        isFull() -> Context.getString2(com.gardator.common_utils.R.string.activity_status_full)
        // For example, with 3 remaining places and registration open, this shows the few-places
        // string formatted with "3".
        hasFewSeats() && getRemainingPlaces() != null -> Context.getFormattedString(
            com.gardator.common_utils.R.string.activity_status_few_places,
            getRemainingPlaces().toString()
        )
        isClosed() -> Context.getString2(com.gardator.common_utils.R.string.activity_status_closed)
        closesToday() -> Context.getString2(com.gardator.common_utils.R.string.activity_status_closes_today)
        else -> null
    }

/**
 * A null remaining count counts as Int.MAX_VALUE, so it is never "few". The limit of 5 is
 * inclusive: 5 places gives true and 6 gives false. Registration must also be open.
 */
private fun AcademyClassModel.hasFewSeats() = (getRemainingPlaces()?.toInt()
    ?: Int.MAX_VALUE) <= 5 && status == AcademyClassRegistrationStatus.registrationOpen

private fun AcademyClassModel.isClosed() =
    status == AcademyClassRegistrationStatus.registrationClosed

/**
 * A missing registrationInfo or a missing closing date counts as false.
 */
private fun AcademyClassModel.closesToday() = registrationInfo?.registrationClosingDate?.isToday() ?: false

/**
 * currentTenantLocale only reaches the price in the detail card; mainCta formats its price without
 * it.
 */
fun AcademyClassModel.toSectionViews(currentTenantLocale: String? = null) = LessonDetailSectionViews(
    header = headerCard(),
    info = detailCard(currentTenantLocale),
    restrictions = restrictionsCard(),
    coach = coachCard(),
    players = playersCard(),
    tenantView = tenantCard(),
    paymentsView = paymentMethods(),
    showResendView = isOpenAndLocked(),
    buttonsView = mainCta()
)

/**
 * Course classes link to the course detail; open and private classes use seeMore.
 */
private fun AcademyClassModel.headerCard() = ActivityHeaderCardViewItem(
    title = getClassDescription(),
    description = classNote(),
    alertText = statusText,
    action = if (this is AcademyClassModel.courseAcademyClass)
        ActivityHeaderViewAction.seeCourseDetail else ActivityHeaderViewAction.seeMore,
    lessonBadge = sportId.smallIconResource,
    chips = buildUpperCaseLabels(),
)

/**
 * Produces two chips, the sport description and the class-type label, both upper-cased.
 */
private fun AcademyClassModel.buildUpperCaseLabels() = listOf(sportId.description,
    when (this) {
        is AcademyClassModel.courseAcademyClass -> Context.getString2(R.string.lesson_type_course)
        is AcademyClassModel.openAcademyClass -> Context.getString2(R.string.lesson_type_open)
        is AcademyClassModel.privateAcademyClass -> Context.getString2(R.string.lesson_type_private)
    })
    .map { it.uppercase() }

private fun AcademyClassModel.detailCard(currentTenantLocale: String?): ActivityDetailCardItem {
    // Both parts are formatted in the tenant's time zone, not the device's, and joined with " | ".
    val dateTime: String = startDate.formatFullDayAndMonth(tenant.address.timeZone) +
            " | " + startDate.formatTimeOfDay(tenant.address.timeZone)
    val priceLabel = R.string.price_title to price.formatCurrency(currentTenantLocale)
    // The duration is given in minutes; for example, 10:00 to 11:30 gives "90" followed by the
    // minutes unit.
    val time = "${startDate.minutesUntil(endDate)} ${Context.getString2(R.string.minutes_unit)}"
    // The arguments are positional, and the fourth slot is always passed null. The access code
    // line appears only when accessCode is non-null.
    return ActivityDetailCardItem(
        priceLabel,
        dateTime,
        time,
        null,
        courtSpecs(),
        accessCode?.let { "${Context.getString2(R.string.access_code_title)} $it" },
    )
}

/**
 * Returns null when the class has no resource. The non-null values among type, feature and size
 * are joined with " | ".
 */
private fun AcademyClassModel.courtSpecs(): ActivityDetailCardItem.CourtSpecs? = resource?.let {
    ActivityDetailCardItem.CourtSpecs(
        name = it.name,
        specs = listOf(it.type, it.feature, it.size)
            .mapNotNullCatching { it }
            .joinWithSeparator(" | "),
    )
}

/**
 * Course classes always get an empty note; open and private classes show their description, or an
 * empty string when it is null.
 */
private fun AcademyClassModel.classNote(): String = when (this) {
    is AcademyClassModel.courseAcademyClass -> ""
    is AcademyClassModel.openAcademyClass, is AcademyClassModel.privateAcademyClass -> description ?: ""
}

// Only open classes show the date on which registrations close
private fun AcademyClassModel.endOfRegistrationsDate(): ActivityRestrictionsCardItem.EndOfRegistrationsDateViewItem? {
    val closingDate = registrationInfo?.registrationClosingDate
    if (this !is AcademyClassModel.openAcademyClass || closingDate == null) return null
    // The closing date and time use the tenant's time zone, and the final text is upper-cased.
    val dayAndMonth = closingDate.formatFullDayAndMonth(tenant.address.timeZone)
    val dateAndTime = closingDate.formatTimeOfDay(tenant.address.timeZone)
    return ActivityRestrictionsCardItem.EndOfRegistrationsDateViewItem(
        dateSpec = Context.getString2(R.string.end_of_registrations_title).uppercase(),
        date = "$dayAndMonth | $dateAndTime".uppercase(),
    )
}

private fun AcademyClassModel.restrictionsCard(): ActivityRestrictionsCardItem? {
    // Private classes never get a restrictions card.
    if (this !is AcademyClassModel.openAcademyClass && this !is AcademyClassModel.courseAcademyClass) return null

    val endOfRegistrationsDate = endOfRegistrationsDate()

    val restrictionsList = mutableListOf<ActivityRestrictionsCardItem.RestrictionViewItem>()

    genderRestriction?.let {
        restrictionsList.add(
            ActivityRestrictionsCardItem.RestrictionViewItem(
                title = Context.getString2(R.string.gender_restriction_title).uppercase(),
                text = it.genderLabel,
            )
        )
    }

    // A level row is added only when levelDisplayText returns text. The row's title depends on
    // whether the range is an inRange restriction.
    registrationInfo?.levelRange?.levelDisplayText()?.let { levelText ->
        restrictionsList.add(
            ActivityRestrictionsCardItem.RestrictionViewItem(
                title = Context.getString2(
                    if (usesLevelRangeTitle()) R.string.level_range_title else R.string.level_restriction_title
                ).uppercase(),
                text = levelText,
            )
        )
    }

    // The card is hidden when there is neither a closing date nor any restriction. Because only
    // open classes have a closing date, a course class's card depends on its restrictions alone.
    return if (endOfRegistrationsDate == null && restrictionsList.isEmpty()) null
    else ActivityRestrictionsCardItem(
        endOfRegistration = endOfRegistrationsDate,
        restrictions = restrictionsList
    )
}

/**
 * Only the first coach is shown. The name falls back to playerId when displayName is null.
 */
private fun AcademyClassModel.coachCard(): ActivityCoachCardItem? = coaches.firstOrNull()?.let {
    ActivityCoachCardItem(
        id = it.playerId,
        name = it.displayName ?: it.playerId,
        image = it.getPicture(),
        tenant = tenant.name,
    )
}

/**
 * With no registrationInfo, the maximum falls back to the number of registered players and the
 * required count to 0. Private classes hide the required count.
 */
fun AcademyClassModel.playersCard() = PlayersCardViewItem(
    maxPlayers = registrationInfo?.maxPlayers ?: players.size,
    requiredPlayers = registrationInfo?.minPlayers ?: 0,
    hideRequiredPlayers = this is AcademyClassModel.privateAcademyClass,
    players = players.map { it.toAvatarViewItem() },
)

private fun AcademyClassModel.tenantCard() = LessonDetailTenantViewItem(
    name = tenant.name,
    address = tenant.address.formattedAddress,
    image = tenant.images.firstOrNull(),
)

/**
 * Returns null when no methods remain, which hides the section; this happens, for example, for a
 * registered user or when quickPay is the only allowed method. A null or blank label falls back to
 * the method's rawValue.
 */
fun AcademyClassModel.paymentMethods(): LessonDetailPaymentMethodsViewItem? = LessonDetailPaymentMethodsViewItem(
    paymentMethods = visiblePaymentMethods()
        .map { method ->
            val label = method.paymentMethodTypeLabel()?.nullIfBlank() ?: method
                .rawValue
            val icon = method.paymentMethodIconResource()
            LessonDetailPaymentMethodsViewItem.PaymentMethodViewItem(label, icon)
        }
).takeIf { it.paymentMethods.isNotEmpty() }

/**
 * A user already registered sees no payment methods. quickPay is always removed from the list.
 */
private fun AcademyClassModel.visiblePaymentMethods() = when {
    hasMatchingPlayer() -> emptyList<PaymentMethodType>()
    else -> paymentMethodsAllowed.withoutQuickPay()
}

private fun List<PaymentMethodType>.withoutQuickPay() = filter { it != PaymentMethodType.quickPay }

/**
 * The priority is fixed: book when the user is not registered and the class is bookable, then
 * cancel when unsubscribing is allowed, then pay for a cancellable registration, and otherwise no
 * button.
 */
private fun AcademyClassModel.mainCta() = when {
    hasMatchingPlayer().not() && isBookable() -> LessonDetailMainCtaViewItem(
        title = Context.getFormattedString(R.string.book_for_price_button, price.formatCurrency()),
        action = LessonDetailMainCtaViewItem.CtaAction.book
    )
    userCanUnsubscribe -> LessonDetailMainCtaViewItem(
        title = Context.getString2(R.string.cancel_registration_button),
        action = LessonDetailMainCtaViewItem.CtaAction.cancel
    )
    hasCancellableRegistration() -> LessonDetailMainCtaViewItem(
        title = Context.getFormattedString(R.string.pay_for_price_button, price.formatCurrency()),
        action = LessonDetailMainCtaViewItem.CtaAction.pay
    )
    else -> null
}

/**
 * The resend view appears only for open classes where the user is already registered.
 */
private fun AcademyClassModel.isOpenAndLocked() = (this is AcademyClassModel.openAcademyClass)
        && hasMatchingPlayer()

/**
 * True only for an inRange level restriction; every other level restriction uses the plain level
 * title.
 */
private fun AcademyClassModel.usesLevelRangeTitle() = registrationInfo?.levelRange is AcademyClassLevelRestriction.inRange
