/*
 * Wraps a ComponentActivity so it can be passed as IComponentActivity.
 */
package com.gardator.common_utils.model

import androidx.activity.ComponentActivity

data class ComponentActivityWrapper(override val activity: ComponentActivity) : IComponentActivity
