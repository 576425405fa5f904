/*
 * Combines nullable values into result tuples only when every value is present. Also gives
 * fallbacks for nulls and wraps a value or an error in a Promise.
 */
package com.gardator.foundation.extension

import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.model.ResultTuple4
import com.gardator.foundation.promise.Promise

fun <A : Any, B : Any> toTuple2(value1: A?, value2: B?): ResultTuple2<A, B>? {
    if (value1 == null || value2 == null)
        return null
    return ResultTuple2(value1, value2)
}

/**
 * Builds the result by nesting pairs, so a null in any of the three values makes the result null.
 */
fun <A : Any, B : Any, C : Any> toTuple3(value1: A?, value2: B?, value3: C?): ResultTuple3<A, B, C>? =
    toTuple2(toTuple2(value1, value2), value3)?.let {
        ResultTuple3(it.value1.first, it.value1.second, it.value2)
    }

fun <A : Any, B : Any, C : Any, D : Any> toTuple4(value1: A?, value2: B?, value3: C?, value4: D?): ResultTuple4<A, B, C, D>? =
    toTuple2(toTuple3(value1, value2, value3), value4)?.let {
        ResultTuple4(it.value1.value1, it.value1.value2, it.value1.value3, it.value2)
    }

fun <T : Any> T?.orDefault(value: T) = this ?: value

/**
 * Unlike orDefault, the fallback may be null, so the result stays nullable.
 */
fun <T> T?.orElseValue(value: T?) = this ?: value

fun <T : Any> T?.toPromise(error: Exception): Promise<T> {
    return this?.let {
        Promise(this)
    } ?: Promise(error)
}
