/*
 * Provides a view model with only the behavior inherited from CommonViewModel.
 */
package com.telrolin.tidalhealth.viewmodel

import com.telrolin.common.base.CommonViewModel

class WebViewActVM : CommonViewModel()
