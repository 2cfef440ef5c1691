/*
 * Draws a circular calendar split into period, beauty, sport and pre partitions, each arc sized by
 * its share of all days, with one label per day, and lets the user pick a day by touching or
 * dragging along the ring. setDatas converts the input and runs initParams, which totals the days
 * and records today's partition in shared companion fields. setSelectDay marks the partition
 * holding the picked date and redraws. drawParts lays the partitions end to end from 12 o'clock
 * and writes each day's angle range into its bean. getClickSweep matches touches against those
 * ranges, so hit testing needs at least one draw first.
 */
package com.telrolin.tidalhealth.widget.piechart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.util.DateUtil
import com.telrolin.common.util.LogUtil
import com.telrolin.common.util.datafinder.DataFinderFactrory
import com.telrolin.library_model.bean.HomePageDatas
import com.telrolin.library_model.bean.piechart.PieChartBean
import com.telrolin.library_model.bean.piechart.PieChartDatas
import com.telrolin.tidalhealth.R

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 1.圆环采用SweepGradient渐变色，设置起始角度，通过偏移矩阵Matrix进行偏移，达到每个圆环颜色起始位置一致；
 */
class HomePieCharView : View {

    /**
     * Kotlin runs every property initializer before this body, including bitmap = null and
     * expandClickRange near the end of the class, so the paints and bitmap set in initView are not
     * reset afterwards.
     */
    constructor(context: Context, attri: AttributeSet?) : super(context, attri) {
        initView(context, attri)
    }

    /**
     * Same setup as the two-argument constructor; defAttr is only forwarded to View.
     */
    constructor(context: Context, attri: AttributeSet?, defAttr: Int) : super(context, attri, defAttr) {
        initView(context, attri)
    }

    val TAG = "homePie"
    /**
     * Debug switch: when true, initView paints a grey background and the draw methods outline the
     * ring bounds and each label's box. Its setter is private.
     */
    var showRact = false
        private set

    //圆环的半径
    var mRadius = 0f

    //圆环宽度
    private var normolStrokeWidth = 0f

    //填充圆环宽度
    private var selectStrokeWidth = 0f

    //圆环数据
    private var mDatas: HomePageDatas? = null

    //一周周时间，换成文字
    val weeksDayChinese = arrayListOf("一", "二", "三", "四", "五", "六", "日")

    //所有分区的天数总和
    private var mTotalSize = 0

    private var mCellSweep = 0f

    /**
     * The date currently picked, in yyyy-MM-dd form to match dateBean.dateStr; it starts as the
     * construction day.
     */
    private var mSelectDateStr = dateToStr(LocalDate.now())

    //圆环渐变色
    val prePeriodColors = intArrayOf(
            //橙色
            Color.parseColor("#FFD0AC"),
            Color.parseColor("#FFA979"),
            Color.parseColor("#FFD0AC")
    )
    /**
     * Like prePeriodColors, each gradient repeats its first colour at the end so the sweep wraps
     * round 360° without a seam. With null positions the three colours sit at 0°, 180° and 360° of
     * the gradient.
     */
    val periodColors = intArrayOf(
            //粉色
            Color.parseColor("#FF729C"),
            Color.parseColor("#FFC4C7"),
            Color.parseColor("#FF729C")
    )
    val beautyGoldenColors = intArrayOf(
            //紫色
            Color.parseColor("#F5CFFF"),
            Color.parseColor("#B49DFF"),
            Color.parseColor("#F5CFFF")
    )
    val movementGoldenColors = intArrayOf(
            //蓝色
            Color.parseColor("#91F3FF"),
            Color.parseColor("#87D1FF"),
            Color.parseColor("#91F3FF")
    )

    /**
     * The partition drawn as selected. drawParts overwrites it from whichever entry has isChecked
     * set, and keeps the old value if none does.
     */
    var mSelectPartId = PieChartDatas.PART_ID_PERIOD

    //圆环起始位置
    private var mStartAngle = 270f

    //文字与圆环扇形起始位置偏移角度
    private val mTextOffsetSweep = 90f

    //前期圆环颜色渐变
    var shaderPrePeriod: SweepGradient? = null

    //经期圆环颜色渐变
    var shaderPeriod: SweepGradient? = null

    //美容金周圆环颜色渐变
    var shaderBeauty: SweepGradient? = null

    //运动金周圆环颜色渐变
    var shaderSport: SweepGradient? = null

    //前期圆环画笔
    private lateinit var mBgPrePeriodPaint: Paint

    //经期圆环画笔
    private lateinit var mBgPeriodPaint: Paint

    //美容金周圆环画笔
    private lateinit var mBgBeautyGoldenPaint: Paint

    //运动金周圆环画笔
    private lateinit var mBgSportGoldenPaint: Paint

    //选中圆环画笔
    private lateinit var mBgSelectPartPaint: Paint

    //选中日期白色圆彩
    private lateinit var mBgSelectDayPaint: Paint
    /**
     * Today's marker on unselected partitions, with the same white fill and shadow as the
     * selected-day disc.
     */
    private lateinit var mBgCurrentDayPaint: Paint

    //选中圆环文字画笔
    private lateinit var mTextBigDatePaint: Paint
    /**
     * Labels on the selected, thick partition: the day number or "今" at 17sp, and an 8sp weekday
     * line beneath.
     */
    private lateinit var mTextBiglCurrentDayPaint: Paint
    private lateinit var mTextBiglWeekPaint: Paint

    //其他圆环显示日期
    private lateinit var mTextNormalDatePaint: Paint

    //今天在其他分区圆环日期
    private lateinit var mTextNormalCurrentDayPaint: Paint

    //选中日期文字画笔
    private lateinit var mTextSelectDatePaint: Paint
    /**
     * Black text on the picked day's white disc: the day or "今" at 20sp and the weekday at 10sp.
     */
    private lateinit var mTextSelectedCurrentDayPaint: Paint
    private lateinit var mTextSelectWeekPaint: Paint

    //原宽高都一样，外轮廓的圆
    private var viewSize = 0

    //圆环绘制区域
    var mDrawRectf = RectF()
    /**
     * Receives the picked date and its partition on ACTION_UP, for a gesture that began inside the
     * ring band.
     */
    fun setListen(listen: OnSelectDay) {
        mListen = listen
    }

    /**
     * Builds every paint once. The four partition paints share the pre-period paint's 22dp
     * round-capped stroke and differ only by shader. The selected paint widens it to 47dp, and all
     * text paints derive from the white, centred 17sp date paint. viewSize is still 0 here, so
     * each SweepGradient is centred at (0,0), which is the ring centre once onDraw translates the
     * canvas.
     */
    private fun initView(context: Context, attri: AttributeSet?) {
        if (showRact) {
            setBackgroundColor(Color.parseColor("#999999"))
         }

        normolStrokeWidth = AutoSizeUtils.dp2px(context, 22f).toFloat()
        selectStrokeWidth = AutoSizeUtils.dp2px(context, 47f).toFloat()
        mBgPrePeriodPaint = Paint()
        mBgPrePeriodPaint.strokeWidth = normolStrokeWidth
        mBgPrePeriodPaint.isAntiAlias = true
        mBgPrePeriodPaint.style = Paint.Style.STROKE
        mBgPrePeriodPaint.strokeCap = Paint.Cap.ROUND

        shaderPrePeriod = SweepGradient((viewSize / 2).toFloat(), (viewSize / 2).toFloat(), prePeriodColors, null)
        mBgPrePeriodPaint.shader = shaderPrePeriod

        // Paint(paint) copies the stroke settings, and each copy is then given its own
        // SweepGradient, so rotating one partition's gradient leaves the others where they are.
        mBgPeriodPaint = Paint(mBgPrePeriodPaint)
        shaderPeriod = SweepGradient((viewSize / 2).toFloat(), (viewSize / 2).toFloat(), periodColors, null)
        mBgPeriodPaint.shader = shaderPeriod

        mBgBeautyGoldenPaint = Paint(mBgPrePeriodPaint)
        shaderBeauty = SweepGradient((viewSize / 2).toFloat(), (viewSize / 2).toFloat(), beautyGoldenColors, null)
        mBgBeautyGoldenPaint.shader = shaderBeauty

        mBgSportGoldenPaint = Paint(mBgPrePeriodPaint)
        shaderSport = SweepGradient((viewSize / 2).toFloat(), (viewSize / 2).toFloat(), movementGoldenColors, null)
        mBgSportGoldenPaint.shader = shaderSport

        // Keeps the pre-period shader until drawParts swaps in the selected partition's gradient
        // before drawing the thick arc.
        mBgSelectPartPaint = Paint(mBgPrePeriodPaint)
        mBgSelectPartPaint.strokeWidth = selectStrokeWidth

        // The shader is cleared so the solid white shows. The shadow has a 10px blur and is offset
        // 3px left and 2px up.
        mBgSelectDayPaint = Paint(mBgPrePeriodPaint)
        mBgSelectDayPaint.shader = null
        mBgSelectDayPaint.style = Paint.Style.FILL
        mBgSelectDayPaint.color = Color.parseColor("#ffffff")
        mBgSelectDayPaint.setShadowLayer(10f, -3f, -2f, Color.parseColor("#331E1E1E"))


        mBgCurrentDayPaint = Paint(mBgPrePeriodPaint)
        mBgCurrentDayPaint.shader = null
        mBgCurrentDayPaint.style = Paint.Style.FILL
        mBgCurrentDayPaint.color = Color.parseColor("#ffffff")
        mBgCurrentDayPaint.setShadowLayer(10f, -3f, -2f, Color.parseColor("#331E1E1E"))

        // Base for every text paint below; CENTER alignment lets each label be drawn at its box's
        // centre x.
        mTextBigDatePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextBigDatePaint.apply {
            color = Color.WHITE
            textSize = QMUIDisplayHelper.sp2px(context, 17).toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            typeface = Typeface.createFromAsset(context.assets, "font/DINAlternateBold.ttf")
        }
        mTextBiglCurrentDayPaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 17).toFloat()
            typeface = Typeface.createFromAsset(context.assets, "font/PoppinsMedium.ttf")
        }

        mTextBiglWeekPaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 8).toFloat()
            typeface = Typeface.DEFAULT
        }

        mTextNormalCurrentDayPaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 14).toFloat()
            typeface = Typeface.createFromAsset(context.assets, "font/PoppinsMedium.ttf")
        }

        mTextNormalDatePaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 13).toFloat()
            typeface = Typeface.createFromAsset(context.assets, "font/DINAlternateBold.ttf")
        }

        mTextSelectedCurrentDayPaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 20).toFloat()
            typeface = Typeface.createFromAsset(context.assets, "font/PoppinsMedium.ttf")
            color = Color.BLACK
        }

        mTextSelectDatePaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 20).toFloat()
            color = Color.BLACK
        }

        mTextSelectWeekPaint = Paint(mTextBigDatePaint).apply {
            textSize = QMUIDisplayHelper.sp2px(context, 10).toFloat()
            typeface = Typeface.DEFAULT
            color = Color.BLACK
        }

        // Pointer image drawn under the picked day's disc; drawSelectDayText dereferences it with
        // !!.
        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_bg_piechart_pos)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Moves the origin to the view centre, so all arcs, gradients and labels use
        // centre-relative coordinates.
        canvas.translate((viewSize / 2).toFloat(), (viewSize / 2).toFloat())
        // Radius is 82% of half the side: a 1000px view gives (1000 / 2) * 0.82 = 410px.
        // getClickSweep repeats this formula, so the two must change together.
        mRadius = (viewSize / 2 * 0.82).toFloat()
        mDrawRectf.set(-mRadius, -mRadius, mRadius, mRadius)
        if (showRact)
         canvas.drawRect(mDrawRectf, mTextNormalCurrentDayPaint)

        //绘制各分区圆环
        drawParts(canvas)
    }

    /**
     * Angles follow Canvas.drawArc, in degrees clockwise from 3 o'clock, so mStartAngle 270 is 12
     * o'clock. Each partition sweeps its day count over mTotalSize times 360 and starts where the
     * previous one ended. For example, 5, 9, 7 and 7 days of 28 give about 64.3°, 115.7°, 90° and
     * 90°. Unselected partitions get thin arcs in the first pass, and the selected one is drawn
     * thick afterwards, on top.
     */
    fun drawParts(canvas: Canvas) {
        var startAngle = 0f
        var sweepSize = 0f
        var periodStartAngle = 0f
        var periodSweepAngle = 0f
        var beautyStartAngle = 0f
        var beautySweepAngle = 0f
        var sportStartAngle = 0f
        var sportSweepAngle = 0f
        var preStartAngle = 0f
        var preSweepAngle = 0f
        // Finds the checked partition; if several are checked, the last one in the list wins.
        mDatas?.pieChartDatas?.forEach { selectDayBean ->
            if (selectDayBean.isChecked == true) {
                mSelectPartId = selectDayBean.partId
            }
        }
        // Start angles chain through the local variables in the order period, beauty, sport, pre.
        // Each branch reads the start and sweep left by the branch before it, so the layout relies
        // on the list giving partitions in that order.
        mDatas?.pieChartDatas?.forEach { selectDayBean ->
            if (selectDayBean.partId == PieChartDatas.PART_ID_PERIOD) {
                //经期
                periodStartAngle = mStartAngle
                // An integer day count divided by a float total gives a fractional sweep: 5 of 28
                // days is 64.29°.
                periodSweepAngle = (selectDayBean.dateList?.size ?: 0) / mTotalSize.toFloat() * 360
                val matrix = Matrix()
                matrix.setTranslate(mRadius, mRadius)
                // setRotate resets the matrix to a pure rotation about the origin, which is the
                // ring centre, so the gradient's first colour begins at this arc's start angle.
                matrix.setRotate(periodStartAngle)
                shaderPeriod?.setLocalMatrix(matrix)
                // True when this partition is not the selected one; only then is the thin arc
                // drawn here.
                val selectDay = selectDayBean.partId != mSelectPartId
                if (selectDay) {  //非选中
                    canvas.drawArc(mDrawRectf, periodStartAngle, periodSweepAngle, false, mBgPeriodPaint)
                }
                // Label angles trail arc angles by 90° because the label helpers rotate the canvas
                // and then move along +y, which lands 90° further clockwise. For example, 270 - 90
                // = 180, and rotating 180° then moving (0, r) reaches (0, -r), the top of the
                // ring.
                var desc_start_angle = periodStartAngle - mTextOffsetSweep
                // The sweep is cut into n + 1 cells so the first and last labels sit one full cell
                // from the partition ends. With 5 days over 64.29°, a cell is about 10.71° and
                // label centres fall at 10.71°, 21.43° … 53.57° past the start.
                val cellSweep = (periodSweepAngle / ((selectDayBean.dateList?.size ?: 0) + 1))
                selectDayBean.dateList?.forEachIndexed { index, dateBean ->
                    //如果是第一个,需要先算半个格子的位置
                    desc_start_angle += if (index == 0) {
                        cellSweep / 2
                    } else {
                        cellSweep
                    }
                    //设置每一日的起始角度(相对于0的角度)
                    dateBean.startAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep)
                    // Subtracting 180 (mStartAngle - mTextOffsetSweep) turns the label angle into
                    // degrees clockwise from 12 o'clock, the frame getClickSweep uses. Each range
                    // spans half a cell either side of the label, so the first period day covers
                    // about 5.36° to 16.07°.
                    dateBean.endAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep) + cellSweep

                    //填充日期文字(非选中熟悉一直绘制，选中属性 绘制在选中圆环)
                    if (selectDayBean.partId != mSelectPartId) {
                        // Only the period partition passes showText true, so only it shows day
                        // numbers when unselected; the others show a dot. Today's "今" takes the
                        // partition colour: the first period colour here, and the middle gradient
                        // colour elsewhere.
                        drawNormaText(canvas, desc_start_angle, cellSweep, true, dateBean, selectDayBean.partId, periodColors.first())
                    }
                }
            } else if (selectDayBean.partId == PieChartDatas.PART_ID_BEAUTY) {
                //美容金周
                beautyStartAngle = periodStartAngle + periodSweepAngle
                beautySweepAngle = (selectDayBean.dateList?.size ?: 0) / mTotalSize.toFloat() * 360

                val matrix = Matrix()
                matrix.setTranslate(mRadius, mRadius)
                matrix.setRotate(beautyStartAngle)
                shaderBeauty?.setLocalMatrix(matrix)
                val selectDay = selectDayBean.partId != mSelectPartId
                if (selectDay) {  //非选中
                    canvas.drawArc(mDrawRectf, beautyStartAngle, beautySweepAngle, false, mBgBeautyGoldenPaint)
                }
                var desc_start_angle = beautyStartAngle - mTextOffsetSweep
                val cellSweep = (beautySweepAngle / ((selectDayBean.dateList?.size ?: 0) + 1))
                selectDayBean.dateList?.forEachIndexed { index, dateBean ->
                    //如果是第一个,需要先算半个格子的位置
                    desc_start_angle += if (index == 0) {
                        cellSweep / 2
                    } else {
                        cellSweep
                    }
                    //设置每一日的起始角度(相对于0的角度)
                    dateBean.startAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep)
                    dateBean.endAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep) + cellSweep

                    //填充日期文字(非选中熟悉一直绘制，选中属性 绘制在选中圆环)
                    if (selectDayBean.partId != mSelectPartId) {
                        drawNormaText(canvas, desc_start_angle, cellSweep, false, dateBean, selectDayBean.partId, beautyGoldenColors[1])
                    }
                }
            } else if (selectDayBean.partId == PieChartDatas.PART_ID_SPORT) {
                //运动金周
                sportStartAngle = beautyStartAngle + beautySweepAngle
                sportSweepAngle = (selectDayBean.dateList?.size ?: 0) / mTotalSize.toFloat() * 360.toFloat()

                val matrix = Matrix()
                matrix.setTranslate(mRadius, mRadius)
                matrix.setRotate(sportStartAngle)
                shaderSport?.setLocalMatrix(matrix)

                val selectDay = selectDayBean.partId != mSelectPartId
                if (selectDay) {  //非选中
                    canvas.drawArc(mDrawRectf, sportStartAngle, sportSweepAngle, false, mBgSportGoldenPaint)
                }

                var desc_start_angle = sportStartAngle - mTextOffsetSweep
                val cellSweep = (sportSweepAngle / ((selectDayBean.dateList?.size ?: 0) + 1))
                selectDayBean.dateList?.forEachIndexed { index, dateBean ->
                    //如果是第一个,需要先算半个格子的位置
                    desc_start_angle += if (index == 0) {
                        cellSweep / 2
                    } else {
                        cellSweep
                    }
                    //设置每一日的起始角度(相对于0的角度)
                    dateBean.startAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep)
                    dateBean.endAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep) + cellSweep

                    //填充日期文字(非选中熟悉一直绘制，选中属性 绘制在选中圆环)
                    if (selectDayBean.partId != mSelectPartId) {
                        drawNormaText(canvas, desc_start_angle, cellSweep, false, dateBean, selectDayBean.partId, movementGoldenColors[1])
                    }
                }
            } else if (selectDayBean.partId == PieChartDatas.PART_ID_PRE) {
                //经前期
                preStartAngle = sportStartAngle + sportSweepAngle
                preSweepAngle = (selectDayBean.dateList?.size ?: 0) / mTotalSize.toFloat() * 360.toFloat()
                val matrix = Matrix()
                matrix.setTranslate(mRadius, mRadius)
                matrix.setRotate(preStartAngle)
                shaderPrePeriod?.setLocalMatrix(matrix)

                val selectDay = selectDayBean.partId != mSelectPartId
                if (selectDay) {  //非选中
                    canvas.drawArc(mDrawRectf, preStartAngle, preSweepAngle, false, mBgPrePeriodPaint)
                }
                //偏移位置
                var desc_start_angle = preStartAngle - mTextOffsetSweep
                val cellSweep = (preSweepAngle / ((selectDayBean.dateList?.size ?: 0) + 1))
                selectDayBean.dateList?.forEachIndexed { index, dateBean ->
                    //如果是第一个,需要先算半个格子的位置
                    desc_start_angle += if (index == 0) {
                        cellSweep / 2
                    } else {
                        cellSweep
                    }
                    //设置每一日的起始角度(相对于0的角度)
                    dateBean.startAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep)
                    dateBean.endAngle = desc_start_angle - (mStartAngle - mTextOffsetSweep) + cellSweep

                    //填充日期文字(非选中熟悉一直绘制，选中属性 绘制在选中圆环)
                    if (selectDayBean.partId != mSelectPartId) {
                        drawNormaText(canvas, desc_start_angle, cellSweep, false, dateBean, selectDayBean.partId, prePeriodColors[1])
                    }
                }
            }
        }

        //选中圆环
        if (mSelectPartId == PieChartDatas.PART_ID_PERIOD) {
            // The thick arc borrows the selected partition's gradient, which the loop above has
            // already rotated to that partition's start.
            mBgSelectPartPaint.shader = shaderPeriod
            startAngle = periodStartAngle
            sweepSize = periodSweepAngle
        } else if (mSelectPartId == PieChartDatas.PART_ID_BEAUTY) {
            mBgSelectPartPaint.shader = shaderBeauty
            startAngle = beautyStartAngle
            sweepSize = beautySweepAngle
        } else if (mSelectPartId == PieChartDatas.PART_ID_SPORT) {
            mBgSelectPartPaint.shader = shaderSport
            startAngle = sportStartAngle
            sweepSize = sportSweepAngle
        } else if (mSelectPartId == PieChartDatas.PART_ID_PRE) {
            mBgSelectPartPaint.shader = shaderPrePeriod

            startAngle = preStartAngle
            sweepSize = preSweepAngle
        }

        // The last entry with the selected id. It stays null when none matches, and then no labels
        // are drawn on the thick arc.
        var selectParts: PieChartDatas? = null
        mDatas?.pieChartDatas?.forEach {
            if (it.partId == mSelectPartId) {
                selectParts = it

            }
        }

        // Uses the same n + 1 cell split as the loop above, so these labels land on the angles
        // stored as hit ranges.
        val size = selectParts?.dateList?.size ?: 0
        //加1 是因为一边多了一半
        val cellSweep = (sweepSize / (size + 1))
        // The thick arc is trimmed 9° at each end, 18° in all; with round caps the stroke still
        // reaches past the trimmed ends by half its width.
        canvas.drawArc(mDrawRectf, startAngle + 18f / 2, sweepSize - 18f, false, mBgSelectPartPaint)

        //从0点开始
        var desc_start_angle = startAngle - mTextOffsetSweep
        //选中的日期
        var selectBean: PieChartBean? = null
        // The picked day is deferred: its angle is recorded and it is drawn after the loop, so its
        // disc and pointer paint over neighbouring labels.
        var currentSelectPos = desc_start_angle
        selectParts?.dateList?.forEachIndexed { index, dateBean ->
            desc_start_angle += if (index == 0) {
                cellSweep / 2
            } else {
                cellSweep
            }

            if (dateBean.dateStr == mSelectDateStr) {
                selectBean = dateBean
                currentSelectPos = desc_start_angle
            } else {
                drawSelectPartText(canvas, desc_start_angle, cellSweep, dateBean)
            }
        }

        // Nothing extra is drawn when mSelectDateStr is not in the selected partition.
        selectBean?.let { drawSelectDayText(canvas, currentSelectPos, cellSweep, it) }
    }

    /**
     * Places one label on the thin ring. It rotates by the label angle, moves r along +y and
     * rotates back, which leaves the canvas unrotated with its origin at the label point, so text
     * stays upright. The same three steps reversed at the end undo the move; the next label
     * depends on that, since no save/restore is used.
     */
    private fun drawNormaText(canvas: Canvas, desc_start_angle: Float, cellSweep: Float, showText: Boolean, dateBean: PieChartBean, partId: Int, todayColor: Int) {
        // dateStr is parsed and reformatted as its two-digit day of month; a null result becomes
        // an empty label.
        val str = DateUtil.format(DateUtil.string2Date(dateBean.dateStr), "dd") ?: ""
        // desc_start_angle is the leading edge of this day's hit range, and half a cell more
        // reaches its centre.
        val textSweep = desc_start_angle + cellSweep / 2

        canvas.drawPoint(0f, 0f, mTextNormalDatePaint)
        canvas.rotate(textSweep)
        canvas.translate(0f, mRadius)
        canvas.rotate(-textSweep)

        // A 24dp box centred on the label point; only its centre and vertical extent place the
        // text.
        val rect = Rect(-AutoSizeUtils.dp2px(context, 12.toFloat()), -AutoSizeUtils.dp2px(context, 12.toFloat()),
                AutoSizeUtils.dp2px(context, 12.toFloat()), AutoSizeUtils.dp2px(context, 12.toFloat()))

        val fontMetrics = mTextNormalDatePaint.fontMetricsInt
        // Centres text vertically. The box is symmetric about 0, so this is -(bottom + top) / 2 of
        // the font metrics: top -40 and bottom 10 give a baseline of 15.
        val baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2
        if (showRact)
        canvas.drawRect(rect, mTextNormalDatePaint)
        //填充日期文字(非选中熟悉一直绘制)
        if (dateBean.dateStr == dateToStr(mTodayDate)) {
            //画圆圈
            val radius = AutoSizeUtils.dp2px(context, 15f).toFloat()
            // Today gets a 15dp white disc with a shadow, then "今" in the partition colour, which
            // is written into the shared paint on each call.
            canvas.drawCircle(0f, 0f, radius, mBgCurrentDayPaint)
            //今日文字颜色使用分区颜色
            mTextNormalCurrentDayPaint.color = todayColor
            val params = HashMap<String, Any>()
            params["current_period_id"] = partId
            // Every draw of today's label also sends the partition id as current_period_id through
            // DataFinderFactrory.setHeaderInfo, so this repeats on each redraw.
            DataFinderFactrory.setHeaderInfo(params)
            canvas.drawText("今", rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 1f), mTextNormalCurrentDayPaint)
        } else {
            if (showText) {
                canvas.drawText(str, rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 1f), mTextNormalDatePaint)
            } else {
                // The dot sits on the plain baseline, without the 1dp lift used for digits.
                canvas.drawText("·", rect.centerX().toFloat(), baseline.toFloat(), mTextNormalDatePaint)
            }
        }
        canvas.rotate(textSweep)
        canvas.translate(0f, -mRadius)
        canvas.rotate(-textSweep)
    }

    /**
     * Draws an unpicked day on the thick ring, with the day number or "今" above and the weekday
     * below. The baseline comes from the 8sp weekday paint's metrics, and the two lines are set
     * 2dp above and 6dp below it.
     */
    private fun drawSelectPartText(canvas: Canvas, desc_start_angle: Float, cellSweep: Float, dateBean: PieChartBean) {
        val str = DateUtil.format(DateUtil.string2Date(dateBean.dateStr), "dd") ?: ""
        val workDay = strToDate(dateBean.dateStr)
        val week = workDay.dayOfWeek
        // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so value - 1 indexes
        // weeksDayChinese. strToDate throws if dateStr is not in yyyy-MM-dd form.
        val weekStr = "周" + weeksDayChinese[week.value - 1]
        val textSweep = desc_start_angle + cellSweep / 2

        val rect = Rect(-AutoSizeUtils.dp2px(context, 14f), -AutoSizeUtils.dp2px(context, 14f),
                AutoSizeUtils.dp2px(context, 14f), AutoSizeUtils.dp2px(context, 14f))
        val fontMetrics = mTextBiglWeekPaint.fontMetricsInt
        val baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2

        canvas.rotate(textSweep)
        canvas.translate(0f, mRadius)
        canvas.rotate(-textSweep)

        if (showRact)
            canvas.drawRect(rect, mTextSelectDatePaint)
        //填充日期文字(非选中熟悉一直绘制)
        if (dateBean.dateStr == dateToStr(mTodayDate)) {
            val params = HashMap<String, Any>()
            // In this method mSelectPartId is the id of the partition whose label is being drawn.
            params["current_period_id"] = mSelectPartId
            DataFinderFactrory.setHeaderInfo(params)
            canvas.drawText("今", rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 2f), mTextBiglCurrentDayPaint)
        } else {
            canvas.drawText(str, rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 2f), mTextBigDatePaint)
        }
        canvas.drawText(weekStr, rect.centerX().toFloat(), baseline.toFloat() + AutoSizeUtils.dp2px(context, 6f), mTextBiglWeekPaint)

        canvas.rotate(textSweep)
        canvas.translate(0f, -mRadius)
        canvas.rotate(-textSweep)
    }

    var bitmap: Bitmap? = null

    /**
     * Draws the picked day: the pointer bitmap, a 26dp white disc, then black text. The canvas is
     * turned by textSweep + 180°, so the bitmap's +y points toward the ring centre. It is drawn
     * centred across the radius, with a quarter of its height outside the label point and three
     * quarters inside.
     */
    private fun drawSelectDayText(canvas: Canvas, desc_start_angle: Float, cellSweep: Float, dateBean: PieChartBean) {
        val str = DateUtil.format(DateUtil.string2Date(dateBean.dateStr), "dd") ?: ""
        val workDay = strToDate(dateBean.dateStr)
        val week = workDay.dayOfWeek
        val weekStr = "周" + weeksDayChinese[week.value - 1]

        val textSweep = desc_start_angle + cellSweep / 2

        val rect = Rect(-AutoSizeUtils.dp2px(context, 18f), -AutoSizeUtils.dp2px(context, 18f),
                AutoSizeUtils.dp2px(context, 18f), AutoSizeUtils.dp2px(context, 18f))
        val fontMetrics = mTextBiglWeekPaint.fontMetricsInt
        val baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2

        canvas.rotate(textSweep)
        canvas.translate(0f, mRadius)
        canvas.rotate(180f)

        canvas.drawBitmap(bitmap!!, (-bitmap!!.width / 2).toFloat(), (-bitmap!!.height * 0.25).toFloat(), mBgSelectDayPaint)

        // Undoing the 180° leaves the frame rotated by textSweep. The disc is round, so the
        // rotation does not affect it, and the later -textSweep makes the text upright.
        canvas.rotate(-180f)

        //画圆圈
        val radius = AutoSizeUtils.dp2px(context, 26f).toFloat()
        canvas.drawCircle(0f, 0f, radius, mBgSelectDayPaint)

        canvas.rotate(-textSweep)
        if (showRact)
            canvas.drawRect(rect, mTextSelectDatePaint)

        //填充日期文字(非选中熟悉一直绘制)
        if (dateBean.dateStr == dateToStr(mTodayDate)) {
            canvas.drawText("今", rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 4f), mTextSelectedCurrentDayPaint)
        } else {
            canvas.drawText(str, rect.centerX().toFloat(), baseline.toFloat() - AutoSizeUtils.dp2px(context, 4f), mTextSelectDatePaint)
        }
        canvas.drawText(weekStr, rect.centerX().toFloat(), baseline.toFloat() + AutoSizeUtils.dp2px(context, 10f), mTextSelectWeekPaint)

        // Reverses the remaining rotate and translate so the canvas returns to the centre-origin
        // frame.
        canvas.rotate(textSweep)
        canvas.translate(0f, -mRadius)
        canvas.rotate(-textSweep)
    }

    var mListen: OnSelectDay? = null

    /**
     * Set on each ACTION_DOWN to whether the press began inside the ring band. It holds for the
     * rest of the gesture, so a drag that leaves the ring keeps selecting.
     */
    var eventEnable = true

    //响应圆环触点
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true for every event, including a DOWN outside the ring, keeps the whole
        // gesture with this view; getClickSweep only ignores it while eventEnable is false.
        getClickSweep(event!!.x, event.y, event.action)
        return true
    }

    //判定当前角度点的是什么度数
    fun getClickSweep(x: Float, y: Float, action: Int) {
        // Must match onDraw's radius, or the touch band and the drawn ring no longer line up.
        val radius = (viewSize / 2 * 0.82).toFloat()
        var mRadiusMin = radius + expandClickRange
        // The + and - expandClickRange cancel, so the band runs from radius - selectStrokeWidth /
        // 2 to radius + expandClickRange. At 3 px/dp in a 1000px view that is 410 - 70.5 = 339.5
        // to 410 + 90 = 500.
        mRadiusMin = mRadiusMin - selectStrokeWidth / 2 - expandClickRange
        val mRadiusMax = radius + expandClickRange
        //判断触点是否在圆环内（含扩展的点击范围）
        val disX = x - viewSize.div(2.toDouble())
        val disY = y - viewSize.div(2.toDouble())
        val dis = Math.pow(disX, 2.toDouble()) + Math.pow(disY, 2.toDouble())
        val inRing = dis >= Math.pow(mRadiusMin.toDouble(), 2.toDouble()) && dis <= Math.pow(mRadiusMax.toDouble(), 2.toDouble())
        if (action == MotionEvent.ACTION_DOWN) {
            if (inRing) {
                //非拖动时，保留事件的所有权
                parent.requestDisallowInterceptTouchEvent(true);
                eventEnable = true
            } else {
                //圆环外  事件交给外部处理
                eventEnable = false
            }
        }

        if (!eventEnable) {
            //不处理事件
            return
        }

        // UP reports the date and partition already set by the DOWN and MOVE events, without
        // another hit test.
        if (action == MotionEvent.ACTION_UP) {
            Log.e(TAG, "ACTION_UP:$mSelectPartId")
            mListen?.selectDay(mSelectDateStr, mSelectPartId)
            return
        }

        // A MOVE outside the band still goes on to the angle test, so a drag that strays off the
        // ring keeps tracking the angle; other actions outside it stop here.
        if (!inRing && action != MotionEvent.ACTION_MOVE) {
            LogUtil.e("不在圆环内")
            return
        }

        //弧度
        val radian = Math.atan2(disY, disX)
        //角度0-360
        var angle = Math.toDegrees(radian)
        // atan2 on screen coordinates, where y points down, gives degrees clockwise from 3
        // o'clock. Adding 90 and wrapping makes 12 o'clock 0°, the frame of the stored ranges. A
        // touch straight below the centre gives 90°, then 180°.
        angle = if (angle < 0) angle + 360 else angle
        //转换一下
        angle += mTextOffsetSweep
        if (angle >= 360) {
            angle -= 360
        }
        // Nothing is selected until setDatas has run.
        for (datas in mDatas?.pieChartDatas ?: return) {
            if (datas.dateList != null) {
                for (dateBean in datas.dateList!!) {
                    // Ranges are closed at both ends, so on a shared boundary the earlier day
                    // matches. The break stops at the first match within a partition, but later
                    // partitions are still scanned.
                    if (angle >= dateBean.startAngle && angle <= dateBean.endAngle) {
                        // Touching the already picked day skips setSelectDay, so repeated MOVE
                        // events over one day trigger no relayout.
                        if (dateBean.dateStr == mSelectDateStr && action != MotionEvent.ACTION_UP) break
                        Log.e(TAG, dateBean.dateStr)
                        setSelectDay(dateBean.dateStr)
                        break
                    }
                }
            }
        }
    }

    /**
     * Captured once when the view is constructed. Today's marks and the shared today fields
     * compare against this date, not the current clock.
     */
    private val mTodayDate = LocalDate.now()

    val datas: HomePageDatas?
        get() = mDatas

    fun setDatas(datas: HomePageDatas) {
        // Keeps the converted result, not the passed object, so datas returns the converted
        // data.
        this.mDatas = PieChartDataUtil.getPieChartDatas(datas)
        // Refreshes mTotalSize, which drawParts divides every day count by.
        initParams()
    }

    /**
     * Picks a date. The partition containing it is marked checked and becomes mSelectPartId, and
     * the others are unchecked. If no partition contains the date, the pre-period id is used and
     * none is checked. A partition with a null dateList throws at the !!.
     */
    fun setSelectDay(selectDate: String) {
        initParams()
        mSelectDateStr = selectDate
        mSelectPartId = PieChartDatas.PART_ID_PRE
        mDatas?.pieChartDatas?.forEach {
            it.isChecked = false
            for (p in it.dateList!!) {
                if (mSelectDateStr == p.dateStr) {
                    it.isChecked = true
                    mSelectPartId = it.partId
                    break
                }
            }
        }
        // 刷新界面
        requestLayout()
        // Together these make drawParts run again, which also rewrites the stored hit ranges.
        invalidate()
    }

    /**
     * Recounts mTotalSize over all partitions and finds the partition holding today, copying its
     * type from the matching HomePageDatas field and a fixed label into the companion fields. If
     * today is in no partition, those fields keep their earlier values. The !! on dateList means
     * every partition needs a non-null list.
     */
    fun initParams() {
        mTotalSize = 0
        mCellSweep = 0f
        mDatas?.pieChartDatas?.forEach {
            mTotalSize += it.dateList?.size ?: 0
            for (p in it.dateList!!) {
                if (dateToStr(mTodayDate) == p.dateStr) {
                    mTodayPartId = it.partId
                    when (it.partId) {
                        PieChartDatas.PART_ID_PERIOD -> {
                            // Yields -1 when mDatas or the field is null, the same value the
                            // companion fields start with.
                            mTodayPeriodType = mDatas?.periodType ?: -1
                            mTodayPeriodDesc = "经期"
                        }
                        PieChartDatas.PART_ID_BEAUTY -> {
                            mTodayPeriodType = mDatas?.beautyGoldenWeekType ?: -1
                            mTodayPeriodDesc = "美容期"
                        }
                        PieChartDatas.PART_ID_SPORT -> {
                            mTodayPeriodType = mDatas?.movementGoldenWeekType ?: -1
                            mTodayPeriodDesc = "减脂期"
                        }
                        PieChartDatas.PART_ID_PRE -> {
                            mTodayPeriodType = mDatas?.prePeriodType ?: -1
                            mTodayPeriodDesc = "经前期"
                        }
                    }
                    // Stops scanning this partition at today's entry; the remaining partitions are
                    // still counted.
                    break
                }
            }
        }
        mCellSweep = 360f / (mTotalSize + 3)
    }

    /**
     * Makes the view square, with the side taken from the width spec and the height spec ignored.
     * viewSize then drives onDraw's centre and radius and the touch band.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewSize = View.resolveSize(widthMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(viewSize, viewSize)
    }

    /**
     * Formats as yyyy-MM-dd, the form compared against dateBean.dateStr throughout.
     */
    private fun dateToStr(date: LocalDate): String {
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return date.format(formatter)
    }

    /**
     * Parses the same pattern; a string in any other form throws DateTimeParseException.
     */
    private fun strToDate(dateTimeStr: String): LocalDate {
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return LocalDate.parse(dateTimeStr, formatter)
    }

    /**
     * Callback for a finished selection, carrying the date string and the partition id.
     */
    interface OnSelectDay {
        fun selectDay(dateStr: String, partId: Int)
    }

    /**
     * Shared by every instance and written by initParams, so the last view to load data decides
     * their values; -1 and the empty string mean today was not found yet.
     */
    companion object {
        var mTodayPartId = -1 //默认未设置
        var mTodayPeriodType = -1 //默认未设置
        var mTodayPeriodDesc = "" //默认未设置
    }

    /**
     * 30dp of extra touch reach outside the ring line. It is set before the constructor bodies
     * run, because Kotlin runs all property initializers first.
     */
    val expandClickRange = AutoSizeUtils.dp2px(context, 30f)
}
