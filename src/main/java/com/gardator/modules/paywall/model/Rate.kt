/*
 * Three singleton rate kinds, each with a string id; Yearly's id is "annual".
 */
package com.gardator.modules.paywall.model

/**
 * Enumerator for the rate
 * */
internal sealed class Rate(val id: String) {

    object Monthly : Rate("monthly")
    object Yearly : Rate("annual")
    object Trial : Rate("trial")

}
