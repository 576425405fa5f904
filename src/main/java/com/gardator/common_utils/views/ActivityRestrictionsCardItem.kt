package com.gardator.common_utils.views

/**
 * Represents the information that will be shown on the card displayed in the details of an activity.
 *
 * @property endOfRegistration Date-spec and date of the end of the registration or `null` if there is none.
 * @property restrictions List of the restrictions that will be part of the card.
 */
data class ActivityRestrictionsCardItem(
    val endOfRegistration: EndOfRegistrationsDateViewItem?,
    val restrictions: List<RestrictionViewItem>
) {
    /**
     * Represents one of the restrictions of an activity.
     *
     * @property title Title of the restriction.
     * @property text Value of the restriction.
     */
    data class RestrictionViewItem(
        val title: String,
        val text: String
    )

    /**
     * Represents the information of the end of registration of an activity.
     *
     * @property dateSpec Date-spec, example: `REGISTRATION ENDS`.
     * @property date Formatted date, example: `11 february | 16:00`.
     */
    data class EndOfRegistrationsDateViewItem(
        val dateSpec: String,
        val date: String
    )
}
