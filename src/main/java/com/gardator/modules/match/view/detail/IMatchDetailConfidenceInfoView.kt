/*
 * Contract for a view whose only operation is replacing its info text.
 */
package com.gardator.modules.match.view.detail

import com.synedor.core.IView

interface IMatchDetailConfidenceInfoView: IView {
    fun setInfoText(newValue: String)
}
