/*
 * Carries an optional UserInfoTab and a nullable webRefresh flag, defaulting to null and false.
 */
package com.zalravia.library_model.eventbus

import com.telrolin.library_model.db.UserInfoTab

class EventRefreshUserInfo(
    var obj: UserInfoTab? = null,
    var webRefresh: Boolean?=false
)
