/*
 * Sealed base for the action results of the add-card processing presenter.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentAddCardProcessingActionResult : ActionResult
