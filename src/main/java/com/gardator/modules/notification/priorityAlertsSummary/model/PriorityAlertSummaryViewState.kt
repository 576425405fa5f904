/*
 * Holds the render state of the priority alert summary screen and builds it from an optional
 * alert. The alert-only constructor turns the alert into seven form fields and passes them to the
 * field-list constructor. That constructor works out whether the optionals are expanded and
 * whether the CTA is enabled, then calls the primary constructor.
 */
package com.gardator.modules.notification.priorityAlertsSummary.model

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.modules.notification.R
import com.gardator.mozart.architecture.mvi.ViewState

data class PriorityAlertSummaryViewState(
    val isEdit: Boolean,// Edit mode or CREATE MODE,
    var isCtaLoading: Boolean = false,
    val isOptionalsExpanded: Boolean,
    val isCtaEnabled: Boolean,
    val fields: List<PriorityAlertField>,
    val priorityAlert: PriorityNotificationAlert?,
) : ViewState {

    /**
     * Both this and ctaTextRes choose their string resource from isEdit alone, so switching mode
     * changes the title and the button label together.
     */
    val titleRes
        get() = if (isEdit) R.string.h else R.string.d
    val ctaTextRes
        get() = if (isEdit) R.string.i else R.string.e

    /**
     * Derives the flags from the fields: the CTA is enabled only when every primary field has a
     * value, and because all() is true on an empty list, having no primary fields also enables it.
     */
    constructor(
        alert: PriorityNotificationAlert?,
        isEdit: Boolean,
        isCtaLoading: Boolean = false,
        fields: List<PriorityAlertField>,
    ) : this(
        isEdit,
        isCtaLoading,
        fields.any { it.isSecondaryField() && it.hasValue() } || isEdit, // optionals are expanded when editing
        fields.filter { it.isPrimaryField() }.all { it.hasValue() },
        fields,
        alert,
    )

    /**
     * A non-null alert turns on edit mode, and a null alert gives create mode with empty or null
     * field values; AdditionalFilters always starts empty whatever the alert holds.
     */
    constructor(alert: PriorityNotificationAlert?, isCtaLoading: Boolean = false) : this(
        alert,
        alert != null,
        isCtaLoading,
        listOf(
            PriorityAlertField.Sport(sportId = alert?.sportId),
            PriorityAlertField.Clubs(
                ids = alert?.tenants ?: emptyList(),
            ),
            PriorityAlertField.TimeToPlay(alert?.dateRanges ?: emptyList()),
            PriorityAlertField.TypeOfAlert(alert?.availabilityAlertTypes ?: emptyList()),
            PriorityAlertField.AlertDuration(alert?.duration),
            PriorityAlertField.AdditionalFilters(emptyList()),
            PriorityAlertField.Name(alert?.alertName),
        ),
    )
}
