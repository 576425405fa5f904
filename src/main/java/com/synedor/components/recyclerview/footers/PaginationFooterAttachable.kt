/*
 * Contract for a list footer that can be asked to start fetching the next page.
 */
package com.synedor.components.recyclerview.footers

interface PaginationFooterAttachable {
        fun loadNextPage()
}
