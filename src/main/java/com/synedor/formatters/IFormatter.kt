/*
 * Contract for turning possibly null input into a formatted, non-null string.
 */
package com.synedor.formatters

interface IFormatter {
    fun format(value: String?): String
}
