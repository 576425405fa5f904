/*
 * Generic immutable holder that groups three values of independent types.
 */
package com.gardator.foundation.model

data class ResultTuple3<T1, T2, T3>(val value1: T1, val value2: T2, val value3: T3)
