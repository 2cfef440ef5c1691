/*
 * Shows a list of items inside a vlayout DelegateAdapter, using one layout for every row and
 * reporting the same view type for each; subclasses fill each row through bindData. The data lives
 * in a private ArrayList copied from the constructor arguments. The add, insert, replace and
 * remove methods change that list and then notify the RecyclerView. They send precise item or
 * range notifications, or a full refresh after setEnableNotifyDataSetChanged(true). Row clicks go
 * to an optional OnItemClickListener with a position local to this adapter.
 */
package com.telrolin.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> implements DataIO<T> {

    /**
     * View type returned for every row; only the five-argument constructor sets it, and the others
     * leave it at 0.
     */
    private int mItemtype = 0;
    /**
     * When true, every mutation calls notifyDataSetChanged instead of the item-level
     * notifications; clear does a full refresh either way.
     */
    private boolean enable = false;
    private final LayoutHelper mLayoutHelper;
    private final ArrayList<T> items;
    private final int layoutResId;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerDelegateAdapter(Context context, int mItemtype, LayoutHelper layoutHelper, int layoutResId, List<T> items) {
        this.mLayoutHelper = layoutHelper;
        // Copies the caller's list, so later changes to that list do not reach the adapter.
        this.items = new ArrayList<>(items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);
        this.mItemtype = mItemtype;
    }

    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, List<T> items) {
        this.mLayoutHelper = layoutHelper;
        this.items = new ArrayList<>(items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);
    }


    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, T... items) {
        this.mLayoutHelper = layoutHelper;
        this.items = new ArrayList<>(items.length);
        Collections.addAll(this.items, items);
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * Called from onBindViewHolder for each row with the item at that local position; subclasses
     * set the views of the inflated layout here.
     */
    protected abstract void bindData(RecyclerViewHolder holder, T item, int position);


    public RecyclerDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId) {
        this(context, layoutHelper, layoutResId, new ArrayList<T>());
    }

    @Override
    public int getItemViewType(int position) {
        return mItemtype;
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
    public RecyclerDelegateAdapter setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layoutResId against the parent for layout params but does not attach it, since
        // RecyclerView attaches the view itself.
        return new RecyclerViewHolder(mInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        bindData(holder, items.get(position), position);
        // A click listener is attached only if one was registered before this bind. It receives
        // the row's current position within this adapter at click time.
        if (mOnItemClickListener != null) {
            // Difference between the holder's position in the outer adapter and the local bind
            // position. For example, bound at local 2 while at adapter position 7 gives 5, so a
            // later click at adapter position 9 reports 4.
            final int offset = holder.getAdapterPosition() - position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    int current = holder.getAdapterPosition();
                    // A negative position means the holder no longer maps to a row, for example
                    // after its removal, so the click is dropped.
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
    public void add(T item) {
        // Index of the new item, read before adding, is the position reported as inserted.
        int position = items.size();
        items.add(item);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    @Override
    public void addAll(Collection<T> items) {
        int position = this.items.size();
        this.items.addAll(items);
        if (enable) {
            notifyDataSetChanged();
        } else {
            // The parameter shadows the field here, so items.size() is the count just added,
            // starting at the old size.
            notifyItemRangeInserted(position, items.size());
        }
    }

    @Override
    public void addAll(T[] items) {
        int position = this.items.size();
        Collections.addAll(this.items, items);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, items.length);
        }
    }

    @Override
    public void insertAll(Collection<T> items) {
        this.items.addAll(0, items);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(0, items.size());
        }
    }

    public void insertAll(Collection<T> items, int position) {
        // Positions past the last index become size-1, so on a list of 3 a request for 5 inserts
        // at 2, before the current last item; an empty list gives -1, which the next check raises
        // to 0.
        if (position > this.items.size() - 1) {
            position = this.items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        this.items.addAll(position, items);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, items.size());
        }
    }

    public void insert(T items, int position) {
        if (position > this.items.size() - 1) {
            position = this.items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        this.items.add(position, items);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    public void insert(T item) {
        this.items.add(0, item);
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
     * @param item
     */
    public void replace(int position, T item) {
        if (position == -1) return;
        // An index outside 0..size-1 other than -1 makes set throw before any notification.
        this.items.set(position, item);
        if (enable) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }

    }

    @Override
    public void remove(T item) {
        // indexOf matches by equals. The index is taken before removal because notifyItemRemoved
        // needs the old position, and an absent item returns with nothing changed.
        int position = this.items.indexOf(item);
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

    public boolean isEmpty() {
        return items.isEmpty();
    }

}
