package com.synedor.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Wraps an unpadded Hello World! Text in a reusable composable lambda.
 */
object GardatorNavigationBarHelloWorld3 {
    /**
     * Created once when the object initialises.
     */
    val instance: @Composable () -> Unit = { renderHelloWorld3() }

    @Composable
    private fun renderHelloWorld3() {
        Text("Hello World!")
    }
}
