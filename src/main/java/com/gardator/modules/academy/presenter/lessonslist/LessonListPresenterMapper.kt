/*
 * Turns academy class models and list filter state into the view items the lessons list screen
 * draws. toLessonCardViewItem is the main path: it builds one card from a class using the start
 * date and time in the club's time zone, the sport name from configuration, type and sport labels,
 * specs that depend on the class subtype, the first coach, a reordered player list, a capped
 * free-slot count and a status chip. Player rows come from toPlayerViewItem, which
 * getPlayerViewItems also uses. buildFilterBarItems turns the current filters into filter bar
 * chips. Labels are resolved through string resources via Context.
 */
package com.gardator.modules.academy.presenter.lessonslist

import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.sportDescription
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.swap
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassRegistrationStatus
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.gardator.modules.academy.model.filters.DateFilter
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.modules.academy.model.filters.StatusFilter
import com.gardator.modules.academy.model.lessonlist.GenderSpecification
import com.gardator.modules.academy.model.lessonlist.LessonCardBadge
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardSpecs
import com.gardator.modules.academy.model.lessonlist.LessonCardStatusViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonListPlayerViewItem
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.gardator.modules.academy.presenter.extensions.getPicture
import com.gardator.modules.academy.view.components.lessonslist.FilterBarItem
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

/**
 * Only male and female map one to one; every other gender value, including any added later,
 * becomes mix.
 */
fun ActivityGender.toGenderSpecification(): GenderSpecification =
        when (this) {
            ActivityGender.male -> GenderSpecification.male
            ActivityGender.female -> GenderSpecification.female

            else -> GenderSpecification.mix
        }

/**
 * Switches on the class type enum, while getClassTypeStringRes below switches on the model
 * subtype; both point to the same three strings.
 */
fun AcademyClassType.getAcademyClassTypeRes() =
        when (this) {
            AcademyClassType.private_ -> R.string.academy_class_type_private
            AcademyClassType.public_ -> R.string.academy_class_type_public
            AcademyClassType.course -> R.string.academy_class_type_course
        }

/**
 * Needs the user's coordinate only for the distance shown on open classes; a null coordinate just
 * leaves the distance out. The sport name falls back to the raw sport id value when configuration
 * has no description for it.
 */
fun AcademyClassModel.toLessonCardViewItem(coordinate: Coordinate?,
                                           distanceFormatter: IDistanceFormatter,
                                           configurationService: IConfigurationService
): LessonCardViewItem {

    val listOfPlayers: List<LessonListPlayerViewItem> = getPlayerViewItems(this)
    // Capacity is taken as registered players plus free places, so 3 players and 1 available place
    // give "3/4".
    val playersInfo = "${players.size}/${players.size + availablePlaces}"
    // Counts the player view items, which is the same list as players, so this matches
    // players.size.
    val remainingSlots = getRemainingSlots(this, listOfPlayers.count())

    return LessonCardViewItem(
            data = this,
            id = id.value,
            date = startDate
                    .formatDate("E · dd MMM", tenant.address.timeZone)
                    .uppercase()
                    .plus(" · ")
                    .plus(startDate.formatTimeOfDay(tenant.address.timeZone)),
            title = getClassDescription(),
            sportName = configurationService.sportDescription(sportId)
                    .orDefault(sportId.value),
            classType = getClassTypeStringRes(),
            badge = getSportBadge(),
            specs = createCardSpecs(
                    classItem = this,
                    currentLocation = coordinate,
                    distanceFormatter = distanceFormatter,
            ),
            coach = createCoachViewItem(coaches),
            playersText = playersInfo,
            players = listOfPlayers,
            freePlaces = remainingSlots,
            maxPlayersItems = 5,
            status = getStatusViewItem(),
    )
}

/**
 * The when has no else branch, so a new AcademyClassModel subtype must get a branch here or this
 * will not compile.
 */
private fun AcademyClassModel.getClassTypeStringRes() = when (this) {
    is AcademyClassModel.courseAcademyClass -> R.string.academy_class_type_course
    is AcademyClassModel.openAcademyClass -> R.string.academy_class_type_public
    is AcademyClassModel.privateAcademyClass -> R.string.academy_class_type_private
}

private fun AcademyClassModel.getSportBadge() =
        when (sportId) {
            SportId.PADEL -> LessonCardBadge.padel
            SportId.TENNIS -> LessonCardBadge.tenis
            else -> LessonCardBadge.padel // Any other sport falls back to padel
        }

/**
 * An unnamed private class gets a formatted title built from the first coach's display name, or an
 * empty name if there is no coach. Course and open classes use their own name, or an empty string.
 */
fun AcademyClassModel.getClassDescription(): String {
    return when (this) {
        is AcademyClassModel.privateAcademyClass -> name.orDefault(Context.getString2(R.string.academy_private_class_name_format)
                .format(coaches.firstOrNull()?.displayName.orEmpty()))

        is AcademyClassModel.courseAcademyClass,
        is AcademyClassModel.openAcademyClass -> name.orEmpty()
    }
}

/**
 * The order built here is what the card shows, and getRemainingSlots receives this list's size.
 */
private fun getPlayerViewItems(classItem: AcademyClassModel): List<LessonListPlayerViewItem> =
        classItem.players
        // Players with a picture first, players without one last
        .sortedWith(compareBy(nullsLast(reverseOrder())) { it.getPicture() })
        .map { it.toPlayerViewItem() }.toMutableList()
        .apply {
            // Moves the first anonymous player to the third position, or to the last one in shorter lists
            val indexOfAnonymousPlayer = findFirstIndexInList { it.isAnonymous }
            // Only the first anonymous player moves, and swapping means the player at the target
            // slot takes its old index. With five players and the anonymous one at index 4,
            // indexes 4 and 2 swap. With two players and the anonymous one at index 0, indexes 0
            // and 1 swap. With one player, index 0 swaps with itself.
            if (indexOfAnonymousPlayer != null) {
                swap(indexOfAnonymousPlayer, if (size <= 2) size - 1 else 2)
            }
        }


/**
 * Caps player items plus free slots at five, matching maxPlayersItems. With 3 players and 4
 * available places, the result is min(4, 5 - 3) = 2. With 0 players and 10 places, it is 5. With 6
 * players, it is 1 however many places remain. Zero available places always gives 0.
 */
private fun getRemainingSlots(classItem: AcademyClassModel, filledCapacity: Int) = when {
    classItem.availablePlaces == 0 -> 0
    filledCapacity <= 4 -> minOf(classItem.availablePlaces, 5 - filledCapacity)
    else -> 1
}

/**
 * Only the first coach is shown. A null or empty list gives no coach item, and a coach without a
 * display name is labelled "Coach".
 */
private fun createCoachViewItem(coaches: List<AcademyRegisteredPlayerModel>?): LessonCardCoachViewItem? =
        coaches
                ?.firstOrNull()
                ?.let { LessonCardCoachViewItem(id = it.playerId, name = it.displayName ?: "Coach", imageUrl = it.getPicture()) }


private fun AcademyClassModel.getStatusViewItem() = when (status) {
    // While registration is open, the registered chip takes precedence over the price. Otherwise
    // the open chip carries the formatted price text and null as its second argument.
    AcademyClassRegistrationStatus.registrationOpen -> if (hasMatchingPlayer()) LessonCardStatusViewItem.registered else {
        val price = price.formatCurrency()
        LessonCardStatusViewItem.open(Context.getFormattedString(R.string.academy_lesson_status_open_format, price), null)
    }

    // A closed registration is shown as full or closed depending on isFull.
    AcademyClassRegistrationStatus.registrationClosed -> if (isFull()) LessonCardStatusViewItem.full else LessonCardStatusViewItem.closed

    AcademyClassRegistrationStatus.inProgress -> LessonCardStatusViewItem.playing

    AcademyClassRegistrationStatus.played -> LessonCardStatusViewItem.played

    AcademyClassRegistrationStatus.cancelled -> LessonCardStatusViewItem.canceled
}

/**
 * Open classes get location, level and gender specs. Private classes and courses only get a court
 * line.
 */
private fun createCardSpecs(classItem: AcademyClassModel,
                            currentLocation: Coordinate?,
                            distanceFormatter: IDistanceFormatter
): LessonCardSpecs =
        if (classItem is AcademyClassModel.openAcademyClass) {

            // A club or user without a coordinate gives a null distance, which is dropped, so the location
            // falls back to just the club name.
            LessonCardSpecs.LessonSpecs(
                    place = listOf(currentLocation?.let { classItem.tenant.address.coordinate?.formatDistanceTo(it, false, distanceFormatter) }, classItem.tenant.name)
                            .mapNotNullCatching { it }
                            .joinWithSeparator(" · "),
                    level = classItem.registrationInfo?.levelRange?.levelDisplayText() ?: "",
                    gender = classItem.registrationInfo?.gender?.toGenderSpecification() ?: GenderSpecification.mix
            )

        } else {

            // Joins the club name with the resource name, for example "club · court". The resource
            // is dropped when null, leaving just the club name.
            LessonCardSpecs.AcademyClassSpecs(
                    court = listOf(classItem.tenant.name, classItem.resource?.name)
                            .mapNotNullCatching { it }
                            .joinWithSeparator(" · ")
            )

        }

/**
 * Anonymous family members get one fixed localized label. A named family member falls back to the
 * parent's display name and then to "-". Every other player uses their display name or "-".
 */
private fun AcademyRegisteredPlayerModel.getPlayerDisplayName() =
        when (this) {
            is AcademyRegisteredPlayerModel.anonFamilyMember -> Context.getString2(R.string.academy_anonymous_family_member)

            is AcademyRegisteredPlayerModel.familyMember -> info?.name.orDefault(
                    parent.displayName.orDefault("-")
            )

            else -> displayName.orDefault("-")
        }

/**
 * isAnonymous is true only for anonFamilyMember. getPlayerViewItems relies on it to reposition
 * that player.
 */
fun AcademyRegisteredPlayerModel.toPlayerViewItem() =
        LessonListPlayerViewItem(
                id = playerId,
                name = getPlayerDisplayName(),
                photoUrl = getPicture(),
                isHighlighted = isUserMe(),
                isAnonymous = this is AcademyRegisteredPlayerModel.anonFamilyMember
        )

/**
 * Labels for a chosen date filter. An unset date uses the generic date label in
 * buildFilterBarItems instead.
 */
private fun DateFilter.getDateFilterRes() =
        when (this) {
            DateFilter.today -> R.string.academy_filter_date_today
            DateFilter.currentWeek -> R.string.academy_filter_date_current_week
            DateFilter.currentMonth -> R.string.academy_filter_date_current_month
        }

/**
 * Labels for a chosen status filter. An unset status uses the generic status label instead.
 */
private fun StatusFilter.getStatusFilterRes() =
        when (this) {
            StatusFilter.canceled -> R.string.academy_filter_status_canceled
            StatusFilter.played -> R.string.academy_filter_status_played
            StatusFilter.booked -> R.string.academy_filter_status_booked
        }

/**
 * One label for each class type filter value, including the allClasses default.
 */
fun MyAcademyFilterClassTypeModel.filterClassTypeLabelRes() =
        when (this) {
            MyAcademyFilterClassTypeModel.privateClasses -> R.string.academy_filter_private_classes
            MyAcademyFilterClassTypeModel.publicClasses -> R.string.academy_filter_public_classes
            MyAcademyFilterClassTypeModel.allClasses -> R.string.academy_filter_all_classes
            MyAcademyFilterClassTypeModel.courseClasses -> R.string.academy_filter_course_classes
            MyAcademyFilterClassTypeModel.courses -> R.string.academy_filter_courses
        }

/**
 * Date, sport and class type chips are always present, in that order. Unset date, sport and status
 * chips show their generic label, have a null id and are not selected. Class type always has a
 * value and counts as selected only when it differs from allClasses. The sport title falls back to
 * the raw sport id value, like the lesson card.
 */
fun MyClassesListFilters.buildFilterBarItems(configurationService: IConfigurationService): List<FilterBarItem> {
    val items = arrayListOf(
            FilterBarItem(
                    id = date?.rawValue,
                    title = Context.getString2(date?.getDateFilterRes() ?: R.string.academy_filter_date),
                    isSelected = date != null,
                    filterType = FilterBarItem.FilterType.date,
            ),
            FilterBarItem(
                    id = sport?.description,
                    title = sport?.let { configurationService.sportDescription(it).orDefault(it.value) } ?: Context.getString2(R.string.academy_filter_sport),
                    isSelected = sport != null,
                    filterType = FilterBarItem.FilterType.sport,
            ),
            FilterBarItem(
                    id = classType.rawValue,
                    title = Context.getString2(classType.filterClassTypeLabelRes()),
                    isSelected = classType != MyAcademyFilterClassTypeModel.allClasses,
                    filterType = FilterBarItem.FilterType.classType,
            )
    )
    // The status chip is left out for the courses filter, so the bar has three chips in that case
    // and four otherwise.
    if (classType != MyAcademyFilterClassTypeModel.courses) {
        items.add(
                FilterBarItem(
                        id = status?.rawValue,
                        title = Context.getString2(status?.getStatusFilterRes() ?: R.string.academy_filter_status),
                        isSelected = status != null,
                        filterType = FilterBarItem.FilterType.status,
                )
        )
    }
    return items
}
