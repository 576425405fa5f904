/*
 * Reuses the pagination footer's layout and behaviour as a header, with auto-loading fixed off.
 * Only a button tap triggers the load callback.
 */
package com.synedor.components.recyclerview.headers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.synedor.R
import com.synedor.components.recyclerview.footers.PaginationFooterView

class PaginationHeaderView(view: View) : PaginationFooterView(view, false) {
        constructor(context: Context) :
                this(LayoutInflater.from(context).inflate(R.layout.g, null, false))
}
