/*
 * View model with no members beyond what CommonViewModel provides.
 */
package com.telrolin.tidalhealth.viewmodel

import com.telrolin.common.base.CommonViewModel

class ChooseGoalActVM : CommonViewModel()
