/*
 * Gives every event a default name: its runtime class's simple name, or an empty string when the
 * class has none.
 */
package com.gardator.mozart.managers.event

interface IAppEvent{
    val eventName: String get() = this::class.simpleName ?: ""
}
