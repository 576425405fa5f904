/*
 * Binds one search result into a recycled row: texts, image, flags, price, a set of inflated
 * option views, loading and empty indicators, and a looping live-camera animation. Taps on an
 * option view, on the option area or on the favorite button report the cell's currentItem through
 * listeners set from outside. Nothing is reported while currentItem or the matching listener is
 * null. Because cells are reused, setItem resets every view it touches, including rebuilding the
 * option views from scratch.
 */
package com.gardator.modules.availability.view.list

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardator.R
import com.gardator.modules.availability.model.list.AvailabilitySearchListItem
import com.gardator.modules.availability.model.list.AvailabilitySearchListItemOption
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class AvailabilitySearchListItemCell(view: View) : RecyclerViewCell<AvailabilitySearchListItem>(view) {

    @BindView(R.id.backgroundImageView) lateinit var backgroundImageView: ImageView
    @BindView(R.id.addressTextView) lateinit var addressTextView: TextView
    @BindView(R.id.favoritesButton) lateinit var favoritesButton: ImageButton
    @BindView(R.id.loadingOptionsIndicator) lateinit var loadingOptionsIndicator: View
    @BindView(R.id.liveTVView) lateinit var liveTVView: View
    @BindView(R.id.nameTextView) lateinit var nameTextView: TextView
    @BindView(R.id.noOptionsView) lateinit var noOptionsView: View
    @BindView(R.id.priceLabel) lateinit var priceLabel: TextView
    @BindView(R.id.priceLabelFrom) lateinit var priceLabelFrom: TextView
    @BindView(R.id.privateView) lateinit var privateView: View
    @BindView(R.id.allowsCashPaymentView) lateinit var allowsCashPaymentView: View
    @BindView(R.id.liveTVAnimationView) lateinit var liveTVAnimationView: LottieAnimationView
    @BindView(R.id.distanceTextView) lateinit var distanceTextView: TextView
    @BindView(R.id.optionsContainerView) lateinit var optionsContainerView: LinearLayout

    private val itemView: View = view

    /**
     * The fragment replaces these on each bind; a click that arrives while one is still null is
     * ignored.
     */
    private var optionSelectListener: ((item: AvailabilitySearchListItem, option: AvailabilitySearchListItemOption?) -> Unit)? = null
    private var favoriteListener: ((item: AvailabilitySearchListItem) -> Unit)? = null

    fun setOptionSelectListener(listener: ((item: AvailabilitySearchListItem, option: AvailabilitySearchListItemOption?) -> Unit)?) {
        optionSelectListener = listener
    }

    fun setFavoriteListener(listener: ((item: AvailabilitySearchListItem) -> Unit)?) {
        favoriteListener = listener
    }

    private fun createOptionView(option: AvailabilitySearchListItemOption): View {
        // Inflating with a null parent drops the root's layout_ attributes, so addView later gives
        // the view the container's default layout params.
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.availability_search_list_item_option_cell, null)
        view.findViewById<TextView>(R.id.titleText).text = option.title
        view.setOnClickListener {
            // The option is captured, but the item is read at click time, so the click reports
            // whatever item is bound then.
            currentItem?.also {
                optionSelectListener?.invoke(it, option)
            }
        }
        return view
    }

    override fun setItem(item: AvailabilitySearchListItem) {
        nameTextView.text = item.name
        addressTextView.text = item.address
        distanceTextView.text = item.distance

        backgroundImageView.setImageFromUrlWithPlaceholderRes(
                address = item.image,
                placeholder = R.drawable.image_loading_default)

        // The cash-payment marker is always hidden, whatever the item holds.
        privateView.setHidden(!item.isPrivate)
        allowsCashPaymentView.setHidden(true)
        favoritesButton.isSelected = item.isFavorite

        priceLabel.text = item.priceHour
        // The "from" label is hidden when priceHour is null, and priceLabel is then given null
        // text.
        priceLabelFrom.setHidden(item.priceHour == null)

        // Clears the previous item's options first; for example, a cell that showed 3 options and
        // is rebound to an item with 1 ends up with 1.
        optionsContainerView.removeAllViews()
        item.options.map { createOptionView(it) }.also { views ->
            views.forEach {
                optionsContainerView.addView(it)
            }
            views.forEach {
                // Shadows are applied only after every option view has been added.
                it.applyShadow(ShadowStyle.SMALL)
            }
        }

        // The empty label shows only when there are no options and nothing is loading; while
        // loading, the spinner shows instead.
        noOptionsView.setHidden(item.options.isNotEmpty() || item.loading)
        loadingOptionsIndicator.setHidden(!item.loading)


        // The animation is cancelled for items without a camera so a reused cell does not keep
        // looping the previous item's animation.
        with (liveTVAnimationView) {
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            if (item.hasLiveCamera) {
                liveTVView.setHidden(false)
                playAnimation()
            } else {
                cancelAnimation()
                liveTVView.setHidden(true)
            }
        }
    }

    /**
     * A tap on the empty label or the option area reports a null option.
     */
    @OnClick(R.id.item_venue_search_with_info_no_options_label, R.id.item_venue_search_with_info_options_area)
    fun onSelectOptionArea() {
        currentItem?.also {
            optionSelectListener?.invoke(it, null)
        }
    }

    @OnClick(R.id.item_venue_search_with_info_add_to_favorites_btn)
    fun toggleFavorite() {
        // Only reports the tap; favoritesButton.isSelected changes only when setItem runs again
        // with new data.
        currentItem?.also {
            favoriteListener?.invoke(it)
        }
    }
}
