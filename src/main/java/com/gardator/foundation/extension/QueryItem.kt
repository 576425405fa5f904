/*
 * Pairs a name with a value that may be null.
 */
package com.gardator.foundation.extension

data class QueryItem(
    val name: String,
    val value: String?,
)
