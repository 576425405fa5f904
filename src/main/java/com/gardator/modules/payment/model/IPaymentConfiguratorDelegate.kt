package com.gardator.modules.payment.model

/**
 * The owner of the continue step implements this and is handed the callback to run.
 */
interface IPaymentConfiguratorDelegate {

    /**
     * Sets the action to run on continue
     */
    fun setContinueAction(onContinue: () -> Unit)

}
