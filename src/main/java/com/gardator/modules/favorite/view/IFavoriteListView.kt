/*
 * Declares the single call the presenter uses to hand the fragment its complete list of rows.
 */
package com.gardator.modules.favorite.view

import com.gardator.modules.favorite.model.FavoriteListItem
import com.synedor.core.IView

internal interface IFavoriteListView : IView {

    fun showItems(items: List<FavoriteListItem>)
}
