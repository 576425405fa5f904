/*
 * Formats typed card expiry input as MM/YY, and remembers its last output between calls.
 */
package com.synedor.formatters

class CreditCardExpirationFormatter : IFormatter {

    override fun format(value: String?): String {
        var retVal = value?.trim()?.replace("/", "") ?: ""
        if (retVal.length == 2) {
            // A previous output of 12/ means the slash was just deleted, so input 12 stays 12
            // instead of getting the slash back.
            if (lastValue == null || lastValue!!.length != 3 || !lastValue!!.contains("/")) {
                retVal += "/"
            }
        } else if (retVal.length > 2) {
            retVal = retVal.replace("/", "")
            val month = retVal.substring(0, 2)
            // Only two year digits are kept, so input 12345 becomes 12/34.
            val year = retVal.substring(2, Math.min(retVal.length, 4))
            retVal = "$month/$year"
        }
        lastValue = retVal
        return retVal
    }

    private var lastValue: String? = null
}
