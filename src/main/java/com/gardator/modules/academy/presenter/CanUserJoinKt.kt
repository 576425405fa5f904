package com.gardator.modules.academy.presenter

/**
 * A no on the right always wins, and a no on the left survives only a yes; unlike plus, reasons
 * are never merged.
 */
fun CanUserJoin<Reason>.overrideWith(toSum: CanUserJoin<Reason>): CanUserJoin<Reason> = when {
    toSum is CanUserJoin.no -> toSum
    this is CanUserJoin.no && toSum is CanUserJoin.yes -> this
    else -> CanUserJoin.yes
}

/**
 * Two noes merge their reasons, left ones first; the result is yes only when both sides are yes.
 */
operator fun CanUserJoin<Reason>.plus(toSum: CanUserJoin<Reason>): CanUserJoin<Reason> = when {
    this is CanUserJoin.no && toSum is CanUserJoin.no -> CanUserJoin.no(reasons + toSum.reasons)
    this is CanUserJoin.no && toSum is CanUserJoin.yes -> this
    this is CanUserJoin.yes && toSum is CanUserJoin.no -> toSum
    else -> CanUserJoin.yes
}
