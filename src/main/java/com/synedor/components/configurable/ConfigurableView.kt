/*
 * Contract for views that show one item of type T, with optional setup.
 */
package com.synedor.components.configurable

interface ConfigurableView<T> {

    fun setItem(item: T)

    fun initialize() {}

}
