package com.dalsatia.model
