/*
 * Screen contract for the comment form: lets the presenter toggle loading.
 */
package com.gardator.modules.suggestion.view

import com.synedor.core.IView

interface ISuggestCommentView : IView {
	fun setLoading(value: Boolean)
}
