/*
 * Display-ready data for one lesson card, pairing preformatted text, a badge, specs and a status
 * with the nullable domain model it came from; the players list may contain null entries and is
 * kept beside the free-place and maximum-player counts.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.modules.academy.domainmodel.AcademyClassModel

data class LessonCardViewItem(
    val data: AcademyClassModel?,
    val id: String,
    val date: String,
    val title: String,
    val sportName: String,
    val classType: Int,
    val badge: LessonCardBadge,
    val specs: LessonCardSpecs,
    val coach: LessonCardCoachViewItem?,
    val playersText: String,
    val players: List<LessonListPlayerViewItem?>,
    val freePlaces: Int,
    val maxPlayersItems: Int,
    val status: LessonCardStatusViewItem,
)
