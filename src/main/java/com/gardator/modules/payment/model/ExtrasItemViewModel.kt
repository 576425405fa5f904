/*
 * Pairs an untyped item with the ExtrasItemType telling its kind.
 */
package com.gardator.modules.payment.model

data class ExtrasItemViewModel (val item: Any, val type: ExtrasItemType)
