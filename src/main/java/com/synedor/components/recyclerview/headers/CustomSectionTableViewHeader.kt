/*
 * Base type for section headers whose bound item is a SectionData of T or any subtype of it.
 */
package com.synedor.components.recyclerview.headers

import android.view.View
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.cells.RecyclerViewCell

abstract class CustomSectionTableViewHeader<T>(view: View) : RecyclerViewCell<SectionData<out T>>(view)
