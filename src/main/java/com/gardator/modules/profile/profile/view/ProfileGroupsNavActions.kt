/*
 * Memberless marker interface; actions are grouped by implementing it.
 */
package com.gardator.modules.profile.profile.view

interface ProfileGroupsNavActions
