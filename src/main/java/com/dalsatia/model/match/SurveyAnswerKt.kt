package com.dalsatia.model.match
