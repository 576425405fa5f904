/*
 * Empty marker interface; every object case of MidMenuViewAction implements it.
 */
package com.gardator.common_utils.midemnu.model

interface MidMenuMetricsViewAction
