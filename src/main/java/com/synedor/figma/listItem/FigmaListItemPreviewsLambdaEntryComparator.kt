/*
 * Compares map entries only by key, in natural String order, so values never matter.
 */
package com.synedor.figma.listItem

import java.util.Comparator

class FigmaListItemPreviewsLambdaEntryComparator<T> :
    Comparator<Map.Entry<String, T>> {
    override fun compare(
        a: Map.Entry<String, T>,
        b: Map.Entry<String, T>,
    ): Int = compareValues(a.key, b.key)
}
