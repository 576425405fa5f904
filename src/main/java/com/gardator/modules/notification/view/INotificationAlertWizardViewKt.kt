/*
 * Extension accessors that read step-specific option lists from a wizard view state. Each returns
 * null when the current step is not the one holding that list. The dates step supplies day ranges,
 * days, durations and times, the tenants step supplies filters, and the types step supplies type
 * options. A null result therefore means the wizard is on a different step, which is distinct from
 * an empty list on the right step.
 */
@file:JvmName("INotificationAlertWizardViewKt")

package com.gardator.modules.notification.view

/**
 * Binding step to a local lets the smart cast work inside the branch.
 */
fun NotificationAlertWizardViewState.dayRanges(): List<NotificationAlertWizardOptionItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.dates -> currentStep.dayRanges
        else -> null
    }

fun NotificationAlertWizardViewState.days(): List<NotificationAlertWizardOptionItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.dates -> currentStep.days
        else -> null
    }

fun NotificationAlertWizardViewState.durations(): List<NotificationAlertWizardOptionItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.dates -> currentStep.durations
        else -> null
    }

fun NotificationAlertWizardViewState.filters(): List<NotificationAlertWizardOptionItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.tenants -> currentStep.filters
        else -> null
    }

fun NotificationAlertWizardViewState.times(): List<NotificationAlertWizardTimeItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.dates -> currentStep.times
        else -> null
    }

fun NotificationAlertWizardViewState.types(): List<NotificationAlertWizardOptionItem>? =
    when (val currentStep = step) {
        is NotificationAlertWizardViewStep.types -> currentStep.options
        else -> null
    }
