/*
 * Validates an amount typed with a currency symbol, checking it against optional inclusive bounds.
 * It then rewrites the field so that any non-empty text ends with the symbol.
 */
package com.synedor.behavior.validators

import android.widget.EditText
import java.math.BigDecimal

class TextFieldMoneyMinMaxValidatorBehavior(
    private val editText: EditText,
    var currency: String = "€",
    var minValue: Float? = null,
    private var maxValue: Float? = null
) : TextFieldValidatorBehavior(editText) {

    /**
     * Strips the currency symbol wherever it appears, so "12€" gives "12".
     */
    override val text: String
        get() = textView.text.toString().replace(currency, "")

    override fun validate() {

        try {
            // Text that is empty or not numeric throws, which makes the field invalid.
            val number = text.toFloat()

            valid = true

            // Validate min value if any
            val min = minValue
            if (min != null) {
                valid = valid && number >= min
            }

            // Validate max value if any
            val max = maxValue
            if (max != null) {
                valid = valid && number <= max
            }
        } catch (e: NumberFormatException) {
            // Invalid format
            valid = false
        }

        // Reappends the symbol; for example, "12" typed alone becomes "12€".
        var newValue = text
        if (newValue.isNotEmpty()) {
            newValue += currency
        }

        // Process view
        if (newValue != textView.text.toString()) {
            // Puts the caret back where it was, because replacing the text would otherwise move
            // it.
            val position = textView.selectionEnd
            textView.text = newValue
            editText.setSelection(position)
        }
    }

    /**
     * Returns null when the text, without its symbol, is not a number.
     */
    fun getAmount(): BigDecimal? = text.toBigDecimalOrNull()
}
