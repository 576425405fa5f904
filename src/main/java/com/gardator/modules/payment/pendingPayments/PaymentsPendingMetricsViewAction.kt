/*
 * Marks actions the events middleware reacts to; payDebts is its one implementer.
 */
package com.gardator.modules.payment.pendingPayments

sealed interface
  PaymentsPendingMetricsViewAction
