/*
 * Two card sizes, single and double; AdviceCardItem uses single unless given another.
 */
package com.gardator.common_utils.views.advice

enum class AdviceCardSize {
    single,
    double;
}
