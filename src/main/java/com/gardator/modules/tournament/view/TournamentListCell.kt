/*
 * Binds one tournament row of a recycler list. The constructor looks up the row's child views once
 * through the generated binding. setItem, the cell base class override, then copies an item's
 * texts, icon and warning into those views. Because cells are reused, setItem rewrites every view
 * and shows or hides the warning block on each call.
 */
package com.gardator.modules.tournament.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.tournament.databinding.TournamentListCellBinding
import com.gardator.modules.tournament.model.TournamentListItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import java.util.Locale

class TournamentListCell(view: View) :
    RecyclerViewCell<TournamentListItem>(view) {

    private val rootView = view

    private var cardContainer: ViewGroup?
    private var sportIcon: ImageView?
    private var titleView: TextView?
    private var subtitleView: TextView?
    private var dateView: TextView?
    private var priceView: TextView?
    private var locationView: TextView?
    private var timeView: TextView?
    private var warningContainer: View?
    private var warningIcon: ImageView?
    private var warningText: TextView?

    init {
        // The lazy binding is created at its first read on the next line and reused for every
        // later field lookup.
        val binding: TournamentListCellBinding? by lazy { TournamentListCellBinding.bind(rootView) }
        cardContainer = binding?.badgeContainer
        sportIcon = binding?.trailingIcon
        titleView = binding?.trailingText
        subtitleView = binding?.dateText
        dateView = binding?.statusText
        priceView = binding?.titleText
        locationView = binding?.priceText
        timeView = binding?.locationText
        warningContainer = binding?.detailsContainer
        warningIcon = binding?.avatarImage
        warningText = binding?.subtitleText
    }

    override fun setItem(item: TournamentListItem) {
        cardContainer?.applyShadow(ShadowStyle.SMALL)
        sportIcon?.setImageResource(item.typeIcon)
        titleView?.text = item.typeTitle.uppercase(Locale.ROOT)
        subtitleView?.text = item.price
        dateView?.text = item.title
        priceView?.text = item.location
        locationView?.text = item.time
        // Level and gender are joined with a spaced dash, so level "Open" and gender "Men" give
        // "Open - Men".
        timeView?.text = "${item.level} - ${item.gender}"

        val warning = item.warning
        if (warning != null) {
            // The icon view is hidden when the warning has no icon, but the image call below still
            // receives that null icon.
            warningIcon?.setHidden(warning.icon == null)
            warningIcon?.setImageResourceOrClear(warning.icon)
            warningText?.text = warning.label
            // The highlight color is used when the warning is full or registered, and the default
            // color otherwise.
            warningText?.setTextColor(Context.getColorCompat(if (warning.isFullOrRegistered) R.color.warning_highlight else R.color.warning_default))
            warningContainer?.setHidden(false)
        } else {
            // Without a warning only the container is hidden; the icon and text keep what an
            // earlier item set, out of sight.
            warningContainer?.setHidden(true)
        }
    }
}
