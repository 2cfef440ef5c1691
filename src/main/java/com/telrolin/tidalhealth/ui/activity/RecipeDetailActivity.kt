/*
 * Shows one recipe. It requests the recipe's detail using the id from the launch intent, then
 * fills a header (cover, name and an optional description) and one list that holds ingredient
 * groups followed by cooking steps. The view model's getRecipeDetail result hides the loading view
 * and feeds the adapter. Its handleErrorPage event shows that view again with a retry action that
 * repeats the same request. The adapter picks each row's layout from the item's type field, which
 * the observer sets before adding the items.
 */
package com.telrolin.tidalhealth.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.telrolin.common.base.mvvm.CommonVMActivity
import com.telrolin.common.config.getIntentStingValue
import com.telrolin.common.factory.ImageLoadFactory
import com.telrolin.common.sdk_expande.qmui.QMUIEmptyViewCustom
import com.telrolin.library_model.bean.recipe.RecipeData
import com.telrolin.tidalhealth.R
import com.telrolin.tidalhealth.adapter.ReferAdapter
import com.telrolin.tidalhealth.databinding.ActivityRecipeDetailBinding
import com.telrolin.tidalhealth.util.CommonUtils
import com.telrolin.tidalhealth.viewmodel.RecipeActVM
import com.zalravia.library_model.bean.EmptyPageBean

class RecipeDetailActivity : CommonVMActivity<ActivityRecipeDetailBinding, RecipeActVM>() {

    /**
     * Read from the intent once, on first use, so the first request and every retry send the same
     * value; a missing extra becomes an empty string.
     */
    private val id: String by lazy { intent?.getIntentStingValue("id") ?: "" }

    override fun setPageName(): String {
        return "食谱详情页面"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The status view covers the page until either the detail result or an error arrives.
        binding.qevcView.visibility = View.VISIBLE
        binding.ivBack.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        val rv = binding.rvContent
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter
        binding.rscl.apply {
            bgdColor = Color.WHITE
            init(16f, 16f, 0f, 0f)
        }
        // Fade in the toolbar title as the recipe name scrolls up under the title bar
        binding.llHead.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val f = (binding.tvName.y + verticalOffset - binding.clTitle.height)
            // f is how far the name's top sits below the title bar, in pixels, for example f = 15
            // gives alpha 0, f = 5 gives 1 - 5/10 = 0.5, and f = -3 gives 1.
            binding.tvTitle.alpha = when {
                f > 10 -> 0f
                f < 0 -> 1f
                else -> 1f - f / 10
            }
        }
    }

    override fun initVMObserve() {
        mViewModel.getRecipeDetail.observe(this) {
            binding.qevcView.visibility = View.GONE
            ImageLoadFactory.display(this, it.cover, binding.ivImage)
            binding.tvName.text = it.name
            // With no description, the description text and icon keep whatever their layout
            // defaults are.
            if (!it.describe.isNullOrEmpty()) {
                binding.tvDesc.text = it.describe
                binding.ivIcon.visibility = View.VISIBLE
            }
            binding.tvTitle.text = it.name

            // Ingredients are added before steps, so every type-1 row comes before every type-2
            // row; the tags are written onto the received items in place, and a null list is
            // replaced by an empty one.
            adapter.addAllData(it.ingredients?.also {
                it.forEach {
                    it.type = 1
                }
            } ?: arrayListOf())
            adapter.addAllData(it.step?.also {
                it.forEach {
                    it.type = 2
                }
            } ?: arrayListOf())

        }
        mViewModel.handleErrorPage.observe(this) {
            binding.qevcView.show(
                it.pageType,
                it.errorStr,
                View.OnClickListener { view ->
                    Tracker.onClick(view)
                    // Retrying reruns the same request, so a success reaches the detail observer
                    // above.
                    mViewModel.getRecipeDetail(hashMapOf("id" to id))
                })
            binding.qevcView.visibility = View.VISIBLE
        }
        // The first request is sent only after both observers are registered.
        mViewModel.getRecipeDetail(hashMapOf("id" to id))
    }

    override fun initData() {

    }


    /**
     * Created lazily the first time initView assigns it to the RecyclerView.
     */
    private val adapter by lazy { RDAdapter(this) }

    inner class RDAdapter(context: Context) :
        ReferAdapter<RecipeData.RecipeItem>(context) {
        // View type 1 = ingredient, 2 = step
        override fun getViewType(position: Int): Int {
            // Items whose type is null fall back to the base adapter's view type.
            return list[position].type ?: super.getViewType(position)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Types other than 1 and 2 get the base adapter's holder.
            return when (viewType) {
                1 ->
                    IngredientHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_recipe_detail_ingredients,
                            parent,
                            false
                        )
                    )
                2 ->
                    StepHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_recipe_detail_step,
                            parent,
                            false
                        )
                    )
                else -> super.onCreateHolder(parent, viewType)
            }
        }

        override fun convert(holder: ReferHolder, data: RecipeData.RecipeItem) {
            when (holder) {
                is IngredientHolder -> {
                    // The whole ingredient block is hidden when the group has no sub-items.
                    holder.findView<View>(R.id.cl_ingredients).visibility =
                        if (data.subs.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.findView<TextView>(R.id.tv_ingredient_name).text = data.name ?: ""
                    holder.findView<LinearLayout>(R.id.ll_ingredient).let { container ->
                        container.removeAllViews()
                        data.subs?.forEach {
                            // Each sub-item is a map read by the "name" and "dosage" keys, and a
                            // missing key shows as empty text.
                            val layout = LayoutInflater.from(container.context).inflate(
                                R.layout.item_recipe_detail_ingredients_child, null,
                                false
                            )
                            layout.findViewById<TextView>(R.id.tv_name).text = it["name"] ?: ""
                            layout.findViewById<TextView>(R.id.tv_weight).text =
                                it["dosage"] ?: ""
                            container.addView(layout)
                        }
                    }
                }
                is StepHolder -> {
                    // The image view is hidden when there is no image, but the load call below
                    // still runs with that value.
                    holder.findView<ImageView>(R.id.iv_step_image).visibility =
                        if (data.img.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // A 5.26 dp corner radius converted to pixels for the rounded image.
                    val radius = CommonUtils.dip2px(context, 5.26f).toInt()
                    ImageLoadFactory.displayWithRound(
                        context,
                        data.img,
                        radius,
                        holder.findView<ImageView>(R.id.iv_step_image)
                    )


                    // The divider appears only for the item equal to the list's final element,
                    // which is the last step when any steps exist.
                    holder.findView<View>(R.id.divider).visibility =
                        if (data == list.last()) View.VISIBLE else View.GONE

                    holder.findView<TextView>(R.id.tv_step_name).text = data.name ?: ""
                    holder.findView<TextView>(R.id.tv_step_content).text = data.describe ?: ""
                }
            }
        }


        /**
         * These empty subclasses only let onCreateHolder and convert tell the two row kinds apart.
         */
        inner class IngredientHolder(v: View) : ReferAdapter.ReferHolder(v)
        inner class StepHolder(v: View) : ReferAdapter.ReferHolder(v)

        init {
            /**
             * The adapter's empty view starts in the no-data state.
             */
            emptyView = QMUIEmptyViewCustom(context).apply {
                show(EmptyPageBean.EMPTY_TYPE_NO_DATA)
            }
        }
    }
}
