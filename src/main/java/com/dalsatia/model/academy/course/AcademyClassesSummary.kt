/*
 * Builds an overview of a set of academy classes from one JSON object. It holds per-class,
 * per-coach, per-weekday and per-resource summaries, plus the most frequent coaches, weekdays,
 * hours and resource properties, and three class counts. Each object list is parsed element by
 * element through a companion helper that turns a constructor failure into null, so mapNotNull
 * drops that one element instead of failing the whole summary. A summary with ten classes where
 * one entry is malformed therefore ends up with nine items in academyClasses.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassResourceProperties
import com.dalsatia.model.academy.Coach
import com.gardator.foundation.model.DayOfWeek

class AcademyClassesSummary(json: JSONObject) : JSONMappable(json) {

    // Missing or unreadable arrays fall back to an empty list
    private val academyClasses = try {
        json.getJSONArray("academy_classes")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { parseAcademyClassSummary(it) }.orEmpty()

    val coachesSummary = try {
        json.getJSONArray("coaches_summary")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { parseCoachSummary(it) }.orEmpty()

    val daysOfWeekSummary = try {
        json.getJSONArray("days_of_week_summary")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { parseDayOfWeekSummary(it) }.orEmpty()

    private val resourcePropertiesSummary = try {
        json.getJSONArray("resource_properties_summary")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { parseResourcePropertiesSummary(it) }.orEmpty()

    val frequentCoaches = try {
        json.getJSONArray("frequent_coaches")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { parseCoach(it) }.orEmpty()

    val frequentDaysOfWeek = try {
        // Weekdays arrive as strings, and mapNotNull keeps only the non-null results of
        // DayOfWeek.fromRawValue.
        json.getStringList("frequent_days_of_week")
    } catch (e: Throwable) {
        null
    }?.mapNotNull { DayOfWeek.fromRawValue(it) }.orEmpty()

    /**
     * Kept as untyped values without element parsing or a try/catch, and a null from optList
     * becomes an empty list.
     */
    private val frequentHours: List<Any> = json.optList("frequent_hours").orEmpty()

    val frequentResourceProperties = try {
            json.getJSONArray("frequent_resource_properties")
        } catch (e: Throwable) {
            null
        }?.mapNotNull { parseAcademyClassResourceProperties(it) }.orEmpty()

    /**
     * If optInt yields null, the elvis falls back to 0, and the same holds for the two counts
     * below.
     */
    val totalAcademyClasses = json.optInt("total_academy_classes")?.toInt() ?: 0

    val pendingAcademyClasses = json.optInt("pending_academy_classes")?.toInt() ?: 0

    val finishedAcademyClasses = json.optInt("finished_academy_classes")?.toInt() ?: 0

    companion object {
        /**
         * Each helper in this companion catches any Throwable from its model constructor and
         * returns null, which is how a single bad element is skipped by the caller's mapNotNull.
         */
        private fun parseAcademyClassSummary(it: JSONObject): CourseAcademyClassSummary? {
            return try {
                CourseAcademyClassSummary(it)
            } catch (e: Throwable) {
                null
            }
        }

        private fun parseCoachSummary(it: JSONObject): CourseCoachSummary? {
            return try {
                CourseCoachSummary(it)
            } catch (e: Throwable) {
                null
            }
        }

        private fun parseDayOfWeekSummary(it: JSONObject): CourseDayOfWeekSummary? {
            return try {
                CourseDayOfWeekSummary(it)
            } catch (e: Throwable) {
                null
            }
        }

        private fun parseResourcePropertiesSummary(it: JSONObject): CourseResourcePropertiesSummary? {
            return try {
                CourseResourcePropertiesSummary(it)
            } catch (e: Throwable) {
                null
            }
        }

        private fun parseCoach(it: JSONObject): Coach? {
            return try {
                Coach(it)
            } catch (e: Throwable) {
                null
            }
        }

        private fun parseAcademyClassResourceProperties(it: JSONObject): AcademyClassResourceProperties? {
            return try {
                AcademyClassResourceProperties(it)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
