/*
 * A view holder adding nothing of its own; callers reach child views through itemView.
 */
package com.telrolin.common.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
