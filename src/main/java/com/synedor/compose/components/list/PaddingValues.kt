/*
 * Empty marker object that the gridList and gridListTabs padding presets extend.
 */
package com.synedor.compose.components.list

import androidx.compose.runtime.Immutable

@Immutable
object PaddingValues
