/*
 * Produces the proposal list for an edit, with each proposal mapped by
 * CreateRescheduleProposal.toMap.
 */
package com.dalsatia.service.request

data class EditRescheduleProposalOptions(
    val proposals: List<CreateRescheduleProposal>
) {
    fun toPayloadList(): List<Map<String, Any>> = proposals.map { it.toMap() }
}
