package com.gardator.modules.match.wizard.view

/**
 * One proposal time slot; data rides along but never affects equality.
 */
data class MatchWizardResultsProposalSlot(
    val data: Any,
    val time: String,
    val duration: String,
) {
    // Compares the displayed content only; data is not part of equality.
    override fun equals(other: Any?): Boolean =
        other is MatchWizardResultsProposalSlot &&
            time == other.time &&
            duration == other.duration

    override fun hashCode(): Int = 31 * time.hashCode() + duration.hashCode()
}
