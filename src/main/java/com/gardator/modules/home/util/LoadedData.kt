/*
 * Pairs fetched options with their request time and a mutable loading flag.
 */
package com.gardator.modules.home.util

import java.util.Date

data class LoadedData<T>(
    val options: T?,
    val requestDate: Date = Date(),
    var loading: Boolean
)
