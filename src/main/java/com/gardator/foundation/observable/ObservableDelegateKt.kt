package com.gardator.foundation.observable
