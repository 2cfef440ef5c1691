/*
 * Serves pages from a list kept for the adapter's life; getItem throws for an index outside the
 * list, while getFragment returns null for it.
 */
package com.telrolin.common.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages over a fixed list of fragments; subclasses set themselves up in [init]. */
abstract class CommonFragmentPagerAdapter<T : Fragment>(fm: FragmentManager, private val list: ArrayList<T>) :
    FragmentPagerAdapter(fm) {

    constructor(activity: FragmentActivity, list: ArrayList<T>) : this(activity.supportFragmentManager, list)

    init {
        // Runs while this class is being constructed, before any subclass property initializers,
        // so a subclass's init must not use its own properties.
        init(fm, list)
    }

    abstract fun init(fm: FragmentManager, list: ArrayList<T>)

    override fun getItem(position: Int): Fragment = list[position]

    override fun getCount(): Int = list.size

    fun getFragment(position: Int): T? = list.getOrNull(position)
}
