/*
 * Contract for a social result screen: exposes team scores, shows info and tag suggestions,
 * dispatches uploads.
 */
package com.gardator.modules.match.view.edit

import com.synedor.components.edittext.TagInterface
import com.synedor.core.IView

interface IMatchSocialAddResultView : IView {
    val scores : List<MatchSocialTeamScoreItem>

    fun dispatchUploadRequest()

    fun setInfo(item: MatchSocialAddResultItem)

    fun setTagSuggestions(tagsList:List<TagInterface>)
}
