/*
 * Creates an activity's or fragment's ViewBinding without naming its class: it finds the binding
 * class among the owner's generic superclass type arguments and calls that class's static inflate
 * method by reflection, passing null as the receiver.
 */
package com.telrolin.common.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the first ViewBinding type argument found up the owner's generic
 * superclass chain (e.g. ActivityMainBinding for MainActivity : CommonVMActivity<ActivityMainBinding, MainActVM>).
 */
object ViewBindingUtil {

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(owner: Any, inflater: LayoutInflater): VB =
        findBindingClass(owner).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

    /**
     * Calls the three-argument inflate, where container supplies the layout params and
     * attachToParent decides whether the root view is added to it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(owner: Any, inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VB =
        findBindingClass(owner)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, attachToParent) as VB

    /**
     * Walks from the owner's class up toward Object, so a binding named in any ancestor's type
     * arguments is found. Only plain class arguments match, not arguments that are themselves
     * generic. With no match anywhere, it throws.
     */
    private fun findBindingClass(owner: Any): Class<*> {
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                    ?.let { return it as Class<*> }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("${owner.javaClass.name} names no ViewBinding type argument")
    }
}
