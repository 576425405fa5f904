/*
 * Binds an Int drawable resource id to the cell's ImageView, which is looked up once, lazily, on
 * the first bind.
 */
package com.synedor.components.recyclerview.cells

import android.view.View
import android.widget.ImageView
import com.synedor.R

class ImageViewRecyclerViewCell(view: View) : RecyclerViewCell<Int>(view) {

  private val imageView: ImageView by lazy { view.findViewById<ImageView>(R.id.image_view) }

  override fun setItem(item: Int) {
    imageView.setImageResource(item)
  }
}
