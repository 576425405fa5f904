/*
 * Reads one drop-in: the registered player, registration date, price, target academy class id and
 * an optional payment.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassRegisteredPlayer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.fromAny

class CourseDropIn(
  json: JSONObject
) : JSONMappable(json) {
  val player = AcademyClassRegisteredPlayer(json.getJSONObject("player"))
  val registrationDate = json.getDate("registration_date")
  val price = fromAny(json.getAny("price"))
  val academyClassId = Id(json.getAny("academy_class_id"))
  /**
   * Any failure building the payment, such as a missing key, gives null so that the drop-in itself
   * still parses.
   */
  val payment = try {
    CoursePayment(json.getJSONObject("payment"))
  } catch (error: Throwable) {
    null
  }
}
