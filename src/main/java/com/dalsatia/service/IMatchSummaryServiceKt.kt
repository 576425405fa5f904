package com.dalsatia.service
