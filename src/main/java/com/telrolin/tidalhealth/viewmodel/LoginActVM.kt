/*
 * Declares a view model with no members beyond CommonViewModel.
 */
package com.telrolin.tidalhealth.viewmodel

import com.telrolin.common.base.CommonViewModel

class LoginActVM : CommonViewModel()
