/*
 * Reports whether a possibly null tab is publicLessons; a null tab yields false.
 */
@file:JvmName("AcademyClassListEventsMiddlewareKt")

package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.presenter.lessonslist.LessonsTab

internal fun LessonsTab?.isPublicTab() = this.isFromAvailableTab()

private fun LessonsTab?.isFromAvailableTab() = this == LessonsTab.publicLessons
