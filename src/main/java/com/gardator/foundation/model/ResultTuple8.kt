/*
 * Generic immutable holder that groups eight values of independent types.
 */
package com.gardator.foundation.model

data class ResultTuple8<T1, T2, T3, T4, T5, T6, T7, T8>(val value1: T1, val value2: T2, val value3: T3, val value4: T4, val value5: T5, val value6: T6, val value7: T7, val value8: T8)
