package com.dalsatia.model.level
