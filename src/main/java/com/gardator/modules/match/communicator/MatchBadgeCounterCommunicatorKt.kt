/*
 * Holds the storage key under which the wizard filter file is saved.
 */
@file:JvmName("MatchBadgeCounterCommunicatorKt")

package com.gardator.modules.match.communicator

internal const val STORAGE_KEY = "match_wizard_filter.data"
