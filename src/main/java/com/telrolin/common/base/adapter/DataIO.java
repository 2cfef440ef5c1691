/*
 * Declares list access for adapters: appending one item, a collection or an array, inserting a
 * collection, removing by item or index, clearing, and reading one item or all of them.
 */
package com.telrolin.common.base.adapter;

import java.util.ArrayList;
import java.util.Collection;

/** The list operations of the delegate adapters. */
public interface DataIO<T> {
    void add(T item);

    void addAll(Collection<T> items);

    void addAll(T[] items);

    void insertAll(Collection<T> items);

    void remove(T item);

    void remove(int position);

    void clear();

    T getItem(int position);

    ArrayList<T> getAll();
}
