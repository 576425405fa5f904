/*
 * Declares a bare marker annotation with no parameters or members.
 */
package com.synedor.compose.utils

annotation class MultiDevicePreview
