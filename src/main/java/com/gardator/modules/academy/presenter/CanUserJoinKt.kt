/*
 * Combines two join results. plus merges the reason lists when both are no and otherwise keeps
 * whichever one is no. In overrideWith, the argument wins when it is no and discards this one's
 * reasons.
 */
package com.gardator.modules.academy.presenter

fun <T : Reason> CanUserJoin<T>.overrideWith(toSum: CanUserJoin<T>): CanUserJoin<T> = when {
    toSum is CanUserJoin.no -> toSum
    this is CanUserJoin.no && toSum is CanUserJoin.yes -> this
    else -> CanUserJoin.yes
}

operator fun <T : Reason> CanUserJoin<T>.plus(toSum: CanUserJoin<T>): CanUserJoin<T> = when {
    this is CanUserJoin.no && toSum is CanUserJoin.no -> CanUserJoin.no(reasons + toSum.reasons)
    this is CanUserJoin.no && toSum is CanUserJoin.yes -> this
    this is CanUserJoin.yes && toSum is CanUserJoin.no -> toSum
    else -> CanUserJoin.yes
}
