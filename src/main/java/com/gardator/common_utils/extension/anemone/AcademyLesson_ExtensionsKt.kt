package com.gardator.common_utils.extension.anemone
