package com.dalsatia.model.league
