/*
 * Shows a dialog that lists up to three habits drawn at random from a pool of HabitBean items,
 * with a heading picked from HomePieCharView.mTodayPeriodDesc. Each non-empty setDatas call adds
 * to the pool, and every call redraws the visible list. The left button redraws from the same
 * pool. The right button dismisses the dialog and hands all visible items to mListen.onCommitAll.
 * Tapping an item's ll_status view dismisses it and hands that one item to onCommitSingle. The
 * views only exist after onCreate, and setGravity only takes effect if it is called before
 * onCreate.
 */
package com.telrolin.tidalhealth.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.telrolin.common.base.adapter.getBaseQuickAdapter
import com.telrolin.common.base.adapter.setQuickAdapterDSL
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.util.ColorUtil
import com.telrolin.common.util.ViewUtils
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HabitBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.widget.piechart.HomePieCharView
import me.jessyan.autosize.utils.AutoSizeUtils

class DialogRecordAddHabit : AppCompatDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int = R.style.QMUI_Dialog) : super(context, theme)
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener)

    private var iv_close: ImageView? = null
    private var tv_title: TextView? = null
    private var tv_desc: TextView? = null
    private var rcv_list: RecyclerView? = null
    private var leftButton: Button? = null
    private var rightButton: TextView? = null

    /**
     * Pool of every item ever passed to setDatas. It is never cleared, so passing the same list
     * twice stores each item twice.
     */
    private val mRecycleViewDatas = arrayListOf<HabitBean>()
    /**
     * Read only once, in onCreate, when the window attributes are set.
     */
    private var gravity = Gravity.CENTER

    /**
     * Must be set before any commit tap, because both click paths dereference it with !!.
     */
    var mListen: OnButtonListener? = null

    interface OnButtonListener {
        fun onCommitAll(dialog: DialogRecordAddHabit, datas: List<HabitBean>?)
        fun onCommitSingle(dialog: DialogRecordAddHabit, datas: HabitBean)
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The throwaway LinearLayout parent lets the root's layout params resolve without
        // attaching the view.
        setContentView(layoutInflater.inflate(R.layout.dialog_record_add_habit, LinearLayout(context), false))
        window!!.let {
            it.setBackgroundDrawableResource(R.color.base_transparent)
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // The window is full width and 10 px shorter than the screen height.
            params.height = ViewUtils.getScreenHeight(context) - 10
            params.gravity = gravity
            it.attributes = params

        }
        initView()
    }

    private fun initView() {
        iv_close = findViewById(R.id.iv_close)
        tv_title = findViewById(R.id.tv_title)
        tv_desc = findViewById(R.id.tv_desc)
        rcv_list = findViewById(R.id.rcv_list)
        leftButton = findViewById(R.id.leftButton)
        rightButton = findViewById(R.id.rightButton)

        // For any other value, the title and description keep whatever text the layout gives them.
        when (HomePieCharView.mTodayPeriodDesc) {
            "经期" -> {
                tv_title?.setText("姨妈期习惯推荐")
                tv_desc?.setText("90%女生都在打卡的习惯")
            }
            "减脂期" -> {
                tv_title?.setText("${HomePieCharView.mTodayPeriodDesc}习惯推荐")
                tv_desc?.setText("90%女生都在快速变瘦的习惯")
            }
            "经前期" -> {
                tv_title?.setText("${HomePieCharView.mTodayPeriodDesc}习惯推荐")
                tv_desc?.setText("90%女生打卡的减压习惯")
            }
            "美容期" -> {
                tv_title?.setText("${HomePieCharView.mTodayPeriodDesc}习惯推荐")
                tv_desc?.setText("让90%女生偷偷变美的习惯")
            }
        }

        iv_close!!.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        rightButton?.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
            // Passes the adapter's current rows, that is, the up to three items shown, not the
            // whole pool. Nothing is sent or logged if the list has no adapter.
            rcv_list?.getBaseQuickAdapter()?.data?.let { data ->
                mListen!!.onCommitAll(this@DialogRecordAddHabit, data as List<HabitBean>)
                DataFinderFactrory.onEvent("record_recommend_habit_add_all")
            }
        }

        leftButton?.setOnClickListener {
            Tracker.onClick(it)
            DataFinderFactrory.onEvent("record_recommend_habit_refresh_click")
            // Calling with no argument redraws from the existing pool without adding to it.
            setDatas()
        }

        rcv_list?.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and is filled only through setDatas.
        rcv_list?.setQuickAdapterDSL(R.layout.rcv_item_dialog_record, arrayListOf<HabitBean>()) {
            conver { helper, item ->
                helper.getView<QMUIConstraintLayout>(R.id.item_root).radius = AutoSizeUtils.dp2px(context, 8f)
                try {
                    // Color.parseColor throws on a malformed string, and the catch then uses the
                    // same fallback color as a null value. An alpha of 200 out of 255 makes the
                    // background slightly translucent.
                    helper.getView<QMUIConstraintLayout>(R.id.item_root).setBackgroundColor(ColorUtil.getAlpha(Color.parseColor(item.coverBackgroundColor ?: "#F5EEFF"), 200))
                } catch (e: Exception) {
                    helper.getView<QMUIConstraintLayout>(R.id.item_root).setBackgroundColor(ColorUtil.getAlpha(Color.parseColor("#F5EEFF"), 200))
                }
                ImageLoadFactory.display(context, item.cover, helper.getView(R.id.iv_icon))
                (helper.getView(R.id.tv_title) as TextView).text = "${item.name}"
                (helper.getView(R.id.tv_desc) as TextView).text = "${item.describe}"
                // Registering ll_status is what routes taps on it to the child-click handler
                // below.
                helper.addOnClickListener(R.id.ll_status)
            }
            setOnItemClickListener { adapter, view, position ->
            }
            setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view, position ->
                dismiss()
                    // The bean is read from the adapter by position before the tap is logged with
                    // its name and dispatched.
                    var bean = adapter.getItem(position) as HabitBean
                    DataFinderFactrory.onEvent("record_recommend_habit_add", {
                        put("habit_name","${bean.name}")
                    })
                    when (view.id) {
                        R.id.ll_status -> {
                            mListen!!.onCommitSingle(this@DialogRecordAddHabit, bean)
                        }

                    }
            }
        }
    }

    /**
     * For example, if the pool is empty, setDatas(five items) fills the pool to 5 and shows 3 of
     * them. A later setDatas() reshuffles those same 5. With a pool of 2, take(3) shows only 2.
     */
    fun setDatas(datas: List<HabitBean>? = null) {
        val datas_ = arrayListOf<HabitBean>()
        if (datas != null && datas.size > 0) {
            mRecycleViewDatas.addAll(datas)
            datas_.addAll(mRecycleViewDatas.shuffled().take(3))
        } else {
            datas_.addAll(mRecycleViewDatas.shuffled().take(3))
        }
        // Before the dialog has been created, rcv_list is null, so only the pool changes.
        rcv_list?.getBaseQuickAdapter()?.replaceData(datas_)
    }

    private fun hideDialogShadow() {
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
