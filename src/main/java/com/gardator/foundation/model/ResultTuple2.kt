/*
 * Two-value holder whose first and second simply read back value1 and value2.
 */
package com.gardator.foundation.model

data class ResultTuple2<T1, T2>(val value1: T1, val value2: T2) {
    val first: T1 get() { return value1 }
    val second: T2 get() { return value2 }
}
