package com.gardator.modules.payment.deprecated.cart.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.SportId

private val splitPaymentSupportedSportIds = listOf(SportId.TENNIS, SportId.PADEL, SportId.PADBOL)
/**
 * Defaults to false when never stored, so the info counts as not shown yet.
 */
private fun IKeyValueStorage.getInfoSplitPaymentShown(): Boolean = getBool("split_payment_info_shown") ?: false
private fun IKeyValueStorage.setInfoSplitPaymentShown(newValue: Boolean) = setBool("split_payment_info_shown", newValue)
