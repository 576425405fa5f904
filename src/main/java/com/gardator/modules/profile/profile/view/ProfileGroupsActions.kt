/*
 * An empty marker interface, with no members for implementers to provide.
 */
package com.gardator.modules.profile.profile.view

interface ProfileGroupsActions
