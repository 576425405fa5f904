/*
 * Single-line text view for payment descriptions; it applies the description_text appearance,
 * truncates overflow with a trailing ellipsis, and setDescription replaces the text.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.synedor.R
import com.synedor.extensions.applyTextAppearance

class PaymentInfoDescriptionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {
    init {
        this.applyTextAppearance(R.style.description_text)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setDescription(item: String) {
        text = item
    }
}
