/*
 * Ignores the observed value and posts an EventAddedHabits event on the event bus.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.lifecycle.Observer
import com.telrolin.common.util.EventBusUtil
import com.telrolin.library_model.eventBus.EventAddedHabits

internal val EventAddedHabitsObserver = Observer<Any> {
    EventBusUtil.post(EventAddedHabits())
}
