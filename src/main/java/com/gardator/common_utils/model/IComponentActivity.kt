/*
 * Exposes a ComponentActivity behind an interface, and wrapComponentActivity returns one.
 */
package com.gardator.common_utils.model

import androidx.activity.ComponentActivity

interface IComponentActivity {
    val activity: ComponentActivity
}
