package com.gardator.modules.onboarding.presenter

import com.dalsatia.model.people.User

// Score used to rank contacts: the more profile data, the higher
val User.sortOrder: Int
    get() {
        // Example: picture and verified phone only give 40 + 20 = 60; a contact with none of these
        // scores 0.
        var order = 0
        if (this.picture != null) order += 40
        if (this.isPhoneVerified == true) order += 20
        if (this.isEmailVerified == true) order += 15
        if (this.email != null) order += 2
        if (this.phone != null) order += 1
        return order
    }
