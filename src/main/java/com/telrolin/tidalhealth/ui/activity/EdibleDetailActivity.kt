/*
 * Shows the detail page for one edible item by reading an "id" from the launching intent, asking
 * EdibleActVM for that item, and filling a header and a list of stage rows from the result.
 * initView wires the back button, the list, the rounded container and the title fade.
 * initVMObserve registers the detail and error observers before it issues the first request. The
 * empty view starts visible as a cover and is hidden when data arrives. On error it is shown again
 * with a retry action that repeats the same request.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.applog.tracker.Tracker
import com.google.android.material.appbar.AppBarLayout
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.library_model.bean.eat.EdibleBean
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.databinding.ActivityEdibleDetailBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.EdibleActVM
import com.zalravia.library_model.bean.EmptyPageBean

class EdibleDetailActivity : CommonVMActivity<ActivityEdibleDetailBinding, EdibleActVM>() {
    /**
     * Read lazily once and shared by the first load and every retry; it falls back to an empty
     * string when the intent or the extra lookup gives null.
     */
    val id by lazy {
        intent?.getIntentStingValue("id") ?: ""
    }

    /**
     * Holds the list's starting y, captured on the first offset callback; zero means it has not
     * been captured yet.
     */
    private var deltaY = 0f

    private val adapter by lazy {
        EDAdapter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.qevcView.visibility = View.VISIBLE

        binding.ivBack.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }

        binding.rvContent.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EdibleDetailActivity.adapter
        }
        binding.rscl.run {
            bgdColor = Color.WHITE
            init(16f, 16f, 0f, 0f)
        }
        // Fade the title in once the content has scrolled past half of its initial offset
        binding.llHead.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (deltaY == 0f) deltaY = binding.rvContent.y
            // Worked case with deltaY = 400, so half is 200: at rvContent.y = 195 the gap is 5,
            // giving alpha 0.5; at y = 185 the gap is 15, above 10, giving 1; at y = 250 the gap
            // is negative, giving 0.
            binding.tvTitle.alpha =
                if (deltaY / 2f - binding.rvContent.y >= 0) {
                    if (deltaY / 2f - binding.rvContent.y <= 10f) (deltaY / 2f - binding.rvContent.y) / 10 else 1f
                } else 0f
        })
    }

    override fun initVMObserve() {
        mViewModel.run {
            getFoodDetail.observe(this@EdibleDetailActivity, Observer {
                // Arriving data hides the loading or error cover.
                binding.qevcView.visibility = View.GONE

                run {
                    ImageLoadFactory.display(
                            this@EdibleDetailActivity,
                            it.cover,
                            binding.ivImage
                    )

                    binding.tvName.text = it.name
                    // A null alias leaves tvAlias with whatever text the layout gives it.
                    it.alias?.let {
                        binding.tvAlias.text = "别名：" + it
                    }

                    binding.tvTitle.text = it.name

                    // A null stage list is replaced by an empty one, so the adapter always
                    // receives a non-null list.
                    adapter.addAllData(it.stageData?:ArrayList())
                }

            })

            handleErrorPage.observe(this@EdibleDetailActivity, Observer {
                // The retry click repeats getFoodDetail with the same lazily read id, and the view
                // is made visible again after show configures it.
                binding.qevcView.show(it.pageType, it.errorStr, View.OnClickListener {
                    Tracker.onClick(it)
                    getFoodDetail(
                        hashMapOf(
                            "id" to id
                        )
                    )
                })

                binding.qevcView.visibility = View.VISIBLE
            })

            // id is a non-null String, so this block always runs, even when id is empty.
            id?.run {
                getFoodDetail(
                    hashMapOf(
                        "id" to id
                    )
                )
            }

        }

    }

    inner class EDAdapter(context: Context) : ReferAdapter<EdibleBean.Stage>(context) {

        init {
            // The adapter's empty view is preset to the no-data page type.
            emptyView = QMUIEmptyViewCustom(context).apply {
                show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
            }
        }

        override fun itemLayoutId(): Int? {
            return R.layout.item_edible_detail
        }

        override fun convert(holder: ReferHolder, data: EdibleBean.Stage) {
            data.run {
                holder.run {
                    findView<View>(R.id.divider).run {
                        // The divider appears only on a row whose item equals the list's last
                        // element, so an earlier item equal to the last one would also show it.
                        visibility = if (data == list.last()) View.VISIBLE else View.GONE
                    }
                    findView<TextView>(R.id.tv_name).run {
                        text = title ?: ""
                    }
                    findView<TextView>(R.id.tv_content).run {
                        text = describe
                    }

                    findView<TextView>(R.id.tv_tag).run {
                        // The text is cleared first so a recycled row does not keep an old label
                        // when level matches no case.
                        text = ""
                        // level is converted to Int; 1, 0 and -1 pick a label, a colour and an
                        // icon, while null or any other value gives no icon and empty text.
                        val drawable = when (level?.toInt()) {
                            1 -> {
                                setTextColor(Color.parseColor("#58DC81"))
                                text = "能吃"
                                ContextCompat.getDrawable(context, R.mipmap.ic_eat_main_item_ok)
                            }
                            0 -> {
                                text = "少吃"
                                setTextColor(Color.parseColor("#FFAE4D"))
                                ContextCompat.getDrawable(context, R.mipmap.ic_eat_main_item_few)
                            }
                            -1 -> {
                                text = "不能吃"
                                setTextColor(Color.parseColor("#FF829F"))
                                ContextCompat.getDrawable(context, R.mipmap.ic_eat_main_item_not)
                            }
                            else -> {
                                null
                            }
                        }
                        context.run {
                            val dp = CommonUtils.dip2px(this@run,4f).toInt()
                            compoundDrawablePadding = dp
                            // setCompoundDrawables draws only within the drawable's bounds, so a
                            // 14 by 14 dp box is set before the call; a null drawable clears the
                            // left icon.
                            drawable?.run {
                                val dp = CommonUtils.dip2px(context,14f).toInt()
                                this.setBounds(0,0,dp,CommonUtils.dip2px(context,14f).toInt())
                            }
                            setCompoundDrawables(drawable,null,null,null)
                        }
                    }
                }
            }
        }

    }

    override fun initData() {
    }

    override fun setPageName(): String {
        return "能不能吃详情页面"
    }


}
