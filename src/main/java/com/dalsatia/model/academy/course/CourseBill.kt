/*
 * Holds one billing entry of a course: id, due date, amount, price, an optional payment and an
 * optional payment status. It can be built directly from values or read from JSON.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

class CourseBill : JSONMappable {
  val courseBillId: Id
  val dueDate: Date
  val amount: Price
  val price: Price
  val payment: CoursePayment?
  val paymentStatus: BillPaymentStatus?

  constructor(
    courseBillId: Id,
    dueDate: Date,
    amount: Price,
    price: Price,
    payment: CoursePayment?,
    paymentStatus: BillPaymentStatus?
  ) : super() {
    this.courseBillId = courseBillId
    this.dueDate = dueDate
    this.amount = amount
    this.price = price
    this.payment = payment
    this.paymentStatus = paymentStatus
  }

  constructor(json: JSONObject) : super(json) {
    courseBillId = Id(json.getAny("course_bill_id"))
    dueDate = json.getDate("due_date")
    amount = fromAny(json.getAny("amount"))
    price = fromAny(json.getAny("custom_price"))
    // Any failure reading or mapping the payment object, including a missing key, leaves payment
    // null instead of rejecting the whole bill.
    payment = try {
      CoursePayment(json.getJSONObject("payment"))
    } catch (error: Throwable) {
      null
    }
    // An absent payment_status gives null without building a BillPaymentStatus.
    paymentStatus = json.optJSONObject("payment_status")?.let { BillPaymentStatus(it) }
  }
}
