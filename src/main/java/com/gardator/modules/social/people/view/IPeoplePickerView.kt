/*
 * Contract for a view that redraws itself from a whole PeoplePickerViewState.
 */
package com.gardator.modules.social.people.view

import com.synedor.core.IView

interface IPeoplePickerView : IView {

    fun render(state: PeoplePickerViewState)

}
