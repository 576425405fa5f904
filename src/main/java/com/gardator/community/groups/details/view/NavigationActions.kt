package com.gardator.community.groups.details.view

/**
 * An empty marker interface that tags GroupDetailsViewAction cases as navigation actions.
 */
interface NavigationActions
