/*
 * Provides find, filter, map, all and contains in one Array overload and one Iterable overload
 * each, plus sort for Iterable. Callers pass the small Predicate, Transform and Arrange interfaces
 * instead of Kotlin lambdas. Every scan walks elements in iteration order. find, all and contains
 * stop at the first element that settles the result.
 */
package com.telrolin.common.util

/**
 * 用于数组的增强方法
 */
class Utils {
    interface Predicate<T> {
        fun test(element: T): Boolean
    }

    interface Transform<T, R> {
        fun transform(element: T): R
    }
    /**
     * target returns the Int key that sort orders elements by.
     */
    interface Arrange<T> {
        fun target(element: T):Int
    }
    companion object {

        /**
         * A null result can mean that nothing matched or that the matching element was itself
         * null.
         */
        fun <T> find(array: Iterable<T>, predicate: Predicate<T>): T? {
            for (element in array) {
                if (predicate.test(element)) return element
            }
            return null
        }

        fun <T> find(array: Array<T>, predicate: Predicate<T>): T? {
            for (element in array) {
                if (predicate.test(element)) return element
            }
            return null
        }


        /**
         * Returns a new list that keeps the source order; empty input gives an empty list.
         */
        fun <T> filter(array: Array<T>, predicate: Predicate<T>): List<T> {
            val result = mutableListOf<T>()
            for (element in array) {
                if (predicate.test(element)) result.add(element)
            }
            return result
        }

        fun <T> filter(array: Iterable<T>, predicate: Predicate<T>): List<T> {
            val result = mutableListOf<T>()
            for (element in array) {
                if (predicate.test(element)) result.add(element)
            }
            return result
        }


        /**
         * The result always has the same size and order as the input.
         */
        fun <T, R> map(array: Array<T>, transform: Transform<T, R>): List<R> {
            val result = mutableListOf<R>()
            for (element in array) {
                result.add(transform.transform(element))
            }
            return result
        }


        fun <T, R> map(array: Iterable<T>, transform: Transform<T, R>): List<R> {
            val result = mutableListOf<R>()
            for (element in array) {
                result.add(transform.transform(element))
            }
            return result
        }


        /**
         * Empty input returns true because no element can fail the predicate.
         */
        fun <T> all(array: Array<T>, predicate: Predicate<T>): Boolean {
            for (element in array) {
                if (!predicate.test(element)) return false
            }
            return true
        }

        fun <T> all(array: Iterable<T>, predicate: Predicate<T>): Boolean {
            for (element in array) {
                if (!predicate.test(element)) return false
            }
            return true
        }

        /**
         * Empty input returns false.
         */
        fun <T> contains(array: Array<T>, predicate: Predicate<T>): Boolean {
            for (element in array) {
                if (predicate.test(element)) return true
            }
            return false
        }

        fun <T> contains(array: Iterable<T>, predicate: Predicate<T>): Boolean {
            for (element in array) {
                if (predicate.test(element)) return true
            }
            return false
        }
        /**
         * When order is true, keys 3, 1, 2 give 1, 2, 3; when it is false, they give 3, 2, 1. The
         * sort is stable, so elements with equal keys keep their original order. target may be
         * called on the same element more than once during comparisons.
         */
        fun <T> sort(array: Iterable<T>,arrange: Arrange<T>,order: Boolean=true): List<T> {
            return if (order)array.sortedBy { arrange.target(it) }
            else array.sortedByDescending { arrange.target(it) }
        }
    }
}
