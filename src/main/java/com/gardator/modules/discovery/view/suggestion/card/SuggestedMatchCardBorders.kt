/*
 * Lists three lowercase border variants a suggested-match card can take.
 */
package com.gardator.modules.discovery.view.suggestion.card

enum class SuggestedMatchCardBorders {
    none,
    plain,
    golden
}
