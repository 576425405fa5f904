/*
 * Return copies with only the tab or filter selected id changed; the id is not checked against the
 * options.
 */
@file:JvmName("CommunityTabModelKt")

package com.gardator.modules.social.community

fun CommunityTabViewState.withTab(
    tab: SelectionItem
): CommunityTabViewState = copy(communitySelection = communitySelection.copy(selected = tab.id))

fun CommunityTabViewState.withFilter(
    filter: SelectionItem
): CommunityTabViewState = copy(feedFiltersSelection = feedFiltersSelection.copy(selected = filter.id))
