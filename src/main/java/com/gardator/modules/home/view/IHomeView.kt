/*
 * Contract for a home view with a readable, writable welcome title.
 */
package com.gardator.modules.home.view

import com.synedor.core.IView

interface IHomeView : IView {
    var welcomeTitle: String
}
