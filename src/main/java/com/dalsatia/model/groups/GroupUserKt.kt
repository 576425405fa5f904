package com.dalsatia.model.groups
