/*
 * Builds flat key-to-value property maps for analytics events from domain models such as matches,
 * lessons, courses, leagues, carts, payment intents, chat threads and URIs, turning their fields
 * into readable labels. Each activity builder fills a mutable map with its own keys and then
 * merges in a club map from one of the tenant builders. The tenant builders add the address
 * fields, and some of those carry the "Club " prefix. PaymentIntentRequest.properties picks a
 * product label for each request kind and merges in the map from the matching activity builder.
 * Some helpers read the signed-in user through the global dependency provider, so the registration
 * and spot-request keys depend on who is logged in when a map is built.
 */
package com.gardator.general.manager.analytics.mixpanel

import android.net.Uri
import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassRegisteredPlayer
import com.dalsatia.model.academy.AcademyClassTenant
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.academy.course.CourseBillStatus
import com.dalsatia.model.academy.course.CourseRestrictionsConfiguration
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.matchId
import com.dalsatia.model.chat.tournamentId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.convertToUnit
import com.dalsatia.model.generic.minus
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchTenant
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.ReservationTenant
import com.dalsatia.model.match.SurveyAnswerLevelReviewType
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.match.players
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentCartItemType
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.ProductExtraType
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingType
import com.dalsatia.model.ranking.RankingUnit
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.common_utils.extension.anemone.unassignedTeams
import com.gardator.common_utils.extension.anemone.cancelationDuration
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.hoursBetween
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.extension.queryItems
import com.gardator.foundation.extension.capitalized
import com.gardator.general.IDependencyProvider
import com.gardator.modules.academy.domainmodel.LessonTenant
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.extension.isCommunityMatch
import com.gardator.modules.match.extension.isOpenMatch
import com.gardator.modules.social.event.PostType
import com.gardator.modules.social.event.Product
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeOfDay
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Flattens a lesson into event properties. The start time is formatted in 24-hour form, and the
 * weekday is computed, in the time zone of the club's address rather than the device's zone.
 */
fun Lesson.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties["Activity Type"] = "Lesson"
    eventProperties["Activity Name"] = name
    eventProperties["Sport"] = sportId.value
    eventProperties["Price"] = price.description
    eventProperties["Start Time"] = startDate.formatTimeOfDay(
        timeZone = tenant.address.timeZone,
        hourFormat = HourFormat.h24
    )
    eventProperties["Start Date"] = startDate
    eventProperties["End Date"] = endDate
    eventProperties["Weekday"] = startDate.weekdayName(tenant.address.timeZone)
    eventProperties["Closing Time"] = registrationClosingDate
    eventProperties["Level Description"] = level
    eventProperties["Gender"] = gender.description
    // "Days in Advance" is counted from Dates.today(), while the hour and second counts start from
    // the current instant, so the day figure uses a different reference point than the other two.
    eventProperties["Days in Advance"] = Dates.today().daysBetween(startDate)
    eventProperties["Hours In Advance"] = Date().hoursBetween(startDate)
    eventProperties["Seconds In Advance"] = Date().secondsUntil(startDate)

    // Club keys are merged after the lesson keys, so a shared name would take the club value. None
    // of the current names overlap.
    eventProperties += tenant.properties()
    // The free-slot count is added only when availablePlaces is known, and it is converted to Int.
    availablePlaces?.let { eventProperties.putOrRemove("Free slots", it.toInt()) }

    return eventProperties
}

/**
 * Holds the coach's id and full name under keys that start with "Coach", which are distinct from
 * the keys built by bookPrivateClassUserMpInfo.
 */
fun User.bookPrivateClassCoachMpInfo(): Map<String, Any?> {
    return mapOf(
        "Coach id" to id.value,
        "Coach name" to fullName
    )
}

/**
 * A missing email is sent as an empty string, not as null.
 */
fun User.bookPrivateClassUserMpInfo(): Map<String, Any?> {
    return mapOf(
        "User ID" to id.value,
        "User name" to fullName,
        "User email" to email.orEmpty()
    )
}

/**
 * Flattens a match. Required keys are assigned directly, and optional keys are written only when
 * their source field is non-null, so the set of keys varies from one match to another.
 */
fun Match.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    // Any visibility other than visible, null included, is labeled "Te Apunto".
    val matchType = if (visibility == MatchVisibility.visible) {
        "Me Apunto"
    } else {
        "Te Apunto"
    }
    // A league id takes priority over ownership. A league match with no owner is still "League
    // Match", and only non-league matches without an owner become "Club Match".
    eventProperties["Activity Category"] = if (leagueId != null) {
        "League Match"
    } else if (ownerId == null) {
        "Club Match"
    } else {
        "User Match"
    }
    eventProperties["Activity Type"] = "Match"
    eventProperties["Activity Name"] = matchType
    eventProperties["Match Id"] = matchId.value
    eventProperties["Sport"] = sportId.value
    // The duration is reported in minutes. For example, a match from 18:00 to 19:30 gives 90.
    eventProperties["Duration"] = startDate.minutesUntil(endDate)
    eventProperties["Slots Assigned"] = players.size
    eventProperties["Start Time"] = startDate.formatTimeOfDay(
        timeZone = locationInfo.address.timeZone,
        hourFormat = HourFormat.h24
    )
    eventProperties["Start Date"] = startDate
    eventProperties["End Date"] = endDate
    eventProperties["Weekday"] = startDate.weekdayName(locationInfo.address.timeZone)
    // This value is measured from the end date to now, which is the reverse of the advance counts
    // below; those go from now to the start.
    eventProperties["Action Time (h)"] = endDate.hoursBetween(Date())
    eventProperties["Payment Type"] = formatKeyLabel(registrationInfo.paymentType.description)
    // isBooked is nullable, and null counts as not confirmed.
    eventProperties["Is Confirmed"] = isBooked == true
    eventProperties["Days In Advance"] = Date().daysBetween(startDate)
    eventProperties["Hours In Advance"] = Date().hoursBetween(startDate)
    eventProperties["Seconds In Advance"] = Date().secondsUntil(startDate)
    eventProperties["Status"] = formatKeyLabel(gameStatus.description)
    eventProperties["Result Status"] = formatKeyLabel(resultsStatus.rawValue)
    // When there is no competition mode, the label falls back to "Automatic".
    eventProperties["Match Type"] = competitionMode?.description?.let { formatKeyLabel(it) } ?: "Automatic"
    eventProperties["Golden Match"] = isPremium
    eventProperties["Is Booking"] = isBooking()
    eventProperties["Is Recurring Booking"] = isRecurringBooking

    // Club keys are added only when the match has a tenant. Without one, no "Club ..." keys
    // appear.
    tenant?.let { eventProperties += it.properties() }

    organization?.let {
        // Every organization other than community is reported as "Gardator club".
        eventProperties.putOrRemove(
            "Type of location",
            if (it == MatchOrganization.community) "Outside of Gardator clubs" else "Gardator club"
        )
    }

    // matchTypeName returns null for a match that is neither open, a booking nor a community
    // match, and in that case no "Product type" key is written.
    matchTypeName()?.let { eventProperties.putOrRemove("Product type", it) }
    // "Has Court" is reported only for visible matches. Like "Is Confirmed", it treats a null
    // isBooked as false.
    if (visibility == MatchVisibility.visible) {
        eventProperties.putOrRemove("Has Court", isBooked == true)
    }
    price?.let { eventProperties.putOrRemove("Price", it.description) }
    registrationClosingDate?.let { eventProperties.putOrRemove("Closing Time", it) }

    // Both level bounds are widened to Double, so the event receives one numeric type for them.
    minLevel?.let { eventProperties.putOrRemove("Min Level", it.toDouble()) }
    maxLevel?.let { eventProperties.putOrRemove("Max Level", it.toDouble()) }
    gender?.let { eventProperties.putOrRemove("Gender", it.matchGenderName()) }

    // emptySpaces is an imported extension. Its count is sent as Int only when it is non-null.
    emptySpaces?.let { eventProperties.putOrRemove("Free slots", it.toInt()) }
    visibility?.let {
        eventProperties.putOrRemove("Visibility", formatKeyLabel(it.description))
    }
    leagueId?.let { eventProperties.putOrRemove("League Id", it.value) }

    return eventProperties
}

/**
 * Describes a match proposal using fixed values for category, name, match type and visibility,
 * with zero assigned slots. Only the price is optional.
 */
fun MatchProposal.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties["Activity Category"] = "Club Match"
    eventProperties["Activity Type"] = "Match"
    eventProperties["Activity Name"] = "Me Apunto"
    eventProperties["Sport"] = sportId.value
    eventProperties["Duration"] = startDate.minutesUntil(endDate)
    eventProperties["Slots Assigned"] = 0
    // No time zone is passed to this call, and weekdayName below also gets none. As a result, the
    // weekday comes from the device's zone, not from a club zone.
    eventProperties["Start Time"] = startDate.formatTimeOfDay(
        hourFormat = HourFormat.h24
    )
    eventProperties["Start Date"] = startDate
    eventProperties["End Date"] = endDate
    eventProperties["Weekday"] = startDate.weekdayName()
    eventProperties["Action Time (h)"] = endDate.hoursBetween(Date())
    eventProperties["Match Type"] = "Proposal"
    eventProperties["Days In Advance"] = Date().daysBetween(startDate)
    eventProperties["Hours In Advance"] = Date().hoursBetween(startDate)
    eventProperties["Seconds In Advance"] = Date().secondsUntil(startDate)
    // The free-slot count assumes two teams at the minimum size. For example, 2 players per team
    // gives 4.
    eventProperties["Free slots"] = minPlayersPerTeam * 2
    eventProperties["Visibility"] = "Visible"

    registrationPrice?.let { eventProperties.putOrRemove("Price", it.description) }

    return eventProperties
}

/**
 * Sends the club name and id, followed by the address keys built with the "Club " prefix. The
 * tenant builders below differ only in where they read the id from and whether it can be missing.
 */
fun Tenant.properties(): Map<String, Any?> {
    return mapOf(
        "Club Name" to name,
        "Club Id" to id.value
    ) + address.properties("Club ")
}

fun ReservationTenant.properties(): Map<String, Any?> {
    return mapOf(
        "Club Name" to name,
        "Club Id" to id.value
    ) + address.properties("Club ")
}

fun MatchTenant.properties(): Map<String, Any?> {
    // A null tenantId becomes an empty string, so "Club Id" is always present.
    return mapOf(
        "Club Id" to tenantId?.value.orEmpty(),
        "Club Name" to name
    ) + address.properties("Club ")
}

fun ActivityTenant.properties(): Map<String, Any?> {
    // As with MatchTenant, a missing tenantId is sent as "".
    return mapOf(
        "Club Name" to name,
        "Club Id" to tenantId?.value.orEmpty()
    ) + address.properties("Club ")
}

fun LessonTenant.properties(): Map<String, Any?> {
    // A null id is sent as an empty string.
    return mapOf(
        "Club Id" to id?.value.orEmpty(),
        "Club Name" to name
    ) + address.properties("Club ")
}

fun AcademyClassTenant.properties(): Map<String, Any?> {
    return mapOf(
        "Club Id" to tenantId.value,
        "Club Name" to name
    ) + address.properties("Club ")
}

/**
 * Flattens an academy class. When priceToPay is given, it is sent as a custom price alongside the
 * base registration price and currency.
 */
fun AcademyClass.properties(priceToPay: Price? = null): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    // Only course classes are labeled "Course Class". Public and private classes are both reported
    // as "Lesson".
    eventProperties["Activity Type"] = if (type == AcademyClassType.course) "Course Class" else "Lesson"
    // A class without a course summary gets an empty activity name.
    eventProperties["Activity Name"] = courseSummary?.name.orEmpty()
    eventProperties["Sport"] = sportId.value
    eventProperties["Start Time"] = startDate.formatTimeOfDay(
        timeZone = tenant.address.timeZone,
        hourFormat = HourFormat.h24
    )
    eventProperties["Start Date"] = startDate
    eventProperties["End Date"] = endDate
    eventProperties["Weekday"] = startDate.weekdayName(tenant.address.timeZone)
    // Level and gender are always the literal " - " for academy classes.
    eventProperties["Level Description"] = " - "
    eventProperties["Gender"] = " - "
    eventProperties["Days in Advance"] = Dates.today().daysBetween(startDate)
    eventProperties["Hours In Advance"] = Date().hoursBetween(startDate)
    eventProperties["Seconds In Advance"] = Date().secondsUntil(startDate)
    eventProperties["Activity participant"] = isUserRegisteredInClass()

    eventProperties += tenant.properties()

    // Course classes use price keys prefixed with "Course Class", while every other class type
    // uses "Price", "Custom Price" and "Price Currency".
    if (type == AcademyClassType.course) {
        priceToPay?.let { eventProperties.putOrRemove("Course Class Custom Price", it.plainAmount) }
        eventProperties.putOrRemove("Course Class Price", registrationInfo.basePrice.plainAmount)
        eventProperties.putOrRemove("Course Class Currency", registrationInfo.basePrice.currency)

        // The family-member check runs first. If both a family member and the user are registered,
        // the value is "Family member". If neither is registered, the key is not written.
        if (hasFamilyMemberRegisteredInClass()) {
            eventProperties.putOrRemove("Type of participant enrolled", "Family member")
        } else if (isUserRegisteredInClass()) {
            eventProperties.putOrRemove("Type of participant enrolled", "User")
        }
    } else {
        priceToPay?.let { eventProperties.putOrRemove("Custom Price", it.plainAmount) }
        eventProperties.putOrRemove("Price", registrationInfo.basePrice.plainAmount)
        eventProperties.putOrRemove("Price Currency", registrationInfo.basePrice.currency)
    }

    availablePlaces?.let { eventProperties.putOrRemove("Free slots", it.toInt()) }

    return eventProperties
}

/**
 * Gives the product label used in payment events. Because this when is an expression over the
 * enum, it must list every class type, so adding a new type breaks compilation until it is given a
 * label here.
 */
private fun AcademyClass.productType(): String {
    return when (type) {
        AcademyClassType.public_ -> "PublicClass"
        AcademyClassType.course -> "CourseClass"
        AcademyClassType.private_ -> "PrivateClass"
    }
}

/**
 * Flattens a course, including its level range, gender restriction and payment frequency. Club
 * keys are merged last.
 */
fun Course.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties["Activity Type"] = "Course"
    eventProperties["Activity Name"] = name
    eventProperties["Course id"] = id.value
    eventProperties["Course name"] = name
    // paymentFrequency is stored as the value itself, without formatting.
    eventProperties["Frequency"] = paymentConfiguration.paymentFrequency
    eventProperties["Sport"] = sportId.value
    eventProperties["Start Time"] = startDate.formatTimeOfDay(
        timeZone = tenant.address.timeZone,
        hourFormat = HourFormat.h24
    )
    eventProperties["Start Date"] = startDate
    eventProperties["End Date"] = endDate
    eventProperties["Weekday"] = startDate.weekdayName(tenant.address.timeZone)
    // Missing bounds fall back to defaults. For example, minLevel 2.5 with no maxLevel produces
    // "2.5 - 7.0".
    eventProperties["Level Description"] = restrictionsConfiguration.levelDescription()
    eventProperties["Gender"] = restrictionsConfiguration.gender.description
    eventProperties["Days in Advance"] = Dates.today().daysBetween(startDate)
    eventProperties["Hours In Advance"] = Date().hoursBetween(startDate)
    eventProperties["Seconds In Advance"] = Date().secondsUntil(startDate)
    eventProperties["Activity participant"] = isUserRegisteredInCourse()

    // The same precedence applies as for classes: a registered family member wins over the user's
    // own registration.
    if (hasFamilyMemberRegisteredInCourse()) {
        eventProperties.putOrRemove("Type of participant enrolled", "Family member")
    } else if (isUserRegisteredInCourse()) {
        eventProperties.putOrRemove("Type of participant enrolled", "User")
    }

    eventProperties += tenant.properties()

    return eventProperties
}

/**
 * Reports a bill's price as the custom price and its amount as the base price.
 */
fun CourseBill.properties(): Map<String, Any?> {
    return mapOf(
        "Course Bill Custom Price" to price.plainAmount,
        "Course Bill Price" to amount.plainAmount,
        "Course Currency" to amount.currency,
        "Bill status" to if (paymentStatus?.status == CourseBillStatus.failed) "failed" else "future"
    )
}

/**
 * Flattens a league, including its restrictions, price, status and joined-team count, and then
 * adds the club keys.
 */
fun League.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties["Activity Category"] = "League"
    eventProperties["Activity Type"] = "League"
    eventProperties["Activity Name"] = leagueName
    // With no restrictive level, the value is an empty string.
    eventProperties["Level Restricted"] = registrationInfo.restrictiveLevel ?: ""
    // A null gender also counts as restricted, because only unrestricted compares equal here.
    eventProperties["Gender Restricted"] = registrationInfo.gender != ActivityGender.unrestricted
    // A null gender produces an empty string.
    eventProperties["Activity Gender"] = registrationInfo.gender?.description?.capitalized() ?: ""
    eventProperties["Price"] = registrationInfo.enrollmentPrice.description
    eventProperties["Sport"] = sportId.value
    eventProperties["Days in Advance"] = Dates.today().daysBetween(startDate)
    eventProperties["League Status"] = status.description.capitalized()
    // unassignedTeams is an imported extension, and its size is the number reported as "Teams
    // Joined".
    eventProperties["Teams Joined"] = unassignedTeams.size

    eventProperties += tenant.properties()

    return eventProperties
}

/**
 * Returns true when any player registered in the class has a userId equal to the signed-in user's
 * id.
 */
private fun AcademyClass.isUserRegisteredInClass(): Boolean {
    return registrationInfo.registrations
        .map { it.player }
        .anyPlayerIsCurrentUser()
}

/**
 * Course registrations can contain null entries or null players. mapNotNull drops both before the
 * check runs.
 */
private fun Course.isUserRegisteredInCourse(): Boolean {
    return registrations
        .mapNotNull { it?.player }
        .anyPlayerIsCurrentUser()
}

private fun List<AcademyClassRegisteredPlayer>.anyPlayerIsCurrentUser(): Boolean {
    return any { player ->
        isCurrentUserPlayer(player)
    }
}

private fun AcademyClass.hasFamilyMemberRegisteredInClass(): Boolean {
    return registrationInfo.registrations
        .map { it.player }
        .anyPlayerIsFamilyMember()
}

private fun Course.hasFamilyMemberRegisteredInCourse(): Boolean {
    return registrations
        .mapNotNull { it?.player }
        .anyPlayerIsFamilyMember()
}

private fun List<AcademyClassRegisteredPlayer>.anyPlayerIsFamilyMember(): Boolean {
    return any { player ->
        isFamilyMemberOfCurrentUser(player)
    }
}

/**
 * Matches a registration that has a non-null familyMemberId and whose userId equals the current
 * user's id.
 */
private fun isFamilyMemberOfCurrentUser(player: AcademyClassRegisteredPlayer): Boolean {
    return player.familyMemberId != null && player.userId == currentUser()?.id
}

private fun isCurrentUserPlayer(player: AcademyClassRegisteredPlayer): Boolean {
    // The non-null userId check comes first, so this returns false when the player's userId is
    // null, even if no user is signed in.
    return player.userId != null && player.userId == currentUser()?.id
}

private fun currentUser(): User? {
    // Walks the nullable chain from the dependency provider down to the cached user. A null at any
    // step makes the result null.
    return IDependencyProvider.observable.value?.serviceProvider?.userServiceCache?.user?.value
}

/**
 * Flattens a court booking cart. The time-in-advance figures are all computed from one shared
 * "now", so they refer to the same instant.
 */
fun Cart.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()
    val now = Date()
    // The hour count is kept in a local because it feeds both "Hours In Advance" and the "Time In
    // Advance" bucket below.
    val hoursInAdvance = now.hoursBetween(purchasableTimeSlot.start)

    eventProperties["Sport"] = sport.id.value
    eventProperties["Date"] = purchasableTimeSlot.start
    eventProperties["Price"] = purchasableTimeSlot.price.description
    eventProperties["Resource Name"] = resource.name
    eventProperties["Days In Advance"] = now.daysBetween(purchasableTimeSlot.start
    )
    eventProperties["Hours In Advance"] = hoursInAdvance
    eventProperties["Seconds In Advance"] = now.secondsUntil(purchasableTimeSlot.start
    )
    // Buckets the hour count. A value of 1 gives "<2h", both 2 and 24 give "2h - 24h", and 25
    // gives "+24h".
    eventProperties["Time In Advance"] = when {
        hoursInAdvance < 2 -> "<2h"
        hoursInAdvance > 24 -> "+24h"
        else -> "2h - 24h"
    }
    // The cancellation policy label comes from cancelationPolicy below, using the cart's tenant
    // and sport.
    eventProperties["Cancelation Policy"] = cancelationPolicy()
    // No zone is passed here, so the weekday is computed in the device's zone.
    eventProperties["Weekday"] =
        purchasableTimeSlot.start.weekdayName()

    // Club keys are merged before the resource properties, so a resource key that formats to an
    // existing label replaces that value.
    eventProperties += tenant.properties()

    // Each resource property key is converted into a label with formatKeyLabel, and its value is
    // stored under that label.
    resource.properties.forEach { (key, value) ->
        eventProperties.putOrRemove(
            formatKeyLabel(key.value),
            value.value
        )
    }

    return eventProperties
}

/**
 * Converts the club's cancellation window for the sport into hours and buckets it. For example, 12
 * gives "<24h", 24 gives "24h" and 48 gives ">24h". When the tenant has no window for the sport,
 * the result is "No cancelation".
 */
fun Cart.cancelationPolicy(): String {
    val cancelationDuration = tenant.cancelationDuration(
        sport.id
    )?.convertToUnit(
        Duration.Unit.hours
    )

    return cancelationDuration?.let {
        when {
            it.amount < 24 -> "<24h"
            it.amount > 24 -> ">24h"
            else -> "24h"
        }
    } ?: "No cancelation"
}

/**
 * Formats the course's level range as "min - max", using 0.0 and 7.0 when a bound is missing.
 */
private fun CourseRestrictionsConfiguration.levelDescription(): String =
    "${minLevel.orDefault(0.0)} - ${maxLevel.orDefault(7.0)}"

/**
 * The checks run in order, so a match that counts as both open and a booking is labeled "Open
 * Match".
 */
fun Match.matchTypeName(): String? {
    return when {
        isOpenMatch() -> "Open Match"
        isBooking() -> "Booking"
        isCommunityMatch() -> "Community Match"
        else -> null
    }
}

/**
 * Because the when is an expression over the enum, every gender must be listed. For example,
 * unrestricted is shown as "All Gender".
 */
fun MatchGender.matchGenderName(): String {
    return when (this) {
        MatchGender.male -> "Only Men"
        MatchGender.female -> "Only Women"
        MatchGender.mixed -> "Mixed"
        MatchGender.unrestricted -> "All Gender"
    }
}

/**
 * Provides the "Spot Request Status" value in payment events, where approved is shown as
 * "Accepted".
 */
private fun MatchJoinRequestStatus.mpName(): String {
    return when (this) {
        MatchJoinRequestStatus.approved -> "Accepted"
        MatchJoinRequestStatus.rejected -> "Rejected"
        MatchJoinRequestStatus.pending -> "Pending"
    }
}

/**
 * Review answers that are unknown are reported as "-".
 */
fun SurveyAnswerLevelReviewType.mpName(): String {
    return when (this) {
        SurveyAnswerLevelReviewType.greater -> "Greater"
        SurveyAnswerLevelReviewType.equal -> "Equal"
        SurveyAnswerLevelReviewType.lower -> "Lower"
        SurveyAnswerLevelReviewType.skip -> "Skip"
        SurveyAnswerLevelReviewType.unknown -> "-"
    }
}

fun ProductExtra.mpName(): String {
    return when (type) {
        ProductExtraType.racket -> "Racket Rental"
        ProductExtraType.balls -> "Can of Balls"
        ProductExtraType.overgrip -> "Overgrips"
        ProductExtraType.water -> "Water"
    }
}

fun Gender.mpName(): String {
    return when (this) {
        Gender.male -> "Male"
        Gender.female -> "Female"
        Gender.hidden -> "Not Answer"
    }
}

/**
 * Level rankings are named by their unit alone. Points rankings are split further by type, and
 * periodic ones are reported as "Eventual".
 */
fun Ranking.mpName(): String {
    return when (unit) {
        RankingUnit.level -> "Level"
        RankingUnit.points -> when (type) {
            RankingType.global -> "Global"
            RankingType.periodic -> "Eventual"
        }
    }
}

/**
 * Flattens an offer. The expiry and club keys are written only when the offer has those fields.
 */
fun Offer.properties(): Map<String, Any?> {
    val properties = mutableMapOf<String, Any?>()

    properties["Offer Name"] = name
    properties["Offer Description"] = description
    properties["Offer Price"] = price.description
    // Counts the days from today to the expiration date, and only for offers that expire.
    expirationDate?.let { properties.putOrRemove("Offer Expiration Days", Dates.today().daysBetween(it)) }
    // This is set only for club offers. Its key uses a lower-case "name", unlike "Club Name" in
    // the tenant maps.
    tenant?.let { properties.putOrRemove("Club name", it.name) }

    return properties
}

/**
 * Only City, Country and Region carry the prefix. Lat, Long and Zip Code are never prefixed, so
 * club maps report coordinates under the plain keys "Lat" and "Long".
 */
fun Address.properties(prefix: String = ""): Map<String, Any?> {
    val properties = mutableMapOf<String, Any?>()

    city?.let { properties.putOrRemove("${prefix}City", it) }
    countryName?.let { properties.putOrRemove("${prefix}Country", it) }
    // Latitude and longitude are written together whenever a coordinate exists.
    coordinate?.let {
        properties.putOrRemove("Lat", it.lat)
        properties.putOrRemove("Long", it.lon)
    }
    postalCode?.let { properties.putOrRemove("Zip Code", it) }
    locality?.let { properties.putOrRemove("${prefix}Region", it) }

    return properties
}

/** Weekday name of the date in the given time zone, or in the device's one when none is given. */
fun Date.weekdayName(timeZone: TimeZone? = null): String {
    val calendar = Calendar.getInstance(timeZone.orDefault(TimeZone.getDefault()))
    // Setting the time makes the calendar read its fields in the chosen zone. For example, 23:30
    // UTC on a Sunday falls on Monday in a UTC+2 zone.
    calendar.time = this
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> "Sunday"
        Calendar.MONDAY -> "Monday"
        Calendar.TUESDAY -> "Tuesday"
        Calendar.WEDNESDAY -> "Wednesday"
        Calendar.THURSDAY -> "Thursday"
        Calendar.FRIDAY -> "Friday"
        Calendar.SATURDAY -> "Saturday"
        else -> ""
    }
}

/** Turns a snake_case key into a title-cased label. */
fun formatKeyLabel(key: String): String {
    // For example, "court_type" becomes "court type" before capitalization.
    return key.replace("_", " ").capitalized()
}

/**
 * Breaks a URI into its full text, its numbered path segments and its query parameters. For
 * example, "/club/42?utm_source=mail" gives "Url Path Level 1" = club, "Url Path Level 2" = 42,
 * and the query parameter key for utm_source = mail.
 */
fun Uri.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties.putOrRemove("Url", toString())
    // Path levels are numbered from 1, not from the zero-based index.
    pathSegments.forEachIndexed { index, component ->
        eventProperties.putOrRemove("Url Path Level ${index + 1}", component)
    }
    // When queryItems returns null, no query keys are added. A repeated parameter name keeps its
    // last value, because each write replaces the previous one.
    queryItems()?.forEach { item ->
        eventProperties.putOrRemove("Url Query Param \"${item.name}\"", item.value)
        // UTM parameters are also stored under their raw name, so utm_source appears both as a
        // quoted parameter key and as a plain key.
        if (item.name.startsWith("utm_")) {
            eventProperties.putOrRemove(item.name, item.value)
        }
    }

    return eventProperties
}

/**
 * Post type and product are derived from the whole activity by the PostType and Product mappers,
 * and their raw values are sent.
 */
fun SocialActivity.properties(): Map<String, Any?> {
    return mutableMapOf(
        "Post Type" to PostType.fromSocialActivity(this).rawValue,
        "Product" to Product.fromSocialActivity(this).rawValue,
        "Post Id" to id.value,
        "Photo Count" to images.size,
        "Likes Count" to likesCount
    )
}

/**
 * Flattens a private class booking using the tenant's time zone. "Activity participant" is always
 * false here, and the club keys are appended last.
 */
fun PrivateClassCart.properties(): Map<String, Any?> {
    return mapOf(
        "Activity Type" to "Private class",
        "Sport" to sportId.value,
        "Coach Id" to coach.id.value,
        "Coach Name" to coach.fullName,
        "Class Start Time" to startDate.formatTimeOfDay(
            timeZone = tenantTimeZone,
            hourFormat = HourFormat.h24
        ),
        "Class Start Date" to startDate,
        "Weekday" to startDate.weekdayName(tenantTimeZone),
        "Class Duration" to duration,
        "Number of players" to numberOfPlayer,
        "Price" to price.plainAmount,
        "Price Currency" to price.currency,
        "Days In Advance" to Dates.today().daysBetween(startDate),
        "Hours In Advance" to Date().hoursBetween(startDate),
        "Seconds In Advance" to Date().secondsUntil(startDate),
        "Activity participant" to false
    ) + tenant.properties()
}

/**
 * Chooses a "Product" label according to the request kind and merges in the property map of the
 * item being paid for. Debt requests carry only the label.
 */
fun PaymentIntentRequest.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    when (this) {
        is PaymentIntentRequest.reservation -> {
            eventProperties.putOrRemove("Product", "Court")
            eventProperties += cart.properties()
        }
        is PaymentIntentRequest.match -> {
            eventProperties += match.properties()
            // Matches paid with the split payment type are reported as "Match Invitation", and all
            // other matches as "Match".
            if (match.registrationInfo.paymentType == MatchRegistrationPaymentType.split) {
                eventProperties.putOrRemove("Product", "Match Invitation")
            } else {
                eventProperties.putOrRemove("Product", "Match")
            }
            // The spot-request keys depend on the signed-in user. When nobody is signed in,
            // neither key is written.
            val userId = currentUser()?.id
            if (userId != null) {
                val joinRequest = match.joinRequestsInfo.findRequest(userId)
                eventProperties.putOrRemove("Is Spot Requester", joinRequest != null)
                // The status is added only when the user has a join request on this match.
                if (joinRequest != null) {
                    eventProperties.putOrRemove("Spot Request Status", joinRequest.status.mpName())
                }
            }
        }
        is PaymentIntentRequest.wallet -> {
            eventProperties.putOrRemove("Product", "Wallet Recharge")
            eventProperties.putOrRemove("Amount", amount.description)
        }
        is PaymentIntentRequest.tournament -> {
            eventProperties.putOrRemove("Product", "Activity")
            eventProperties += tournament.mpProperties()
        }
        is PaymentIntentRequest.lesson -> {
            eventProperties.putOrRemove("Product", "Activity")
            eventProperties += lesson.properties()
        }
        is PaymentIntentRequest.privateClass -> {
            eventProperties.putOrRemove("Product", "PrivateClass")
            eventProperties += cart.properties()
        }
        is PaymentIntentRequest.academyClass -> {
            // The product label follows the class type. For example, a course class gives
            // "CourseClass", and priceToPay is passed on as the custom price.
            eventProperties.putOrRemove("Product", lesson.productType())
            eventProperties += lesson.properties(priceToPay)
        }
        is PaymentIntentRequest.courseRegistration -> {
            eventProperties.putOrRemove("Product", "Course")
            eventProperties += course.properties()
            // Copying bill into a local lets the null check smart-cast it.
            val courseBill = bill
            // Without a bill, only the course's configured price and currency are sent, so the
            // custom price and bill status keys are absent.
            if (courseBill != null) {
                eventProperties += courseBill.properties()
            } else {
                eventProperties += mapOf(
                    "Course Bill Price" to course.paymentConfiguration.price.plainAmount,
                    "Course Currency" to course.paymentConfiguration.price.currency
                )
            }
        }
        is PaymentIntentRequest.coursePayment -> {
            eventProperties.putOrRemove("Product", "Course")
            // Course keys come first and bill keys after. The two key sets do not overlap.
            eventProperties += course.properties() + bill.properties()
        }
        is PaymentIntentRequest.recurringCourse -> {
            eventProperties.putOrRemove("Product", "Course")
            eventProperties += course.properties()
            eventProperties += bill.properties()
        }
        is PaymentIntentRequest.league -> {
            eventProperties.putOrRemove("Product", "Activity")
            eventProperties += league.properties()
        }
        is PaymentIntentRequest.offer -> {
            // An offer without a tenant is labeled "Gardator Offer", and one with a tenant is
            // labeled "Club Offer".
            eventProperties.putOrRemove("Product", if (offer.tenant == null) "Gardator Offer" else "Club Offer")
            eventProperties += offer.properties()
        }
        is PaymentIntentRequest.debt -> {
            eventProperties.putOrRemove("Product", "Pending Payment")
        }
    }

    return eventProperties
}

/**
 * Flattens a chat thread. The match and tournament ids are added only when the thread resolves
 * them.
 */
fun ChatThread.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()

    eventProperties["Thread Id"] = id.value
    eventProperties["Users Count"] = users.size
    eventProperties.putOrRemove("Type", formatKeyLabel(type.rawValue))
    // matchId and tournamentId are imported ChatThread extensions. Each key appears only when its
    // extension returns a value.
    matchId?.let {
        eventProperties.putOrRemove("Match Id", it.value)
    }
    tournamentId?.let {
        eventProperties.putOrRemove("Tournament Id", it.value)
    }

    return eventProperties
}

/**
 * Maps every message data type to a single "Message Type" key. Because the when is an expression,
 * it must cover every subtype.
 */
fun ChatMessage.DataType.properties(): Map<String, String> {
    return when (this) {
        is ChatMessage.DataType.text -> mapOf("Message Type" to "text")
        is ChatMessage.DataType.image -> mapOf("Message Type" to "image")
        is ChatMessage.DataType.location -> mapOf("Message Type" to "location")
        is ChatMessage.DataType.match -> mapOf("Message Type" to "match")
        is ChatMessage.DataType.systemJoined -> mapOf("Message Type" to "user joined")
        is ChatMessage.DataType.systemLeft -> mapOf("Message Type" to "user left")
        is ChatMessage.DataType.deleted -> mapOf("Message Type" to "deleted")
        is ChatMessage.DataType.unknown -> mapOf("Message Type" to "unknown")
    }
}

fun PaymentMethod.properties(): Map<String, Any?> {
    return mapOf(
        "Payment Method" to formatKeyLabel(methodType.description),
        "Payment Method Name" to name
    )
}

/**
 * Summarizes a payment intent. It adds ids, status and discount first, then split-registration
 * figures for reservations, then the service fee, payment method, extras and failure reason.
 */
fun PaymentIntent.properties(): Map<String, Any?> {
    val eventProperties = mutableMapOf<String, Any?>()
    eventProperties["Payment Intent Id"] = id.description
    eventProperties["Payment Intent Status"] = status.description
    // The item price less the cart price: 20.00 with a cart price of 15.00 gives 5.00.
    eventProperties["Discount Amount"] = (cart.item.price - cart.price).description

    // The registration figures apply only to reservation items. For any other item type, takeIf
    // yields null and the block is skipped.
    cart.item.getMatchRegistrations()
        ?.takeIf { cart.item.type == PaymentIntentCartItemType.reservation }
        ?.let { items ->
            eventProperties.putOrRemove("Split Payment", items.size > 1)
            // "Contacts Added" leaves out the payer's own slot and empty slots. For example, with
            // slots for the payer, another user, a contact and one empty slot, it is 2, "Contacts
            // Left Empty" is 1 and "Reservation Complete" is false.
            eventProperties.putOrRemove("Contacts Added", items.filterNot { it.userId == userId }.filterNot { it.userId == null && it.contactId == null }.size)
            eventProperties.putOrRemove("Contacts Left Empty", items.filter { it.userId == null && it.contactId == null }.size)
            eventProperties.putOrRemove("Reservation Complete", items.all { it.userId != null || it.contactId != null })
        }

    commission?.let {
        eventProperties.putOrRemove("Service Fee Amount", it.description)
    }

    // Only the part of the method id before the first "-" is turned into a label. An id without
    // "-" is used whole.
    selectedPaymentMethodId?.description?.split("-")?.first()?.let {
        eventProperties.putOrRemove("Payment Method", formatKeyLabel(it))
    }

    // Finds the payer's own registration by comparing each item's userId with the intent's userId.
    val userRegistrationItem = cart.item.getMatchRegistrations()?.find {
        it.userId == userId
    }

    // Extras on the payer's registration take precedence. When that registration has none, or no
    // registration matches, the cart-level extras are used.
    val itemExtra = if (userRegistrationItem != null) {
        userRegistrationItem.extraInfo ?: cart.item.getProductExtrasInfo()
    } else {
        cart.item.getProductExtrasInfo()
    }

    // Each extra produces three keys named after its label. For example, a racket extra gives
    // "Extra Item Racket Rental Count" together with matching Total Amount and Total Currency
    // keys. Two extras of the same type would share these keys, so the later one wins.
    itemExtra?.let { extraInfo ->
        extraInfo.productExtras.forEach { (extraItem, count) ->
            val price = extraItem.price.scaleBy(count)

            eventProperties.putOrRemove(
                "Extra Item ${extraItem.mpName()} Count",
                count
            )
            eventProperties.putOrRemove(
                "Extra Item ${extraItem.mpName()} Total Amount",
                price.amount.toDouble()
            )
            eventProperties.putOrRemove(
                "Extra Item ${extraItem.mpName()} Total Currency",
                price.currency
            )
        }
        // The total comes from extraInfo.totalPrice, not from the per-item prices above. "Has
        // Extra" is true whenever extras info exists, even if it lists no items.
        eventProperties.putOrRemove("Extras Total", extraInfo.totalPrice.amount.toDouble())
        eventProperties.putOrRemove("Has Extra", true)
    }

    failReason?.let {
        eventProperties.putOrRemove("Fail Reason", it)
    }

    return eventProperties
}
