/*
 * View contract for match detail that adds no members to IView.
 */
package com.gardator.modules.match.view.detail

import com.synedor.core.IView

interface IMatchDetailView: IView {
}
