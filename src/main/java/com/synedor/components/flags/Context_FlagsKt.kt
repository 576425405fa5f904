/*
 * Builds the name "ic_flag_" plus the lowercased country code (e.g. "DE" becomes "ic_flag_de") and
 * looks it up as a drawable resource id.
 */
@file:JvmName("Context_FlagsKt")

package com.synedor.components.flags

import com.synedor.utils.Context

fun Context.Companion.getFlagIcon(countryCode: String) = getDrawableResourceId("ic_flag_" + countryCode.lowercase())
