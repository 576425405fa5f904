/*
 * Combines promises and retries them. The List form of whenAll fills an array by index and counts
 * down until every promise has fulfilled. The private whenAllOf casts mixed promises to one list
 * so that each fixed-size overload can reuse it, and each overload then casts the slots back into
 * a typed ResultTuple. retry chains a delayed re-run onto each rejection until the count runs out
 * or the predicate refuses.
 */
package com.gardator.foundation.promise

import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.model.ResultTuple4
import com.gardator.foundation.model.ResultTuple5
import com.gardator.foundation.model.ResultTuple6
import com.gardator.foundation.model.ResultTuple7
import com.gardator.foundation.model.ResultTuple8
import com.gardator.foundation.model.ResultTuple9
import com.gardator.foundation.model.ResultTuple10
import com.gardator.foundation.model.ResultTuple11

/**
 * Resolves with the values of all these promises, in their order, once every one has resolved;
 * rejects with the first error.
 */
fun <T> List<Promise<T>>.whenAll(): Promise<List<T>> {
    // An empty list resolves at once; otherwise the countdown below would never reach zero and the
    // promise would never settle.
    if (isEmpty()) return Promise(listOf())
    val pending = PendingPromise<List<T>>()
    // Slots are filled by index, so the results follow the list's order whatever order the
    // promises fulfil in.
    val values = arrayOfNulls<Any?>(size)
    var remaining = size
    // Each promise gets a fulfil handler and a failure handler. The first rejection rejects the
    // result, the isSettled check ignores later ones, and nothing here cancels the other promises.
    forEachIndexed { index, promise ->
        promise
            .onFulfilled { value ->
                values[index] = value
                // The result resolves when the last slot is filled. For example, with three
                // promises remaining goes 3, 2, 1, 0, and the third fulfilment resolves the
                // result.
                remaining -= 1
                @Suppress("UNCHECKED_CAST")
                if (remaining == 0) pending.resolve(values.toList() as List<T>)
            }
            .fail2 { error -> if (!pending.isSettled) pending.reject(error) }
    }
    // The pending promise is returned before any input settles, and callers see it settle later.
    return pending
}

/**
 * Settles like the List form; the values come back in argument order.
 */
@Suppress("UNCHECKED_CAST")
private fun whenAllOf(vararg promises: Promise<*>): Promise<List<Any?>> =
    (promises.toList() as List<Promise<Any?>>).whenAll()

/**
 * Each overload casts the slot at an argument's position back to that argument's type. These casts
 * are unchecked and line up only because slot i came from argument i.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B> whenAll(p1: Promise<A>, p2: Promise<B>): Promise<ResultTuple2<A, B>> =
    whenAllOf(p1, p2).map { ResultTuple2(it[0] as A, it[1] as B) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C> whenAll(p1: Promise<A>, p2: Promise<B>, p3: Promise<C>): Promise<ResultTuple3<A, B, C>> =
    whenAllOf(p1, p2, p3).map { ResultTuple3(it[0] as A, it[1] as B, it[2] as C) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>
): Promise<ResultTuple4<A, B, C, D>> =
    whenAllOf(p1, p2, p3, p4).map { ResultTuple4(it[0] as A, it[1] as B, it[2] as C, it[3] as D) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>
): Promise<ResultTuple5<A, B, C, D, E>> =
    whenAllOf(p1, p2, p3, p4, p5).map {
        ResultTuple5(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E)
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>
): Promise<ResultTuple6<A, B, C, D, E, F>> =
    whenAllOf(p1, p2, p3, p4, p5, p6).map {
        ResultTuple6(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F)
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>,
    p7: Promise<G>
): Promise<ResultTuple7<A, B, C, D, E, F, G>> =
    whenAllOf(p1, p2, p3, p4, p5, p6, p7).map {
        ResultTuple7(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G)
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G, H> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>,
    p7: Promise<G>, p8: Promise<H>
): Promise<ResultTuple8<A, B, C, D, E, F, G, H>> =
    whenAllOf(p1, p2, p3, p4, p5, p6, p7, p8).map {
        ResultTuple8(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G, it[7] as H)
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G, H, I> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>,
    p7: Promise<G>, p8: Promise<H>, p9: Promise<I>
): Promise<ResultTuple9<A, B, C, D, E, F, G, H, I>> =
    whenAllOf(p1, p2, p3, p4, p5, p6, p7, p8, p9).map {
        ResultTuple9(
            it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G,
            it[7] as H, it[8] as I
        )
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G, H, I, J> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>,
    p7: Promise<G>, p8: Promise<H>, p9: Promise<I>, p10: Promise<J>
): Promise<ResultTuple10<A, B, C, D, E, F, G, H, I, J>> =
    whenAllOf(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10).map {
        ResultTuple10(
            it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G,
            it[7] as H, it[8] as I, it[9] as J
        )
    }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E, F, G, H, I, J, K> whenAll(
    p1: Promise<A>, p2: Promise<B>, p3: Promise<C>, p4: Promise<D>, p5: Promise<E>, p6: Promise<F>,
    p7: Promise<G>, p8: Promise<H>, p9: Promise<I>, p10: Promise<J>, p11: Promise<K>
): Promise<ResultTuple11<A, B, C, D, E, F, G, H, I, J, K>> =
    whenAllOf(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11).map {
        ResultTuple11(
            it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G,
            it[7] as H, it[8] as I, it[9] as J, it[10] as K
        )
    }

/**
 * Runs [operation]; after a rejection that [shouldRetry] accepts, waits [delay] seconds and runs
 * it again, at most [times] more times. The last rejection is passed on.
 */
fun <T> retry(
    times: Int,
    delay: Double,
    shouldRetry: (Exception) -> Boolean = { true },
    operation: () -> Promise<T>
): Promise<T> =
    operation().thenFlat { error ->
        if (times > 0 && shouldRetry(error)) {
            // A promise fulfilled after delay seconds acts as a timer, and the next attempt runs
            // once it fulfils, with one retry fewer. For example, with times = 2 the operation
            // runs at most three times.
            Promise<Unit>(after = delay) { fulfill, _ -> fulfill(Unit) }
                .flatMap { retry(times - 1, delay, shouldRetry, operation) }
        } else {
            // When the retries are used up or shouldRetry says no, the same error is passed on as
            // a rejected promise.
            Promise<T>(error)
        }
    }
