package com.dalsatia.model.people
