package com.gardator.modules.match.extension
