/*
 * Creates ConfigurableView instances by reflection, inflates the given layout into ViewGroups,
 * binds and initializes Views, then passes a non-null item to setItem.
 */
package com.synedor.components.configurable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import butterknife.ButterKnife

open class ConfigurableViewProvider<in T, out C : ConfigurableView<in T>>(clazz: Class<C>) {

    /**
     * Resolved once per provider; getConstructor throws here if C has no public constructor taking
     * only a Context.
     */
    private val viewConstructor = clazz.getConstructor(Context::class.java)

    fun createView(item: T? = null, @LayoutRes withLayout: Int, withContext: Context): C {
        val view: C = viewConstructor.newInstance(withContext)
        if (view is ViewGroup) {
            LayoutInflater.from(withContext).inflate(withLayout, view)
        }
        if (view is View) {
            ButterKnife.bind(view)
            view.initialize()
        }
        item?.let { view.setItem(item) }
        return view
    }

}
