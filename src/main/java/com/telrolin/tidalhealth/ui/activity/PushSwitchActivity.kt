/*
 * Shows a list of push-notification switches and lets the user turn each one on or off. initData
 * asks the view model to load the list, and the pushs observer copies it into mRecycleViewDatas,
 * refreshes the inner PushAdapter and shows or hides the empty view. Flipping a switch updates
 * that bean's pushState, logs two analytics events and hands the bean to the view model's setPush.
 * A load error shows the empty view, whose retry action loads the list again.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.common.util.umeng.UMFactrory
import com.telrolin.library_model.bean.PushSwitchBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.databinding.ActivityPushSwitchBinding
import com.telrolin.tidalhealth.viewmodel.PushSwitchActVM
import com.zalravia.library_model.bean.EmptyPageBean

class PushSwitchActivity : CommonVMActivity<ActivityPushSwitchBinding, PushSwitchActVM>() {
    /**
     * Built lazily on first access, which is the addView call in initView, so it is in the layout
     * before any observer shows it.
     */
    val mEmptyView: QMUIEmptyViewCustom by lazy { QMUIEmptyViewCustom(this) }

    override fun setPageName(): String {
        return "\u63a8\u9001\u5f00\u5173"
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.root.addView(mEmptyView, 2)
        ImmersionBar.with(this).titleBar(binding.topbar.clRoot).statusBarDarkFont(true, 0.2f).init()
        binding.topbar.tvTopbarTitle.text = getString(R.string.mine_list_remind)
        binding.rcvContent.apply {
            layoutManager = LinearLayoutManager(this@PushSwitchActivity)
            adapter = PushAdapter(this@PushSwitchActivity)
        }
    }

    /**
     * The only data the adapter reads, so the pushs observer must clear and refill this same list
     * before notifying the adapter.
     */
    private var mRecycleViewDatas = ArrayList<PushSwitchBean>()
    inner class PushAdapter(var context: Context) : RecyclerView.Adapter<PushAdapter.VH>() {
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val scItem = view.findViewById<SwitchCompat>(R.id.sc_item)
            val vLine = view.findViewById<View>(R.id.v_line)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(context).inflate(R.layout.item_push_switch, null, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val bean = mRecycleViewDatas[position]
            // Divider shown after every third item
            holder.vLine.visibility = if ((position + 1) % 3 == 0) {
                View.VISIBLE
            } else {
                View.GONE

            }
            holder.scItem.text = bean.title ?: ""
            // A push state of 0 means the push is switched on
            holder.scItem.setOnCheckedChangeListener(null)
            holder.scItem.isChecked = bean.pushState == 0
            holder.scItem.setOnCheckedChangeListener { _, isChecked ->
                bean.pushState = if (isChecked) { 0 } else {  1 }
                DataFinderFactrory.onEvent("me_permission_detail_item_switch") {
                    put("item", bean.title)
                    // This logs 1 when the switch is on, the inverse of the pushState value stored
                    // for the same state.
                    put("switch", if (isChecked) { 1 } else { 0 })
                }
                UMFactrory.onEvent("Notic_Close", mapOf("Name" to "${bean.title}"))
                mViewModel.setPush(bean)
            }
        }

        override fun getItemCount(): Int {
            return mRecycleViewDatas.size
        }

    }

    override fun initVMObserve() {
        mViewModel.pushs.observe(this) { list ->
            mRecycleViewDatas.clear()
            mRecycleViewDatas.addAll(list)
            binding.rcvContent.adapter?.notifyDataSetChanged()
            // An empty result shows the no-data page, and any other result hides the empty view.
            if (list.isNullOrEmpty()) {
                mEmptyView.show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
            } else {
                mEmptyView.visibility = View.GONE
            }
        }
        mViewModel.handleErrorPage.observe(this) {
            // The retry callback ignores its view and reloads through the same call initData uses.
            mEmptyView.show(it.pageType, it.errorStr) { v ->
                mViewModel.getPushs_2()
            }
            mEmptyView.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Only starts the load; the list arrives later through the pushs observer.
        mViewModel.getPushs_2()
    }
}
