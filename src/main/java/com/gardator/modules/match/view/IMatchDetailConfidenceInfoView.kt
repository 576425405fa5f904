/*
 * Contract for a screen that shows one confidence info message.
 */
package com.gardator.modules.match.view

import com.synedor.core.IView

interface IMatchDetailConfidenceInfoView : IView {
    var confidenceInfoMessage:String
}
