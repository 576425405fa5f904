package com.gardator.modules.entrypoint.type.intro.view

import com.synedor.core.IView

/**
 * Interface of the Paywall Intro View
 */
interface IPaywallIntroView : IView
