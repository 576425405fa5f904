/*
 * Marker for view actions that the navigation middleware turns into screen changes.
 */
package com.gardator.modules.payment.transactions

sealed interface PaymentsTransactionsNavigationViewAction
