package com.gardator.mozart.architecture.mvi

// just a marker interface to border all the system
@Suppress("EmptyClassBlock", "all")
interface ViewAction
