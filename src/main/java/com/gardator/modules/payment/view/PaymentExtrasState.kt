/*
 * Snapshot of the extras list, both totals as display strings, and a loading flag.
 */
package com.gardator.modules.payment.view

import com.gardator.modules.payment.model.PaymentExtraItem

data class PaymentExtrasState(val extras: List<PaymentExtraItem>, val totalPrice: String, val totalExtrasPrice: String, val isLoading: Boolean)
