/*
 * Drives a screen where the user picks morning, afternoon and evening parts of a tenant's opening
 * hours on a selected date to be notified about availability. Each part becomes concrete dates
 * through toDateRange, which reads the tenant, its weekly schedule and the selected date from the
 * interactor. Saved ranges go the other way through toNotificationRange. saveRanges disables the
 * button and then creates, deletes or updates through the notification service. When each request
 * ends, the button is re-enabled, and the view is dismissed on success or an error bar is shown on
 * failure.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.config.NotificationAvailability
import com.dalsatia.service.INotificationService
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.getHours
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.toTime
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.toDate
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.event.TenantEvent
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantAvailabilityNotificationState
import com.gardator.modules.tenant.view.ITenantAvailabilityNotificationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.extensions.formatFullDateWithYear
import com.synedor.extensions.formatTimeRange
import com.synedor.utils.Context
import java.util.Date
import java.util.TimeZone

class TenantAvailabilityNotificationPresenter(
    private val interactor: TenantDetailInteractor,
    private val notificationService: INotificationService,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager
) : Presenter<ITenantAvailabilityNotificationView>() {
    /**
     * Resolved once when the presenter is built: the tenant address's time zone, else the device
     * default. All date conversions in this presenter use this value.
     */
    private val timeZone = (interactor.tenant.value?.address?.timeZone ?: TimeZone.getDefault())

    fun getSelectedRanges(): List<AvailabilityNotificationRange> {
        // With no existing notification the selection is empty; otherwise each stored range is
        // classified by its start hour.
        val ranges = getAvailability()?.dateRanges ?: return emptyList()

        return ranges.mapNotNullCatching {
            toNotificationRange(it)
        }
    }

    fun formatRangeTime(range: AvailabilityNotificationRange): String {
        // Empty when any input toDateRange needs is missing, so the label is blank rather than
        // partial.
        val dateRange = toDateRange(range) ?: return ""

        return when (range) {
            // Only the outer edges come from the schedule: morning starts at opening time and
            // evening ends at closing time, while the 12:00 and 18:00 borders are fixed. With
            // hours 08:00 to 22:00 the labels cover 08:00–12:00, 12:00–18:00 and 18:00–22:00.
            AvailabilityNotificationRange.Morning -> {
                val fromTime = dateRange.from.toTime(timeZone)
                val toTime = Time.of(hour = 12)

                TimeRange(fromTime, toTime).formatTimeRange()
            }
            AvailabilityNotificationRange.Afternoon -> {
                val fromTime = Time.of(hour = 12)
                val toTime = Time.of(hour = 18)

                TimeRange(fromTime, toTime).formatTimeRange()
            }
            AvailabilityNotificationRange.Evening -> {
                val fromTime = Time.of(hour = 18)
                val toTime = dateRange.to.toTime(timeZone)

                TimeRange(fromTime, toTime).formatTimeRange()
            }
        }
    }

    fun getSelectedDateLabel(): String {
        // Shows the start of the interactor's date range in the tenant time zone; blank when no
        // date is selected.
        val dateRange = interactor.dateRange.value ?: return ""
        return dateRange.from.formatFullDateWithYear(timeZone)
    }

    fun hasNotification(): Boolean {
        return getAvailability() != null
    }

    fun getAvailability(): NotificationAvailability? {
        return interactor.getNotificationAvailability()
    }

    fun saveRanges(selectedRanges: List<AvailabilityNotificationRange>) {
        // Disabled before any request; each service call turns it back on in its always block.
        setButtonEnabled(enable = false)

        // Ranges that cannot be resolved (missing tenant, schedule, date or weekday entry) are
        // dropped, so the request may carry fewer ranges than were selected.
        val ranges = selectedRanges.mapNotNull {
            toDateRange(it)
        }

        when {
            // Order matters: with no existing notification the create path runs even for an empty
            // selection, and delete is reached only when a notification exists and nothing is
            // selected.
            getAvailability() == null -> {
                // Create flow
                createNotification(ranges)
            }
            selectedRanges.isEmpty() -> {
                // Delete flow
                deleteNotification()
            }
            else -> {
                // Update flow
                updateNotification(ranges)
            }
        }

        // Posted right after the request is started, not when it finishes, so the event goes out
        // whatever the outcome.
        interactor.tenant.value?.let {
            // List equality is order-sensitive, so allDay is true only for exactly Morning,
            // Afternoon, Evening in declaration order.
            val allDay = selectedRanges == AvailabilityNotificationRange.entries
            appEventManager.post(TenantEvent.tenantDetailAvailabilityNotificationDidSet(it, allDay, selectedRanges))
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()

        interactor.tenant.value?.let {
            appEventManager.post(TenantEvent.tenantDetailAvailabilityNotificationDidOpen(it))
        }
    }

    private fun createNotification(ranges: List<DateRange>) {
        // Without a user id or tenant id the method returns before any request is made.
        val userId = interactor.currentUserId ?: return
        val tenantId = interactor.tenant.value?.id ?: return
        val sportId = interactor.selectedSportId

        notificationService
            .fetchForSportAndRanges(sportId, userId, tenantId, ranges)
            .onFulfilled {
                onCreateSuccess()
            }.fail {
                onCreateError()
            }.always {
                enableButtonAfterCreate()
            }
    }

    private fun enableButtonAfterCreate() {
        setButtonEnabled(enable = true)
    }

    private fun onCreateSuccess() {
        dismissView()
    }

    private fun onCreateError() {
        showErrorMessage()
    }

    private fun updateNotification(ranges: List<DateRange>) {
        // Update needs the existing notification's id; without one no request is sent.
        getAvailability()?.id?.let {
            notificationService
                .fetchForNotificationInRanges(it, ranges)
                .onFulfilled {
                    onUpdateSuccess()
                }.fail {
                    onUpdateError()
                }.always {
                    enableButtonAfterUpdate()
                }
        }
    }

    private fun onUpdateSuccess() {
        dismissView()
    }

    private fun onUpdateError() {
        showErrorMessage()
    }

    private fun enableButtonAfterUpdate() {
        setButtonEnabled(enable = true)
    }

    private fun deleteNotification() {
        // Delete also needs the existing notification's id; without one no request is sent.
        getAvailability()?.id?.let {
            notificationService
                .fetchNotification(it)
                .onFulfilled {
                    onDeleteSuccess()
                }.fail {
                    onDeleteError()
                }.always {
                    enableButtonAfterDelete()
                }
        }
    }

    private fun enableButtonAfterDelete() {
        setButtonEnabled(enable = true)
    }

    private fun onDeleteSuccess() {
        dismissView()
    }

    private fun onDeleteError() {
        showErrorMessage()
    }

    private fun showErrorMessage() {
        // One shared message for create, update and delete failures.
        messageBarManager.showError(Context.getString2(R.string.q))
    }

    /**
     * The as? cast gives null when no view of this type is attached, and then nothing is rendered.
     */
    private fun dismissView() {
        (view as? ITenantAvailabilityNotificationView)?.renderState(TenantAvailabilityNotificationState.dismissView)
    }

    private fun setButtonEnabled(enable: Boolean) {
        (view as? ITenantAvailabilityNotificationView)?.renderState(TenantAvailabilityNotificationState.enableButton(enable))
    }

    private fun toDateRange(range: AvailabilityNotificationRange): DateRange? {
        val tenant = interactor.tenant.value ?: return null
        val schedule = tenant.schedule ?: return null
        val dateRange = interactor.dateRange.value ?: return null
        // The selected date's weekday name, uppercased, is the key into the tenant's schedule map;
        // a weekday with no entry makes the whole range null.
        val dayOfWeek = dateRange.from.toDayOfWeek().rawValue.uppercase()
        val schedules = schedule[dayOfWeek] ?: return null

        // All three ranges are anchored on the selected start date, so they fall on the same
        // calendar day before the overnight adjustment below.
        val fromDate = dateRange.from

        val fromHour: Date
        val toHour: Date

        when (range) {
            AvailabilityNotificationRange.Morning -> {
                fromHour = schedules.from.toDate(referenceDate = fromDate, timeZone = timeZone)
                toHour = toDateAtHour(12, instant = fromDate)
            }
            AvailabilityNotificationRange.Afternoon -> {
                fromHour = toDateAtHour(12, instant = fromDate)
                toHour = toDateAtHour(18, instant = fromDate)
            }
            AvailabilityNotificationRange.Evening -> {
                fromHour = toDateAtHour(18, instant = fromDate)
                toHour = schedules.to.toDate(referenceDate = fromDate, timeZone = timeZone)
            }
        }

        // Handles closing times past midnight: with closing at 02:00, Evening first resolves to
        // 18:00 and 02:00 on the same date. The end is earlier than the start, so one day is added
        // and the range ends at 02:00 the next day.
        return DateRange(fromHour, if (toHour < fromHour) toHour.addDays(1) else toHour)
    }

    private fun toDateAtHour(hour: Int, instant: Date): Date {
        // A whole hour with zero minutes and seconds, placed on instant's date in the tenant time
        // zone.
        val time = Time.of(hour = hour, minute = 0, second = 0)
        return time.toDate(referenceDate = instant, timeZone = timeZone)
    }

    private fun toNotificationRange(it: DateRange): AvailabilityNotificationRange {
        // Morning Range. From 00:00 to 11:59
        // Afternoon Range. From 12:00 to 17:59
        // Evening Range. From 18:00 to 23:59
        val hour = it.from.getHours(timeZone)

        return when {
            hour < 12 -> {
                AvailabilityNotificationRange.Morning
            }
            hour < 18 -> {
                AvailabilityNotificationRange.Afternoon
            }
            else -> {
                AvailabilityNotificationRange.Evening
            }
        }
    }
}
