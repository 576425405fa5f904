/*
 * View contract with a content item plus separate page and tenant loading flags.
 */
package com.gardator.modules.lesson.view

import com.synedor.core.IView

interface ILessonDetailView : IView {
    fun setItem(item: LessonDetailItem)
    fun setLoading(loading: Boolean)
    fun setLoadingTenant(loading: Boolean)
}
