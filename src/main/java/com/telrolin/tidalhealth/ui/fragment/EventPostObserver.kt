/*
 * Reacts to any LiveData change, ignoring its value, by posting EventAddedHabits and then
 * EventHomeAddedHabits on the shared event bus.
 */
package com.telrolin.tidalhealth.ui.fragment

import androidx.lifecycle.Observer
import com.telrolin.common.util.EventBusUtil
import com.telrolin.library_model.eventBus.EventAddedHabits
import com.telrolin.library_model.eventBus.EventHomeAddedHabits

object EventPostObserver : Observer<Any?> {
    override fun onChanged(t: Any?) {
        EventBusUtil.post(EventAddedHabits())
        EventBusUtil.post(EventHomeAddedHabits())
    }
}
