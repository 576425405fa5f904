package com.gardator.common_utils.helper.sponsor.campaigns

import com.gardator.foundation.extension.Dates

// The campaign is shown until this date
val spainEndDate = Dates.parseDate("01-07-2024", "dd-MM-yyyy")
