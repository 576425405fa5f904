/*
 * Parses the text as a float and checks it against the optional inclusive bounds, skipping any
 * bound that is null. With minValue 1 and maxValue 10, "10" passes, while "10.5" and unparseable
 * text fail.
 */
package com.synedor.validators

class MinMaxValidator(private val minValue: Float? = null, private val maxValue: Float? = null) : RegexValidator("\\d+") {
    override fun validate(text: String): Boolean {
        val newValue = text.replace("^0+","")
        val longValue = newValue.toFloatOrNull() ?: return false
        var result = minValue == null || longValue >= minValue
        if (maxValue != null) {
            result = result && longValue <= maxValue
        }
        return result
    }
}
