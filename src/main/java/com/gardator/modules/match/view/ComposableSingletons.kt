/*
 * Holds two composable lambdas; each draws an Icon from a drawable resource of the shared R class,
 * with no content description, so screen readers skip it.
 */
package com.gardator.modules.match.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.synedor.R

object ComposableSingletons {

    object CreateMatchDialogFragmentIcons {
        val firstIconLambda: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.K3), contentDescription = null)
        }
        val secondIconLambda: @Composable () -> Unit = {
            Icon(painterResource(R.drawable.O2), contentDescription = null)
        }
    }
}
