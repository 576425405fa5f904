package com.dalsatia.model.tenant
