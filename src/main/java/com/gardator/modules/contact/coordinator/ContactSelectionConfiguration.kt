/*
 * Holds the settings for one contact selector, such as the selection limit, phone and anonymous
 * rules, initial selections and display flags. addingMode is false by default because
 * maxSelections is 1; maxSelections = 3 makes it true unless it is set.
 */
package com.gardator.modules.contact.coordinator

import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.validators.IFilterPlayersValidator

data class ContactSelectionConfiguration(
  val anonymousAllowed: Boolean = true,
  val phoneRequired: Boolean = false,
  val maxSelections: Int = 1,
  val title: String? = null,
  val selected: List<ContactSelection> = emptyList(),
  val addingMode: Boolean = maxSelections > 1,
  val selectionsCanScroll: Boolean = false,
  val embedded: Boolean = false,
  val autoDismiss: Boolean = true,
  val filterPlayersValidator: IFilterPlayersValidator? = null,
  val showPhoneContacts: Boolean = true
)
