/*
 * Contract for a paged match history list, with a separate pagination indicator at the header and
 * one at the footer.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchHistoryListStatus
import com.synedor.core.IView

interface IMatchHistoryListView :IView{
    fun setStatus(status: MatchHistoryListStatus)
    /**
     * isLoadingNextPage defaults to false in both pagination setters.
     */
    fun setPaginationHeaderStatus(hasMorePages:Boolean, isLoadingNextPage:Boolean=false)
    fun setPaginationFooterStatus(hasMorePages:Boolean, isLoadingNextPage:Boolean=false)

}
