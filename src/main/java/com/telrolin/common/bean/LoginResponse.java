/*
 * Login envelope whose data is typed as UserInfoTab.
 */
package com.telrolin.common.bean;

import com.telrolin.library_model.db.UserInfoTab;

public class LoginResponse extends CommonResponse<UserInfoTab> {
}
