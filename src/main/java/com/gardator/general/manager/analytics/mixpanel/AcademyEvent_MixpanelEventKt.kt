/*
 * Turns academy screen and tap events into Mixpanel event infos, each an event name plus a
 * property map. The main `when` picks the name per event type and fills the map. Class and course
 * events reuse the shared builders `classProperties` and `courseProperties`, so the same keys
 * appear across many events. Classes that belong to a course also carry their course's keys.
 * Restriction reasons become fixed English labels joined with " | ", and optional values are only
 * added when present.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityVisibility
import com.gardator.common_utils.extension.anemone.findFirstFailedBill
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.endOfDay
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.putOrRemove
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.presenter.coursedetail.CheckCourseRestrictionUseCase
import com.gardator.modules.academy.presenter.coursedetail.frequencyLabel
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.gardator.modules.academy.presenter.lessondetail.CheckClassRestrictionUseCase
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeOfDay
import java.util.Date

/**
 * The `when` is used as the function's value, so it must cover every `AcademyEvent` case. A new
 * event type therefore needs a branch here before this compiles.
 */
internal fun AcademyEvent.eventToMixpanelInfo(): MPEventInfo = when (this) {
    is AcademyEvent.classesOnAppear -> MPEventInfo(
        "Pageview", buildMap {
            putOrRemove("Page Name", "Classes View")
            // The lesson type is sent as its raw value, not as the class-type description that
            // `classTypeName` produces.
            putOrRemove("typeOfLesson", typeLesson.rawValue)
        }
    )

    is AcademyEvent.publicClassesFilterOpen -> MPEventInfo(
        "Pageview", buildMap {
            putOrRemove("Page Name", "Classes Filter View")
        }
    )

    is AcademyEvent.classDetailOnAppear -> MPEventInfo(
        "Pageview", buildMap {
            putOrRemove("Page Name", "Classes Detail View")
            // Class keys go in after "Page Name", so a class key with the same name would replace
            // it.
            putAll(lesson.classProperties())
        }
    )

    is AcademyEvent.classPlayersOnAppear -> MPEventInfo(
        "Pageview", buildMap {
            putOrRemove("Page Name", "Enrolled Players View")
            // `participantType` returns null when no enrolled player is a family member or the
            // current user. In that case the key is left out entirely.
            players.participantType()?.let {
                putOrRemove("Type of participant enrolled", it)
            }
        }
    )

    is AcademyEvent.clickedMyClassesFilter ->
        MPEventInfo(
            "CLicked My Class Filter", mapOf(
                "filter type" to filter.getFilterLabel()
            )
        )

    is AcademyEvent.clickedClassesTab ->
        MPEventInfo("Clicked Classes Tab", mapOf())
    
    is AcademyEvent.clickedMyClassesTab ->
        MPEventInfo("Clicked My Classes Tab", mapOf())

    is AcademyEvent.classesFilterApplied ->
        MPEventInfo("Class Filters Applied", filters.activityListFilterProperties())

    is AcademyEvent.myClassesFilterApplied -> MPEventInfo(
        "My Class Filter Applied", buildMap {
            // Both values come from the applied filter. The label names which filter it is and the
            // second value names the item chosen in it.
            putOrRemove("filter type", filter.getFilterLabel())
            putOrRemove("item selected", filter.getItemSelected())
        }
    )

    is AcademyEvent.clickedClass -> {
        // `props` is a read-only map, so adding a key builds a new map with `+` and assigns it
        // back to the var.
        var props = lesson.classProperties()
        // "Is enrolled" is only ever added as true, and only for taps on the available tab. In
        // every other case the key is missing rather than false.
        if (isFromAvailableTab && lesson.hasMatchingPlayer()) {
            props = props + ("Is enrolled" to true)
        }
        MPEventInfo("Clicked class", props)
    }
    is AcademyEvent.clickedCourse -> {
        var props = course.courseProperties()
        // This is the same rule as for classes, but enrollment is checked through the course's
        // registrations for the user.
        if (isFromAvailableTab && course.hasRegistrationForUser()) {
            props = props + ("Is enrolled" to true)
        }
        MPEventInfo("Clicked Course", props)
    }
    is AcademyEvent.classPlayerTapped ->
        MPEventInfo("Clicked Player", mapOf("Player Id" to playerId))

    is AcademyEvent.lessonDetailShare ->
        MPEventInfo("Clicked Share Activity", lesson.classProperties())

    is AcademyEvent.lessonDetailAddToCalendar ->
        MPEventInfo("Clicked Add Calendar Event", lesson.classProperties())

    is AcademyEvent.lessonDetailResendConfirmation ->
        MPEventInfo("Clicked Resend Ticket", lesson.classProperties())

    is AcademyEvent.lessonDetailUnregister ->
        MPEventInfo("Clicked Cancel Inscription", lesson.classProperties())

    is AcademyEvent.lessonPaymentSelectorOpen ->
        MPEventInfo("Clicked Reserve Spot", lesson.classProperties())

    is AcademyEvent.lessonShowRestrictionJoin ->
        MPEventInfo("Class warning presented", buildMap {
            putAll(lesson.classProperties())
            // Each reason maps to a fixed label. For example, [levelNotFit, genderMissing] becomes
            // "Level not fit | Gender missing".
            putOrRemove("Warning type", reasons.map { it.classReasonName() }.joinWithSeparator(" | "))
        })
    
    is AcademyEvent.courseDetailView -> {
        MPEventInfo("Pageview", buildMap {
            putAll(course.courseProperties())
            // This is true when `findFirstFailedBill` finds a bill in `bills`, and false
            // otherwise.
            putOrRemove("payment fail warning display", bills.findFirstFailedBill() != null)
            // In `buildMap` a later put replaces an earlier value for the same key, so "Page Name"
            // here wins over any course key with that name.
            putOrRemove("Page Name", "Course Detail View")
        })
    }
    is AcademyEvent.coursePaymentSelectorOpen -> {
        // Paying an existing bill and reserving a spot get different event names. The reservation
        // name is the same one used for class reservations.
        val eventName = when (itemToPay) {
            CourseDetailAction.ItemToPay.bill -> "Clicked Pay Spot"
            CourseDetailAction.ItemToPay.reservation -> "Clicked Reserve Spot"
        }
        MPEventInfo(eventName, course.courseProperties())
    }
    is AcademyEvent.courseShowRestrictionJoin ->
        MPEventInfo("Course warning presented", buildMap {
            putAll(course.courseProperties())
            // This uses the course labels, which add "Course In Progress" and "Course Has Full
            // Classes" to the four class labels.
            putOrRemove("Warning type", reasons.map { it.courseReasonName() }.joinWithSeparator(" | "))
        })
    
    is AcademyEvent.courseDetailLeave ->
        MPEventInfo("Clicked Cancel Inscription", buildMap {
            putAll(course.courseProperties())
            // This uses the default `now`, so the count depends on when the leave event is mapped.
            putOrRemove("Days in advance", course.courseDaysInAdvance())
        })

    is AcademyEvent.courseBillListOpen ->
        MPEventInfo("Open participant bills in the course detail", course.courseProperties())

    is AcademyEvent.courseDetailDeepLinkOpening ->
        MPEventInfo("Clicked Notification", mapOf(
            "Notification type" to type,
            "Course id" to courseId.value,
            "Origin" to origin,
        ))

    is AcademyEvent.bookPrivateClassCoachSelected ->
        MPEventInfo("Coach selected", mapOf("Sport" to sportName) +
                coach.bookPrivateClassCoachMpInfo() +
                tenant.properties() +
                user.bookPrivateClassUserMpInfo())

    is AcademyEvent.bookPrivateClassCheckCoachAvailabilities ->
        MPEventInfo("Check coach availability", mapOf(
            "Checked day" to checkedDay,
            "Checked frame" to checkedFrame,
            "Days in advance" to daysInAdvance,
            "Hours available" to hoursAvailable,
            "Hours" to hours,
            "Sport" to sportName) +
                coach.bookPrivateClassCoachMpInfo() +
                tenant.properties() +
                user.bookPrivateClassUserMpInfo())

    is AcademyEvent.bookPrivateClassDateConfirmed ->
        MPEventInfo("Book private class - date confirmed", mapOf(
            "Day" to selectedDay,
            "Hour" to selectedFrame,
            "Days in advance" to daysInAdvance,
            "Hours available" to hoursAvailable,
            "Class price" to (price?.plainAmount ?: ""),
            "Class price currency" to (price?.currency ?: ""),
            "Hours" to hours,
            "Sport" to sportName) +
                coach.bookPrivateClassCoachMpInfo() +
                tenant.properties() +
                user.bookPrivateClassUserMpInfo())

    // These events are objects with no data, so they are matched by equality instead of `is`.
    AcademyEvent.seeAllCoursesTapped ->
        MPEventInfo("See all clicked", mapOf("Product type" to "Courses"))

    AcademyEvent.seeAllLessonsTapped ->
        MPEventInfo("See all clicked", mapOf("Product type" to "Public classes"))

    AcademyEvent.filterCoursesTapped ->
        MPEventInfo("Academy product filter clicked", mapOf("Product type" to "Courses"))

    AcademyEvent.filterLessonsTapped ->
        MPEventInfo("Academy product filter clicked", mapOf("Product type" to "Public classes"))

    is AcademyEvent.clickedCourseInClubDetail ->
        MPEventInfo("Academy product clicked", mapOf("Product type" to "Course", "Position" to position) +
                course.courseProperties())

    is AcademyEvent.clickedLessonInClubDetail ->
        MPEventInfo("Academy product clicked", mapOf("Product type" to "Public class", "Position" to position) +
                lesson.classProperties())
}

/**
 * These are the labels sent as "Warning type" for class restriction reasons.
 */
private fun CheckClassRestrictionUseCase.ClassReason.classReasonName(): String =
    when (this) {
        CheckClassRestrictionUseCase.ClassReason.levelNotFit -> "Level not fit"
        CheckClassRestrictionUseCase.ClassReason.levelMissing -> "Level missing"
        CheckClassRestrictionUseCase.ClassReason.genderNotFit -> "Gender not fit"
        CheckClassRestrictionUseCase.ClassReason.genderMissing -> "Gender missing"
    }

/**
 * The first four labels match the class labels, so the same reason reads the same in class and
 * course warnings.
 */
private fun CheckCourseRestrictionUseCase.CourseReason.courseReasonName(): String =
    when (this) {
        CheckCourseRestrictionUseCase.CourseReason.levelNotFit -> "Level not fit"
        CheckCourseRestrictionUseCase.CourseReason.levelMissing -> "Level missing"
        CheckCourseRestrictionUseCase.CourseReason.genderNotFit -> "Gender not fit"
        CheckCourseRestrictionUseCase.CourseReason.genderMissing -> "Gender missing"
        CheckCourseRestrictionUseCase.CourseReason.courseAlreadyStarted -> "Course In Progress"
        CheckCourseRestrictionUseCase.CourseReason.courseHasFullClasses -> "Course Has Full Classes"
    }

/**
 * `Map.plus` keeps the right-hand value on duplicate keys. A course class's "Sport", "Visibility",
 * "Level Description", "Gender" and tenant keys therefore come from its course when `courseInfo`
 * is set.
 */
fun AcademyClassModel.classProperties(): Map<String, Any?> {
    return when (this) {
        is AcademyClassModel.openAcademyClass -> commonClassProperties()
        is AcademyClassModel.courseAcademyClass -> commonClassProperties() + linkedCourseProperties()
        is AcademyClassModel.privateAcademyClass -> commonClassProperties()
    }
}

/**
 * This builds the property map shared by every course event and by course-linked classes.
 */
fun AcademyCourseModel.courseProperties(): Map<String, Any?> =
    buildMap {
        put("Course Id", courseId)
        put("Sport", sportId.value)
        // The name goes through `formatKeyLabel` before sending, like the description below.
        put("Course name", formatKeyLabel(name))
        put("From date", dateRange.from)
        put("To date", dateRange.to)
        put("Visibility", visibility.rawValue)
        // "Custom Price" comes from `getPrice()`, while "Price Amount" and "Price Currency" come
        // from the payment configuration, so the two price keys can differ.
        put("Custom Price", getPrice().plainAmount)
        put("Price Amount", paymentConfiguration.price.amount.formatDecimal())
        put("Price Currency", paymentConfiguration.price.currency)
        put("Frequency", paymentConfiguration.frequency.frequencyLabel)
        put("Level Description", restrictionsConfiguration.level.levelDisplayText())
        // "Registrations Count" counts registration records, while "Players Count" counts the
        // users returned by `getRegisteredUsers()`, so the two numbers can differ.
        put("Registrations Count", registrations.size)
        put("Players Count", getRegisteredUsers().size)
        put("Max players", restrictionsConfiguration.maxPlayers)
        put("Drop Ins Count", dropIns.size)
        put("Gender", restrictionsConfiguration.gender.rawValue)
        put("Status", status.rawValue)

        // Tenant keys are added after the course keys, so a tenant key with the same name replaces
        // a course value.
        putAll(tenant.properties())

        getRegisteredUsers().participantType()?.let {
            putOrRemove("Type of participant enrolled", it)
        }
        // The description, like the waiver below, is added only when it is non-null.
        description?.let {
            putOrRemove("Course description", formatKeyLabel(it))
        }
        waiver?.let {
            putOrRemove("Waiver", it)
        }
    }

/**
 * Course properties linked to the class
 */
fun AcademyClassModel.courseAcademyClass.linkedCourseProperties(): Map<String, Any?> {
    // A course class with no `courseInfo` adds no keys, so its properties are just the common
    // class ones.
    val courseInfo = this.courseInfo ?: return emptyMap()
    return courseInfo.courseProperties()
}

/**
 * This builds the keys shared by all three class kinds.
 */
private fun AcademyClassModel.commonClassProperties(): Map<String, Any?> =
    buildMap {
        put("Class Id", id.value)
        // A missing name is sent as an empty string rather than null.
        put("Class Name", name.orEmpty())
        put("Sport", sportId.value)
        put("Visibility", visibility.visibilityName())
        // The value is an empty string when there is no registration info or no level range.
        put("Level Description", registrationInfo?.levelRange?.levelDisplayText().orEmpty())
        put("Type lesson", classTypeName())

        // Times are formatted in the venue address's time zone in 24-hour form. The matching date
        // keys hold the raw `Date` values.
        put("Start Time", startDate.formatTimeOfDay(timeZone = address.timeZone, hourFormat = HourFormat.h24))
        put("Start Date", startDate)

        // The weekday is also worked out in the venue's time zone, so it agrees with "Start Time"
        // and not with the device clock.
        put("Weekday", startDate.weekdayName(address.timeZone))

        put("End Time", endDate.formatTimeOfDay(timeZone = address.timeZone, hourFormat = HourFormat.h24))
        put("End Date", endDate)

        putAll(tenant.properties())

        // This follows the same rule as the course builder: the key is left out when no
        // participant type applies.
        players.participantType()?.let {
            putOrRemove("Type of participant enrolled", it)
        }
        genderRestriction?.let {
            putOrRemove("Gender", it)
        }
    }

/**
 * Family members are checked first, so a list holding both a family member and the current user
 * yields "Family member". An empty list yields null.
 */
private fun List<AcademyRegisteredPlayerModel>.participantType(): String? =
    when {
        any { it is AcademyRegisteredPlayerModel.familyMember } -> "Family member"
        any { it.isUserMe() } -> "User"
        else -> null
    }

/**
 * Before the course starts, this counts days from `now` to the start date. Once it has started, it
 * counts days from `now` to `now.endOfDay()`. Either count is narrowed to Int. Pass `now`
 * explicitly to get a stable result.
 */
fun AcademyCourseModel.courseDaysInAdvance(now: Date = Date()): Int =
    (when {
        // A start equal to `now` is not `after` it, so that case counts days to the end of today
        // like a course that has already started.
        dateRange.from.after(now) -> now.daysBetween(dateRange.from)
        else -> now.daysBetween(now.endOfDay())
    }).toInt()

/**
 * These are lowercase labels, used instead of the enum's raw value.
 */
private fun ActivityVisibility.visibilityName(): String =
    when(this) {
        ActivityVisibility.`public` -> "public"
        ActivityVisibility.`private` -> "private"
    }

/**
 * Each class kind maps to the description of the matching `AcademyClassType`, which is sent as
 * "Type lesson".
 */
fun AcademyClassModel.classTypeName(): String =
    when(this) {
        is AcademyClassModel.courseAcademyClass -> AcademyClassType.course.description
        is AcademyClassModel.openAcademyClass -> AcademyClassType.public_.description
        is AcademyClassModel.privateAcademyClass -> AcademyClassType.private_.description
    }
