/*
 * Marker view contract for the paywall alert that adds nothing to IView.
 */
package com.gardator.modules.entrypoint.type.alert.view

import com.synedor.core.IView

internal interface IPaywallAlertView : IView
