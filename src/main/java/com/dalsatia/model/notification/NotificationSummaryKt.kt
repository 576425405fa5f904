package com.dalsatia.model.notification
