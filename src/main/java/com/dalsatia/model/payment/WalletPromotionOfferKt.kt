package com.dalsatia.model.payment
