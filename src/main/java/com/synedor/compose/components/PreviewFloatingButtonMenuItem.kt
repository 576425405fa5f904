/*
 * Holds a private data class that implements IFloatingButtonMenuItem by storing each required
 * member as a constructor property.
 */
package com.synedor.compose.components

import com.synedor.compose.icons.GardatorIcon

private data class PreviewFloatingButtonMenuItem(
    override val id: Int,
    override val name: String,
    override val icon: GardatorIcon,
    override val action: (Any?) -> Unit,
) : IFloatingButtonMenuItem
