/*
 * A property reference to SuggestionsTabSuggestionCardItem.id. Its get casts the receiver to that
 * type and returns the id, so any other receiver type throws ClassCastException.
 */
package com.gardator.modules.discovery.view.suggestion

import kotlin.jvm.internal.PropertyReference1Impl

internal object SuggestionCardIdReference : PropertyReference1Impl(
    SuggestionsTabSuggestionCardItem::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SuggestionsTabSuggestionCardItem).id
    }
}
