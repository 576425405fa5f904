package com.gardator.general.extension.dalsatia
