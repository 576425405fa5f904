/*
 * Holds an immutable snapshot of the activity filter screen: the activity types, sport, location,
 * distances, date, user filter, genders and registration types on offer or selected, plus flags
 * for favourites, full activities and the type filter view. Equality, hashing and the text form
 * are written by hand over the fifteen constructor properties, so two snapshots built from the
 * same values compare equal. titleResId is worked out from types once, at construction.
 */
package com.gardator.modules.activity.view

import com.gardator.common_utils.interactor.ActivityListInteractorActivityType

/**
 * Every property is a read-only val, so a changed filter needs a new instance. The only nullable
 * properties are selectedDistance, date and userFilterString.
 */
class ActivityFilterViewState(
    val showAllActivities: Boolean,
    val types: List<ActivityFilterViewOption>,
    val sport: ActivityFilterViewOption,
    val location:ActivityFilterViewLocation,
    val favoritesEnabled: Boolean,
    val availableDistances: List<String>,
    val selectedDistance: String?,
    val date: String?,
    val userFilter: ActivityFilterViewUserFilter,
    val userFilterString: String?,
    val genders: List<ActivityFilterViewOption>,
    val registrationTypes: List<ActivityFilterViewOption>,
    val showActivityTypeFilterView: Boolean,
    val showFulledActivity: Boolean,
    val formattedDistanceRange: String) {

    // A selected course type switches to its own string resource
    val titleResId: Int = types.any { it.data == ActivityListInteractorActivityType.course && it.selected }.let {
        // True only when at least one entry in types has the course data and is selected. An empty
        // types list gives false and the second resource.
        if (it) {
            2131951778
        } else {
            2131951779
        }
    }

    /**
     * Compares properties in constructor order and returns false at the first difference.
     * titleResId is not compared, but it depends only on types, which is compared, so equal states
     * also agree on it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityFilterViewState) return false

        if (showAllActivities != other.showAllActivities) return false
        if (types != other.types) return false
        if (sport != other.sport) return false
        if (location != other.location) return false
        if (favoritesEnabled != other.favoritesEnabled) return false
        if (availableDistances != other.availableDistances) return false
        if (selectedDistance != other.selectedDistance) return false
        if (date != other.date) return false
        if (userFilter != other.userFilter) return false
        if (userFilterString != other.userFilterString) return false
        if (genders != other.genders) return false
        if (registrationTypes != other.registrationTypes) return false
        if (showActivityTypeFilterView != other.showActivityTypeFilterView) return false
        if (showFulledActivity != other.showFulledActivity) return false
        if (formattedDistanceRange != other.formattedDistanceRange) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so equal states hash alike, and a null string counts as 0.
     * Example: showAllActivities true starts result at 1231 (the JVM Boolean hash), then result
     * becomes 31 * 1231 + types.hashCode(), that is 38161 + types.hashCode(), and so on down the
     * list. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = showAllActivities.hashCode()
        result = 31 * result + types.hashCode()
        result = 31 * result + sport.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + favoritesEnabled.hashCode()
        result = 31 * result + availableDistances.hashCode()
        result = 31 * result + (selectedDistance?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + userFilter.hashCode()
        result = 31 * result + (userFilterString?.hashCode() ?: 0)
        result = 31 * result + genders.hashCode()
        result = 31 * result + registrationTypes.hashCode()
        result = 31 * result + showActivityTypeFilterView.hashCode()
        result = 31 * result + showFulledActivity.hashCode()
        result = 31 * result + formattedDistanceRange.hashCode()
        return result
    }

    /**
     * Prints every constructor property but leaves out titleResId.
     */
    override fun toString(): String {
        return "ActivityFilterViewState(" +
            "showAllActivities=$showAllActivities, " +
            "types=$types, " +
            "sport=$sport, " +
            "location=$location, " +
            "favoritesEnabled=$favoritesEnabled, " +
            "availableDistances=$availableDistances, " +
            "selectedDistance=$selectedDistance, " +
            "date=$date, " +
            "userFilter=$userFilter, " +
            "userFilterString=$userFilterString, " +
            "genders=$genders, " +
            "registrationTypes=$registrationTypes, " +
            "showActivityTypeFilterView=$showActivityTypeFilterView, " +
            "showFulledActivity=$showFulledActivity, " +
            "formattedDistanceRange=$formattedDistanceRange)"
    }


}
