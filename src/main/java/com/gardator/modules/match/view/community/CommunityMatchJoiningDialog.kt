/*
 * Fills a joining dialog, laid out as a LinearLayout, from an item. The title puts the item's
 * name, cut to at most eight characters, into a formatted string. The subtitle joins the full name
 * in highlighted style with regular explanatory text. Each call to setItem also resets the
 * checkbox.
 */
package com.gardator.modules.match.view.community

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.CommunityMatchJoiningDialogBinding
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.StringPart
import com.synedor.extensions.setJoinedParts
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

class CommunityMatchJoiningDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): LinearLayout(context, attrs, defStyle),
  ConfigurableView<CommunityMatchJoiningDialogItem> {

  /**
   * The binding is created on first use of any view getter, so the child views must already be
   * inflated before setItem runs.
   */
  private val bindingDelegate = lazy { CommunityMatchJoiningDialogBinding.bind(this) }

  private val binding: CommunityMatchJoiningDialogBinding by bindingDelegate
  private val subtitle : TextView get() = binding.secondTextView
  private val title : TextView get() = binding.textView
  internal val dontShowAgainCheckbox : GardatorCheckbox get() = binding.checkbox

  companion object : ConfigurableViewProvider<CommunityMatchJoiningDialogItem, CommunityMatchJoiningDialog> (CommunityMatchJoiningDialog::class.java){
    /**
     * A twelve-character name shows only its first eight characters in the title, while the
     * subtitle keeps the whole name.
     */
    private const val titleMaxLength = 8
  }

  override fun initialize() {
    super.initialize()
  }

  override fun setItem(item: CommunityMatchJoiningDialogItem) {
    title.text = getFormattedString(
      R.string.community_join_dialog_title,
      item.name.take(titleMaxLength)
    )
    subtitle.setJoinedParts(listOf(
      StringPart.text(item.name, com.synedor.R.style.text_highlighted, null),
      StringPart.text(getString(R.string.community_join_dialog_subtitle), com.synedor.R.style.text_regular, null)
    ))

    // The checkbox is cleared on every setItem, so a choice made for an earlier item does not
    // carry over.
    dontShowAgainCheckbox.setSelected(false)
    dontShowAgainCheckbox.bind(
      buttonText = getString(R.string.dont_show_again)
    )
  }
}
