/*
 * Marker view contract for the paywall banner, declaring nothing beyond IView.
 */
package com.gardator.modules.entrypoint.type.banner.view

import com.synedor.core.IView

interface IPaywallBannerView : IView
