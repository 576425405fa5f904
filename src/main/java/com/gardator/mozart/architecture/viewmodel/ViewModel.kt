/*
 * Common base type that the framework's view-model fragments and intents require.
 */
package com.gardator.mozart.architecture.viewmodel

abstract class ViewModel: androidx.lifecycle.ViewModel() {}
