/*
 * Declares the view contract: each complete state arrives through render.
 */
package com.gardator.modules.contact.view

import com.synedor.core.IView

interface IContactSelectorView : IView {

    fun render(state: ContactSelectorViewState)
}
