/*
 * Maps a list index to a lazy-list content type by passing the card at that index to the given
 * contentType function.
 */
package com.gardator.modules.discovery.view.suggestion

class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<SuggestionsTabSuggestionCardItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
