/*
 * Accepts only MM/yy text that fits the regex and whose month has not yet ended; the expiry check
 * runs after the regex check.
 */
package com.synedor.behavior.validators

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TextFieldCreditCardExiprationValidatorBehavior(textView: TextView)
    : TextFieldRegexValidatorBehavior(textView, "^(0[1-9]|1[0-2])\\/([0-9]{2})$") {

    private val dateFormat = SimpleDateFormat("MM/yy", Locale.getDefault())

    override fun validate() {
        super.validate()
        valid = valid && !isExpired()
    }

    fun isExpired(): Boolean {
        // Text that is not five characters long, or does not parse, counts as expired.
        return if (text.length == 5) {
            val date = dateFormat.parse(text)
            date?.let {
                val end = Calendar.getInstance()
                end.time = it
                // The expiry month is valid until the first instant of the following month.
                end.add(Calendar.MONTH, 1)
                !end.time.after(Date())
            } ?: true
        } else {
            true
        }
    }
}
