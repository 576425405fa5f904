/*
 * Turns a config Property into a named ItemGroup of configurator option items, keeping only
 * enabled options and marking the ones whose id appears in the selected list.
 */
package com.gardator.modules.match.wizard.view

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.PropertyOption
import com.gardator.common_utils.model.ItemGroup

fun Property.toItemGroup(selectedList: List<Any>?): ItemGroup<MatchWizardConfiguratorOptionItem> {
    val optionsWithDetails = options
        .filter { it.isEnabled }
        .map { propertyOption: PropertyOption ->
            MatchWizardConfiguratorOptionItem(
                id.value,
                propertyOption.id.description,
                propertyOption.name,
                selectedList?.contains(propertyOption.id) ?: false
            )
        }
    return ItemGroup(name, optionsWithDetails)
}
