/*
 * Holds a single private file-level flag, set to false.
 */
@file:JvmName("TabBarActivityKt")

package com.gardator.mozart.managers.navigation.tabbar

private val showRoundedCenter = false
