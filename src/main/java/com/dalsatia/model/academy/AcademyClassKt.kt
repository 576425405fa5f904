package com.dalsatia.model.academy
