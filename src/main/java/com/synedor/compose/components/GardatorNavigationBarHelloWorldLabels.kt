/*
 * Exposes eleven composable navigation bar labels, each the instance of one HelloWorld class, so a
 * caller picks one by its label number.
 */
package com.synedor.compose.components

import androidx.compose.runtime.Composable

object GardatorNavigationBarHelloWorldLabels {
    val helloWorldLabel1: @Composable () -> Unit = GardatorNavigationBarHelloWorld1.instance
    /**
     * Label numbers and class numbers differ: labels 2 to 9 use HelloWorld4 to HelloWorld11, and
     * labels 10 and 11 use HelloWorld2 and HelloWorld3.
     */
    val helloWorldLabel2: @Composable () -> Unit = GardatorNavigationBarHelloWorld4.instance
    val helloWorldLabel3: @Composable () -> Unit = GardatorNavigationBarHelloWorld5.instance
    val helloWorldLabel4: @Composable () -> Unit = GardatorNavigationBarHelloWorld6.instance
    val helloWorldLabel5: @Composable () -> Unit = GardatorNavigationBarHelloWorld7.instance
    val helloWorldLabel6: @Composable () -> Unit = GardatorNavigationBarHelloWorld8.instance
    val helloWorldLabel7: @Composable () -> Unit = GardatorNavigationBarHelloWorld9.instance
    val helloWorldLabel8: @Composable () -> Unit = GardatorNavigationBarHelloWorld10.instance
    val helloWorldLabel9: @Composable () -> Unit = GardatorNavigationBarHelloWorld11.instance
    val helloWorldLabel10: @Composable () -> Unit = GardatorNavigationBarHelloWorld2.instance
    val helloWorldLabel11: @Composable () -> Unit = GardatorNavigationBarHelloWorld3.instance
}
