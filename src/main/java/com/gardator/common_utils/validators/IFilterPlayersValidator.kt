/*
 * Declares a validator that checks one selected contact against the current selection and reports
 * through a Promise.
 */
package com.gardator.common_utils.validators

import com.gardator.common_utils.model.ContactSelection
import com.gardator.foundation.promise.Promise

interface IFilterPlayersValidator {
    fun validate(selected: ContactSelection, currentSelection: List<ContactSelection>): Promise<Unit?>
}
