/*
 * State type with no data, filling the presenter's S type slot.
 */
package com.gardator.mozart.architecture.mvi

class NoViewState : ViewState
