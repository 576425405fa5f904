/*
 * Sealed set of first-step actions; each is a payload-free singleton requesting the sport or
 * access-privacy picker.
 */
package com.gardator.community.groups.create.view

sealed class GroupCreateStepFirstViewAction : GroupCreateViewAction() {
    object showSportPicker : GroupCreateStepFirstViewAction()
    object showAccessPrivacyPicker : GroupCreateStepFirstViewAction()
}
