/*
 * Horizontal tab strip that builds one RadioButton title per item into a container found by id,
 * adds an ImageButton icon before each title in collapsable mode, and slides a marker view under
 * the selected tab. configure stores the mode and items and rebuilds every child through
 * updateView, which ends in updateSelection. Taps (via changeTab) and selectItem also go through
 * updateSelection. updateSelection sets checked state and, in collapsable mode, title text, weight
 * and alpha, then moves the marker and an optional external HorizontalScrollView. Marker and
 * scroll positions are computed from child widths inside doWhenLaidOut, so they use measured
 * sizes.
 */
package com.synedor.components.tab

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.scrollToX
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setPaddingLeft
import com.synedor.extensions.setPaddingRight
import com.synedor.extensions.applyTextAppearance

class TabSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  LinearLayout(context, attrs, defStyleAttr) {

  enum class ItemSize {
    propotional, collapsable, wrap
  }

  private val tabContainerLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.gardator_tab_items_container) }
  private val markerContainerLayout: FrameLayout by lazy { findViewById<FrameLayout>(R.id.gardator_tab_marker_container) }
  private val markerView: View by lazy { findViewById<View>(R.id.gardator_tab_marker_item) }

  /**
   * These lists run parallel to items, with index i belonging to items[i]. tabIconViews stays
   * empty unless the mode is collapsable.
   */
  private var tabIconViews: MutableList<ImageButton> = mutableListOf()
  private var tabTitleLabels: MutableList<RadioButton> = mutableListOf()

  /**
   * This value is in dp and only sets the icon buttons' minimum width. Changes apply on the next
   * configure.
   */
  var minWidth: Int = 60
  var itemPadding: Int? = null
  var itemSize: ItemSize = ItemSize.propotional; private set
  var items: List<TabSelectorItem> = emptyList(); private set
  var selectedItem: TabSelectorItem? = null
    private set
  /**
   * Receives the index into items. It is invoked only from taps, never from selectItem.
   */
  var changedCallback: ((Int) -> Unit)? = null
    private set

  var scrollView: HorizontalScrollView? = null

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // The width is read before super.onLayout so a resize of the marker container can be detected
    // and the marker re-placed without animation.
    val width = markerContainerLayout.width
    super.onLayout(changed, l, t, r, b)
    if (width != markerContainerLayout.width) {
      updateMarkerPosition(false)
    }
  }

  fun configure(
    itemSize: ItemSize = ItemSize.propotional,
    items: List<TabSelectorItem>,
    selectedItem: TabSelectorItem? = null,
    changedCallback: ((Int) -> Unit)? = null
  ) {
    this.itemSize = itemSize
    this.items = items
    // A null argument keeps the previous callback or selection, so configure cannot clear either.
    // A kept selection that is absent from the new items leaves no tab checked and hides the
    // marker.
    this.changedCallback = changedCallback ?: this.changedCallback
    this.selectedItem = selectedItem ?: this.selectedItem
    updateView()
  }

  /**
   * Does not invoke changedCallback. An item not in items unchecks every tab.
   */
  fun selectItem(item: TabSelectorItem, animated: Boolean = true) {
    selectedItem = item
    updateSelection(animated)
  }

  private fun updateView() {
    tabIconViews = mutableListOf()
    tabTitleLabels = mutableListOf()
    // The old views are dropped together with the lists so that the rebuilt children stay
    // index-aligned with items.
    tabContainerLayout.removeAllViews()
    for (item in items) {
      if (itemSize == ItemSize.collapsable) {
        val imageButton = ImageButton(this.context)
        imageButton.background = null
        imageButton.setImageResourceOrClear(item.icon)
        imageButton.setOnClickListener { changeTab(imageButton) }
        imageButton.minimumWidth = this.minWidth.dpToPxInt()
        imageButton.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        tabIconViews.add(imageButton)
        tabContainerLayout.addView(imageButton)
      }
      // The RadioButton only acts as a checkable label. Its checked state is set by
      // updateSelection, not by a RadioGroup.
      val textView = RadioButton(this.context, null, 0, R.style.button_tab_selector)
      textView.applyTextAppearance(R.style.button_tab_selector)
      when (itemSize) {
        ItemSize.propotional -> {
          textView.gravity = Gravity.CENTER
          // A width of 0 with weight 1 gives every title an equal share of the container.
          textView.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
        ItemSize.collapsable -> {
          textView.gravity = Gravity.CENTER_VERTICAL
          textView.layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f)
        }
        ItemSize.wrap -> {
          textView.gravity = Gravity.CENTER
          // Titles take their natural width with no weight, so the strip can grow wider than its
          // parent and rely on scrollView.
          textView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        }
      }

      textView.text = item.title
      textView.setOnClickListener { changeTab(textView) }
      textView.setSingleLine()
      itemPadding?.dpToPxInt()?.let {
        textView.setPaddingLeft(it)
        textView.setPaddingRight(it)
      }
      tabTitleLabels.add(textView)
      tabContainerLayout.addView(textView)
    }

    // The first selection after a rebuild is applied without animation.
    updateSelection(false)
  }

  private fun updateSelection(animated: Boolean) {
    if (animated) {
      // The CHANGING transition animates the weight and size changes of collapsable titles.
      tabContainerLayout.layoutTransition = LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGING)
      }
    } else {
      tabContainerLayout.layoutTransition = null
    }
    for (itemIndex in items.indices) {
      val item = items[itemIndex]
      val selected = item == selectedItem
      val tabTitleLabel = tabTitleLabels[itemIndex]
      tabTitleLabel.isChecked = selected
      if (itemSize == ItemSize.collapsable) {
        // Unselected collapsable titles get empty text, weight 0 and alpha 0, so only their icon
        // shows. The selected title gets weight 1 and fills the leftover space.
        tabTitleLabel.text = when (selected) {
          true -> item.title
          else -> ""
        }
        val tabIconView = tabIconViews[itemIndex]
        item.icon?.let {
          // selectedIcon is used only when the tab is selected and the value is non-null;
          // otherwise icon is used. Items without an icon leave the button's image unchanged.
          tabIconView.setImageResource(item.selectedIcon?.takeIf { selected } ?: it)
        }
        (tabTitleLabel.layoutParams as? LinearLayout.LayoutParams)?.let {
          it.weight = when (selected) {
            true -> 1f
            else -> 0f
          }
        }
        if (animated) {
          tabTitleLabel.animate().alpha(if (selected) 1f else 0f).start()
        } else {
          tabTitleLabel.alpha = if (selected) 1f else 0f
        }
      }
    }
    updateMarkerPosition(animated)
    updateScrollViewPosition(animated)
  }

  internal fun changeTab(tab: View) {
    // Both lists are built in item order, so a hit in either list gives the matching items index.
    // A view found in neither list is ignored.
    val index = tabIconViews.indexOfOrNull(tab) ?: tabTitleLabels.indexOfOrNull(tab)
    index?.let {
      selectedItem = items[it]
      updateSelection(true)
      changedCallback?.invoke(it)
    }
  }

  private fun updateMarkerPosition(animated: Boolean) {
    // Deferred until the container is laid out, so the child widths are real.
    tabContainerLayout.doWhenLaidOut {
      val selectedItem = selectedItem
      val index = items.indexOfOrNull(selectedItem)
      if (selectedItem != null && index != null) {
        markerView.visibility = View.VISIBLE
        val newPosition = getX(index)
        if (animated) {
          markerView.animate().x(newPosition).start()
        } else {
          markerView.x = newPosition
        }
        // The marker width is the container width minus the widths of every other tab's views. For
        // example, in proportional mode a 300 px container with three 100 px titles and index 1
        // gives x = 100 and width 300 - 200 = 100. In collapsable mode with 60 px icons, it gives
        // x = 60 and width 300 - 120 = 180, spanning the selected icon and title.
        val containerWidth = markerContainerLayout.width
        val iconWidth = tabIconViews.filter { it != tabIconViews[index] }.map {
          it.width
        }.fold(0) { acc, i -> acc + i }
        val labelWidth = when (itemSize) {
          ItemSize.collapsable -> 0
          else -> tabTitleLabels.filter { it != tabTitleLabels[index] }.map {
            it.width
          }.fold(0) { acc, i -> acc + i }
        }
        markerView.layoutParams = markerView.layoutParams.apply {
          width = containerWidth - (iconWidth + labelWidth)
        }
      } else {
        // With no valid selection, the marker is hidden and collapsed to zero width.
        markerView.visibility = View.INVISIBLE
        markerView.layoutParams = markerView.layoutParams.apply { width = 0 }
      }
    }
  }

  private fun updateScrollViewPosition(animated: Boolean) {
    scrollView?.let { scrollView ->
      selectedItem?.let { selectedItem ->
        items.indexOfOrNull(selectedItem)?.let { index ->
          tabContainerLayout.doWhenLaidOut {
            // This centres the selected title in the scroll view. For example, x 200, viewport
            // 300, title 100 and padding 0 give 200 - 150 + 50 = 100.
            val newPosition = getX(index) -
                (scrollView.width / 2) +
                (tabTitleLabels[index].width / 2) +
                (itemPadding?.dpToPxInt() ?: 0)
            scrollView.scrollToX(newPosition.toInt(), animated)
          }
        }
      }
    }
  }

  //********************************************************************************************************************
  // local functions
  //********************************************************************************************************************

  private fun getX(index: Int): Float {
    // Returns the sum of the widths of the views before index. In collapsable mode only the icons
    // are counted.
    return when (itemSize) {
      ItemSize.collapsable -> tabIconViews.subList(0, index).map {
        it.width
      }.fold(0) { acc, i -> acc + i }
      else -> tabTitleLabels.subList(0, index).map { it.width }.fold(0) { acc, i -> acc + i }
    }.toFloat()
  }
}
