package com.synedor.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Wraps an unpadded Hello World! Text in a reusable composable lambda.
 */
object GardatorNavigationBarHelloWorld1 {
    /**
     * Created once when the object initialises.
     */
    val instance: @Composable () -> Unit = { renderHelloWorld1() }

    @Composable
    private fun renderHelloWorld1() {
        Text("Hello World!")
    }
}
