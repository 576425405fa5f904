/*
 * Maps each activity type to its display label, read from string resources through
 * Context.getString2.
 */
@file:JvmName("ActivityListInteractorActivityTypeKt")

package com.gardator.modules.activity.interactor

import com.gardator.R
import com.synedor.utils.Context

/**
 * The when is exhaustive over the enum, so a new type must get a branch here.
 */
fun ActivityListInteractorActivityType.localizedValue(): String =
    when (this) {
        ActivityListInteractorActivityType.lesson -> Context.getString2(R.string.activity_filter_activity_lesson_option)
        ActivityListInteractorActivityType.tournament -> Context.getString2(R.string.activity_filter_activity_tournament_option)
        ActivityListInteractorActivityType.league -> Context.getString2(R.string.activity_filter_activity_league_option)
    }
