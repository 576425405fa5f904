package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.people.Gender

//Players that are already booked
data class AcademyClassRegisteredPlayerModel(
    val userId: String?,
    val guestId: String?,
    val name: String?,
    val picture: String?,
    val email: String?,
    val gender: Gender?,
    val level: Double?,
    val levelConfidence: Double?,
    val phone: String?,
    val language: String?,
    val isPremium: Boolean,
)
