/*
 * Selects the first chip with the given index, or sets chipSelected to null when no chip has it.
 */
package com.gardator.modules.academy.model.tenantacademytab

fun TenantAcademyTabViewState.LoadedState.selectChip(
    chip: TenantAcademyTabViewState.LoadedState.ChipIndex
): TenantAcademyTabViewState.LoadedState {
    val chipSelected = chips.firstOrNull { it.index == chip }

    return copy(chipSelected = chipSelected)
}
