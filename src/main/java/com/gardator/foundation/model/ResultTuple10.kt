/*
 * Immutable ten-value holder whose data-class equality, hashing and componentN destructuring cover
 * all ten fields.
 */
package com.gardator.foundation.model

data class ResultTuple10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(val value1: T1, val value2: T2, val value3: T3, val value4: T4, val value5: T5, val value6: T6, val value7: T7, val value8: T8, val value9: T9, val value10: T10)
