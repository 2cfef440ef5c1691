/*
 * Property delegate that binds a fragment's existing view to VB on first read and drops the
 * binding when the view lifecycle is destroyed, so a recreated view gets a new binding.
 */
package com.telrolin.common.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(private val clazz: Class<VB>) : ReadOnlyProperty<Fragment, VB> {
    private var _binding: VB? = null
    private var isInitialized = false

    private val binding: VB get() = _binding!!

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!isInitialized) {
            val lifecycle = thisRef.viewLifecycleOwner.lifecycle
            lifecycle.addObserver(object : LifecycleObserver {
                // Resets state so the next read rebinds.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    _binding = null
                    isInitialized = false
                }
            })
            // Reflectively calls the static bind(View) of clazz; reading before the view exists
            // makes requireView throw.
            val invoke = clazz.getMethod("bind", View::class.java).invoke(null, thisRef.requireView())
            _binding = invoke as VB
            isInitialized = true
        }
        return binding
    }
}
