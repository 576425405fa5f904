package com.dalsatia.model.academy.course
