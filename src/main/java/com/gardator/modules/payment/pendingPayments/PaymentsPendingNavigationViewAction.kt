/*
 * Marks actions the navigation middleware reacts to: clickOnPayDebts and clickOnPendingPayment.
 */
package com.gardator.modules.payment.pendingPayments

sealed interface
  PaymentsPendingNavigationViewAction
