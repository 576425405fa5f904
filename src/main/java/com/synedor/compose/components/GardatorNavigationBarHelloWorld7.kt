package com.synedor.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Wraps an unpadded Hello World! Text in a reusable composable lambda.
 */
object GardatorNavigationBarHelloWorld7 {
    /**
     * Created once when the object initialises.
     */
    val instance: @Composable () -> Unit = { renderHelloWorld7() }

    @Composable
    private fun renderHelloWorld7() {
        Text("Hello World!")
    }
}
