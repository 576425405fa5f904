/*
 * Binds an advice item's image and title into a recycler cell and forwards taps on the cell
 * container to an externally set callback, passing the bound item.
 */
package com.gardator.modules.home.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.home.databinding.HomeAdvicesAdviceCellBinding
import com.gardator.modules.home.model.HomeAdviceItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class HomeAdviceCell(
        view: View

) : RecyclerViewCell<HomeAdviceItem>(view) {

    var actionCallback: ((HomeAdviceItem) -> Unit)? = null

    /**
     * Reading binding.value in the property initializers below forces the binding during
     * construction, which also attaches the click listener.
     */
    private val binding = lazy {
        HomeAdvicesAdviceCellBinding.bind(view).apply {
            homeAdviceContainerView.setOnClickListener { action() }
        }
    }

    var imageView: ImageView? = binding.value.homeAdviceImageView
    var label: TextView? = binding.value.homeAdviceLabel

    override fun setItem(item: HomeAdviceItem) {
        imageView?.setImageResource(item.image)
        label?.text = item.title
    }

    fun action() {
        // Does nothing while no item is bound or no callback has been set.
        currentItem?.also { actionCallback?.invoke(it) }
    }
}
