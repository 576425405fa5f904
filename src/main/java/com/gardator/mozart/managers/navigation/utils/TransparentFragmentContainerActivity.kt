/*
 * Subclasses FragmentContainerActivity without overriding anything, so it behaves exactly like its
 * parent.
 */
package com.gardator.mozart.managers.navigation.utils

internal class TransparentFragmentContainerActivity : FragmentContainerActivity()
