/*
 * Shows a list of multi-type entities inside a vlayout DelegateAdapter. Each entity's getItemType
 * picks its row's view type, and a SparseIntArray maps that type to the layout resource inflated
 * for it. Items sit in a private ArrayList copied from the constructor arguments. The add, insert,
 * replace, replaceAll and remove methods change it and notify the RecyclerView, with item-level
 * notifications unless setEnableNotifyDataSetChanged(true) switches them to full refreshes.
 * Subclasses fill rows in bindData, and row clicks reach an optional OnItemClickListener with a
 * position local to this adapter.
 */
package com.telrolin.common.base.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bytedance.applog.tracker.Tracker;
import com.telrolin.common.util.LogUtil;
import com.telrolin.library_model.MultiDelegateItemEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerMultipleDelegateAdapter<T extends MultiDelegateItemEntity> extends DelegateAdapter.Adapter<RecyclerViewHolder> implements DataIO<T> {

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Label stored and returned for callers through getTag and setTag; nothing else in this class
     * reads it.
     */
    private String tag;
    private boolean enable = false;
    private final LayoutHelper mLayoutHelper;
    private final ArrayList<T> items;
    /**
     * Maps view type to layout resource id; the constructor keeps the caller's instance rather
     * than a copy.
     */
    private SparseIntArray mLayouts;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerMultipleDelegateAdapter(Context context, LayoutHelper layoutHelper, SparseIntArray mLayouts, List<T> entitys) {
        this.mLayoutHelper = layoutHelper;
        // Copies the caller's list, so later changes to that list do not reach the adapter.
        this.items = new ArrayList<>(entitys);
        this.mLayouts = mLayouts;
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerMultipleDelegateAdapter(Context context, LayoutHelper layoutHelper, SparseIntArray mLayouts, T... entitys) {
        this.mLayoutHelper = layoutHelper;
        this.items = new ArrayList<>(entitys.length);
        Collections.addAll(this.items, entitys);
        this.mLayouts = mLayouts;
        this.mInflater = LayoutInflater.from(context);
    }

    public RecyclerMultipleDelegateAdapter(Context context, LayoutHelper layoutHelper, SparseIntArray mLayouts) {
        this(context, layoutHelper, mLayouts, new ArrayList<T>());
    }

    public void setEnableNotifyDataSetChanged(boolean enable) {
        this.enable = enable;
    }

    /**
     * 设置点击事件
     *
     * @param mOnItemClickListener
     * @return
     */
    public RecyclerMultipleDelegateAdapter setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // SparseIntArray.get returns 0 for a type with no entry, and inflating resource 0
            // throws, so an unmapped type ends in the catch below.
            return new RecyclerViewHolder(mInflater.inflate(mLayouts.get(viewType), parent, false));

        } catch (Exception e) {
            // Logs the offending type, then rethrows with it in the message and the original
            // exception as the cause.
            LogUtil.INSTANCE.e("viewType:" + viewType);
            throw new IllegalStateException("Cannot inflate layout for viewType:" + viewType, e);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The view type comes from the entity itself, and RecyclerView passes it to
        // onCreateViewHolder to choose the layout from mLayouts.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        bindData(holder, items.get(position), position);
        // A click listener is attached only if one was registered before this bind. It receives
        // the row's current position within this adapter at click time.
        if (mOnItemClickListener != null) {
            // Difference between the holder's position in the outer adapter and the local bind
            // position. For example, bound at local 2 while at adapter position 7 gives 5, so a
            // click later at adapter position 9 reports 4.
            final int offset = holder.getAdapterPosition() - position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    int current = holder.getAdapterPosition();
                    // A negative position means the holder no longer maps to a row, for example
                    // after removal, so the click is ignored.
                    if (current < 0) return;
                    mOnItemClickListener.onItemClick(v, current - offset);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void add(T entity) {
        // Index of the new entity, read before adding, is the position reported as inserted.
        int position = items.size();
        items.add(entity);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    @Override
    public void addAll(Collection<T> entitys) {
        int position = this.items.size();
        this.items.addAll(entitys);
        if (enable) {
            notifyDataSetChanged();
        } else {
            // The range starts at the old size and spans the passed collection, so adding 2
            // entities to 5 reports positions 5 and 6.
            notifyItemRangeInserted(position, entitys.size());
        }
    }

    @Override
    public void addAll(T[] entitys) {
        int position = this.items.size();
        Collections.addAll(this.items, entitys);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, entitys.length);
        }
    }

    @Override
    public void insertAll(Collection<T> entitys) {
        this.items.addAll(0, entitys);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(0, entitys.size());
        }
    }

    public void insertAll(Collection<T> entitys, int position) {
        // Positions past the last index become size-1, so on 3 items a request for 5 inserts at 2,
        // before the current last one; an empty list gives -1, which the next check raises to 0.
        if (position > items.size() - 1) {
            position = items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        this.items.addAll(position, entitys);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, entitys.size());
        }
    }

    public void insert(T entity, int position) {
        if (position > items.size() - 1) {
            position = items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        items.add(position, entity);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    public void insert(T entity) {
        items.add(0, entity);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(0);
        }
    }

    /**
     * position等于-1时界面上没有此对象不进行刷新
     *
     * @param position
     * @param entity
     */
    public void replace(int position, T entity) {
        if (position == -1) return;
        // An index outside 0..size-1 other than -1 makes set throw before any notification.
        items.set(position, entity);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
    }

    public void replaceAll(List<T> list) {
        // Always ends in a full refresh regardless of the enable flag; the elements of list are
        // copied in, and the list object itself is not kept.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T item) {
        // indexOf matches by equals. The index is taken before removal because notifyItemRemoved
        // needs the old position, and an absent entity returns with nothing changed.
        int position = items.indexOf(item);
        if (-1 == position) return;
        items.remove(item);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }

    }

    @Override
    public void remove(int position) {
        // An invalid position throws here, before any notification is sent.
        items.remove(position);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public void clear() {
        // Returning early on an empty list skips a needless full refresh.
        if (items.isEmpty()) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public ArrayList<T> getAll() {
        // Returns the backing list itself, so changes made through it bypass the notify calls and
        // only show after a separate notification.
        return items;
    }

    /**
     * Called from onBindViewHolder for each row with the entity at that local position; the
     * holder's layout was chosen by that entity's item type.
     */
    protected abstract void bindData(RecyclerViewHolder holder, T entity, int position);

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
