/*
 * Maps a list index to a lazy-list key by applying the key function to the card at that index.
 */
package com.gardator.modules.discovery.view.suggestion

class ItemKeyLambda(
    private val key: Function1<Any?, Any>,
    private val items: List<SuggestionsTabSuggestionCardItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
