package com.gardator.modules.calendar.coordinator
