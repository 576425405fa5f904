/*
 * Lists each of the item's payment methods as a row that puts an icon before the method's name,
 * with space8 between rows and between icon and text.
 */
package com.gardator.modules.academy.view.components.lessondetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.gardator.modules.academy.model.lessondetail.LessonDetailPaymentMethodsViewItem
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * The payment methods the class accepts, one row each: icon and name.
 */
@Composable
fun PaymentMethods(
    item: LessonDetailPaymentMethodsViewItem,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(space8)) {
        // An empty payment-method list leaves the Column empty rather than hiding it.
        item.paymentMethods.forEach { method ->
            Row(horizontalArrangement = Arrangement.spacedBy(space8), verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the name beside it.
                Image(painter = painterResource(id = method.icon), contentDescription = null, modifier = Modifier.size(space16))
                Text(text = method.name, font = fontsLocal.current.body.bodyM)
            }
        }
    }
}
