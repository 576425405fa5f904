package com.synedor.compose.components

import androidx.compose.runtime.Composable

object ComposableSingletonsGardatorNavigationBarKt {
    val helloWorldLabel1: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar1.instance
    /**
     * Label numbers differ from object numbers. Labels 2 to 9 read objects 4 to 11, and labels 10
     * and 11 read objects 2 and 3. Every object renders the same text, so remapping a label does
     * not change what is shown.
     */
    val helloWorldLabel2: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar4.instance
    val helloWorldLabel3: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar5.instance
    val helloWorldLabel4: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar6.instance
    val helloWorldLabel5: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar7.instance
    val helloWorldLabel6: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar8.instance
    val helloWorldLabel7: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar9.instance
    val helloWorldLabel8: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar10.instance
    val helloWorldLabel9: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar11.instance
    val helloWorldLabel10: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar2.instance
    val helloWorldLabel11: @Composable () -> Unit = ComposableSingletonsGardatorNavigationBar3.instance
}
