/*
 * Lists how a course can be paid and tells whether a frequency repeats.
 */
package com.gardator.modules.academy.domainmodel

enum class PaymentFrequency {
    monthly,
    quarterly,
    upfront,
    unknown;

    /**
     * True only for monthly and quarterly; because this when must be exhaustive, any added
     * constant must be placed here before the code compiles.
     */
    fun isRecurrent(): Boolean =
        when (this) {
            unknown, upfront -> false
            monthly, quarterly -> true
        }
}
