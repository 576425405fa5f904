/*
 * Declares the one call a code redemption presenter uses to set the screen's status.
 */
package com.gardator.modules.voucher.view

import com.gardator.modules.voucher.model.CodeRedemptionViewStatus
import com.synedor.core.IView

interface ICodeRedemptionView: IView {
    fun setViewStatus(newValue: CodeRedemptionViewStatus)
}
