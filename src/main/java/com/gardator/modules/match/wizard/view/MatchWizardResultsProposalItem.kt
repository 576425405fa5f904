/*
 * Holds a proposal's display fields plus an untyped data payload; equality and hashing cover only
 * the display fields, so items that look alike compare equal whatever data holds.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardResultsProposalItem(
    val data: Any,
    val tenantName: String,
    val tenantImage: String?,
    val distance: String,
    val location: String,
    val availableDates: List<MatchWizardProposalRowItem>,
    val loading: Boolean,
) {
    // Compares the displayed content only; data is not part of equality.
    override fun equals(other: Any?): Boolean =
        other is MatchWizardResultsProposalItem &&
            tenantName == other.tenantName &&
            tenantImage == other.tenantImage &&
            distance == other.distance &&
            location == other.location &&
            availableDates == other.availableDates &&
            loading == other.loading

    /**
     * Hashes exactly the fields that equals compares, so equal items get equal hashes; data stays
     * out.
     */
    override fun hashCode(): Int =
        listOf(tenantName, tenantImage, distance, location, availableDates, loading).hashCode()
}
