/*
 * Marker interface that bounds the view-state type of MVIPresenter.
 */
package com.gardator.mozart.architecture.mvi

@Suppress("EmptyClassBlock")
interface ViewState
