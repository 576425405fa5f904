/*
 * Binds one favorite row into a card showing the name, distance and address text, with a
 * background image loaded from the item's URL and a restaurant placeholder as fallback. Every bind
 * sets all fields and reapplies the card shadow. Because cells are reused, a recycled cell never
 * keeps values from an earlier item.
 */
package com.gardator.modules.favorite.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.modules.favorite.model.FavoriteListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

internal class FavoriteListItemCell(view: View) : RecyclerViewCell<FavoriteListItem>(view) {

    @BindView(2131362155)
    lateinit var cardView: View
    @BindView(2131362059)
    lateinit var backgroundImageView: ImageView
    @BindView(2131363435)
    lateinit var nameTextView: TextView
    @BindView(2131362503)
    lateinit var distanceTextView: TextView
    @BindView(2131362696)
    lateinit var addressTextView: TextView

    override fun setItem(item: FavoriteListItem) {
        this.cardView.applyShadow(ShadowStyle.SMALL)
        this.nameTextView.text = item.name
        // The distance may be null, which leaves this text empty.
        this.distanceTextView.text = item.distance
        this.addressTextView.text = item.address
        // A null image URL still passes the placeholder resource along.
        backgroundImageView.setImageFromUrlWithPlaceholderRes(item.image, R.drawable.restaurant_placeholder)

    }
}
