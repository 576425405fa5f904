/*
 * Turns a list index into a key by applying the given key function to the rating at that index; an
 * index outside the list fails on the lookup.
 */
package com.gardator.modules.match.view.p2peval

class LevelRatingItemKey(
    private val key: (MatchPlayerRating) -> Any,
    private val items: List<MatchPlayerRating>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
