/*
 * Holder for a loading row, inflated from a fixed layout with the parent's layout params but not
 * attached to it.
 */
package com.synedor.components.recyclerview.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synedor.R

class LoadingRecyclerViewCell(parentViewGroup: ViewGroup?) : RecyclerView.ViewHolder(LayoutInflater.from(parentViewGroup?.context).inflate(R.layout.f, parentViewGroup, false))
