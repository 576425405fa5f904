/*
 * Marker for view actions that the events middleware turns into app events.
 */
package com.gardator.modules.payment.transactions

sealed interface PaymentsTransactionsMetricsViewAction
