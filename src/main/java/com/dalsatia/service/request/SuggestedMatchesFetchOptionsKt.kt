package com.dalsatia.service.request
