package com.gardator.common_utils.helper.sponsor.campaigns

import com.gardator.foundation.extension.Dates

// The campaign is shown until this date
val italyEndDate = Dates.parseDate("01-10-2024", "dd-MM-yyyy")
