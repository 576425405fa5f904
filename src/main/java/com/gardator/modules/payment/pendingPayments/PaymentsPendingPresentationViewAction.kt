/*
 * Marks actions the presenter's performAction runs; loadData is its one implementer.
 */
package com.gardator.modules.payment.pendingPayments

sealed interface
  PaymentsPendingPresentationViewAction
