package com.gardator.mozart.managers.navigation.utils

import androidx.fragment.app.Fragment

/**
 * Exposes the fragment a container currently shows, or null if it shows none.
 */
interface IFragmentContainer {
    val topFragment : Fragment?
}
