/*
 * Display data for the organizer section; organizer id, profile image and notes may be null, while
 * name, location name and address are non-null.
 */
package com.gardator.modules.match.view.detail.viewState

data class MatchDetailOrganizerItem(
    val organizerId: String?,
    val organizerFullName: String,
    val profileImage: String?,
    val notesVisible: Boolean,
    val notesEditable: Boolean,
    val notes: String?,
    val locationName: String,
    val locationAddress: String
)
