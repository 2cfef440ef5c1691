/*
 * Draws each day cell of a week row on top of the calendar library's WeekView. For current-month
 * days it draws a date label whose colour, size, text and backing gradient circle depend on the
 * prefix of each scheme string attached to the day, and it can draw up to three health bitmaps
 * under the label. The selected day also gets a stroked ring. Paints and radii are set up once in
 * init, and onPreviewHook sizes mRadius from the cell size. The library then calls onDrawSelected
 * and onDrawText for each cell. Text colour and size live on shared paint fields, so onDrawText
 * resets them at its start before the scheme branches change them again.
 */
package com.telrolin.tidalhealth.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.util.AppUtil
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3
import java.time.LocalDate
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Used wherever the library asks for a week view built only from a Context.
 */
class CustomWeekView(context: Context) : WeekView(context){

    /**
     * When true, onDrawText outlines the whole cell and the label square, with different paints.
     * It can only be changed from inside this class.
     */
    var drawLine = false
        private set

    private var mRadius = 0
    private val mSelectedDayPaint = Paint()
    private val mSchemeBgPaint = Paint()

    /**
     * Paint for labels that AppUtil.isChinese accepts. It is rebuilt in init as a copy of
     * mCurMonthTextPaint, and its colour and size are synced from that paint just before each
     * label is drawn.
     */
    private var mCurMonthTextChinesePaint = Paint()

    private val mLinePaint = Paint()
    private val mLinePaint2 = Paint()

    /**
     * Gap between the top of the cell and the top of the square that holds the label, the
     * selection ring and the scheme circle (5dp).
     */
    private var maginTop = 0

    /**
     * 日程标记背景半径
     */
    private var schemeBgRadius = 0

    /**
     * 第一次来姨妈颜色 红色逐渐变淡
     */
    val periodColors = intArrayOf(Color.parseColor("#FD536F"), Color.parseColor("#FFB5C3"))

    /**
     * 预测周期颜色 淡红色逐渐变淡
     */
    val prePeriodColors =
            intArrayOf(Color.parseColor("#FDE5EA"), Color.parseColor("#FFF2F5"))
    /**
     * 排卵期日程颜色 淡紫色逐渐变淡
     */
    val ovulationColors =
            intArrayOf(Color.parseColor("#EBE9FD"), Color.parseColor("#FBF5FF"))

    /**
     * Today is captured once, when the view is built. A view that stays alive past midnight keeps
     * comparing against the earlier date.
     */
    val mToDayLocalDate: LocalDate = LocalDate.now()
    /**
     * Filled from mToDayLocalDate in init. onDrawText compares each day with it to split period
     * days into on-or-before-today and later ones.
     */
    var mToDayCalendar: Calendar? = Calendar()

    init {

        //日程标记文字的距离顶部的高度
        maginTop = QMUIDisplayHelper.dp2px(getContext(), 5)
        //日程标记背景半径
        schemeBgRadius = QMUIDisplayHelper.dpToPx(13)
        mSelectedDayPaint.isAntiAlias = true
        mSelectedDayPaint.style = Paint.Style.STROKE//设置画笔为空心
        mSelectedDayPaint.color = Color.parseColor("#FF5064")
        mSelectedDayPaint.strokeWidth = AutoSizeUtils.dp2px(context, 1.5f).toFloat()

        mLinePaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.STROKE//设置画笔为空心
        mLinePaint.color = Color.parseColor("#A3AEBE")
        mLinePaint.strokeWidth = QMUIDisplayHelper.dpToPx(1).toFloat()

        mLinePaint2.isAntiAlias = true
        mLinePaint2.style = Paint.Style.STROKE//设置画笔为空心
        mLinePaint2.color = Color.parseColor("#262626")
        mLinePaint2.strokeWidth = QMUIDisplayHelper.dpToPx(1).toFloat()

        mSchemeBgPaint.isAntiAlias = true
        mSchemeBgPaint.style = Paint.Style.FILL//设置画笔为实心

        mCurMonthTextPaint.typeface = Typeface.createFromAsset(
                context.assets, "font/DINAlternateBold.ttf"
        )
        mCurMonthTextPaint.isFakeBoldText = false

        // The copy keeps the size, colour and flags of the digit paint, and only the typeface is
        // replaced. It must come after the typeface setup above so that both paints start from the
        // same state.
        mCurMonthTextChinesePaint = Paint(mCurMonthTextPaint)

        mCurMonthTextChinesePaint.typeface = Typeface.createFromAsset(
                context.assets, "font/PoppinsMedium.ttf"
        )

        mToDayCalendar!!.year = mToDayLocalDate.year
        mToDayCalendar!!.month = mToDayLocalDate.monthValue
        mToDayCalendar!!.day = mToDayLocalDate.dayOfMonth
    }

    /**
     * 根据单元格大小计算半径
     */
    override fun onPreviewHook() {
        // Integer division runs before the multiply. For a 120×90 cell: min is 90, 90/11 = 8, and
        // 8*5 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5
    }

    /**
     * Puts a 14.25dp ring around the same square that onDrawText uses for the label. The ring is
     * wider than the 12dp fill of a selected day, so it shows outside the scheme circle.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = getY() + mItemHeight / 2
        val top: Int = getY().toInt()+ maginTop

        if (calendar.isCurrentMonth) {
            val radius = AutoSizeUtils.dp2px(getContext(), 14.25f).toFloat()

            // The square's side is 2*schemeBgRadius. Here that is whichever value (12dp or 13dp)
            // the last onDrawText call left in the field. Its centre is schemeBgRadius below top,
            // so with 13dp the centre is 5dp+13dp = 18dp under the cell top.
            val sourceRect = Rect(
                    cx - schemeBgRadius,
                    top, cx + schemeBgRadius,
                    top + +schemeBgRadius * 2
            )
            canvas.drawCircle(
                    sourceRect.centerX().toFloat(),
                    sourceRect.centerY().toFloat(), radius, mSelectedDayPaint
            )
        }
        return true
    }

    /**
     * Scheme visuals are painted in onDrawText, so this override draws nothing.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val isSelect = isSelected(calendar)
    }


    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelect: Boolean) {

        val cx = x + mItemWidth / 2
        val cy = getY() + mItemHeight / 2
        val top: Int = getY().toInt() + maginTop

        if(drawLine){
            canvas.drawRect(x.toFloat(),getY(),(x+mItemWidth).toFloat(),getY()+mItemHeight,mLinePaint)
        }

        // Horizontal padding placed on each side of every health bitmap.
        val spaceEB = AutoSizeUtils.dp2px(getContext(), 0.7f)
        val adTop = getY()
        val baseLine = mItemHeight
        var dayTime = calendar.day.toString()


        // Colour and size are reset on every call, because the scheme branches below change these
        // shared paints for a single day.
        mCurMonthTextPaint.color = Color.parseColor("#1E1E1E")
        mCurMonthTextPaint.textSize = QMUIDisplayHelper.sp2px(getContext(), 14).toFloat()

        mCurMonthTextChinesePaint.textSize = QMUIDisplayHelper.sp2px(getContext(), 14).toFloat()
        // Days outside the current month get a transparent paint. They also skip the whole drawing
        // branch below.
        mOtherMonthTextPaint.color = Color.TRANSPARENT

        // Restored to 13dp so the square built below has the same size for every day. Only the
        // fill radius changes later, for a selected day.
        schemeBgRadius = AutoSizeUtils.dp2px(getContext(), 13f)

        // This is an alias, not a copy, so every colour or size set through textPaint changes
        // mCurMonthTextPaint itself.
        val textPaint = mCurMonthTextPaint


        //获取每天的schemes
        val schemes: List<Calendar.Scheme>? = calendar.schemes

        if (calendar.isCurrentMonth) {
            //是否是当前时间
            if (calendar.isCurrentDay) {
                // Today's number is replaced by a single character, which then goes through the
                // AppUtil.isChinese paint choice below.
                dayTime = "今"
            }

            //画布中该文字矩形的参数
            val sourceRect = Rect(
                    cx - schemeBgRadius,
                    top, cx + schemeBgRadius,
                    top + +schemeBgRadius * 2
            )

            if (drawLine) {
                canvas.drawRect(sourceRect, mLinePaint2)
            }

            //0度时Y轴坐标 矩形框底部+底部文字距离
            val baseLine2 = sourceRect.bottom + QMUIDisplayHelper.dpToPx(3)
            // Centres the text vertically. For example, with top 10, bottom 36, fm.top -15 and
            // fm.bottom 4, the baseline is (46-4+15)/2 = 28, then 1dp higher.
            val fontMetrics = mCurMonthTextPaint.getFontMetricsInt()
            //文字的baseline
            val baseLine3 =
                    (sourceRect.bottom + sourceRect.top - fontMetrics.bottom - fontMetrics.top) / 2 - QMUIDisplayHelper.dpToPx(
                            1
                    )

            //调整日期选中圈圈大小
            if (isSelect) {
                schemeBgRadius = AutoSizeUtils.dp2px(getContext(), 12f)
            } else {
                schemeBgRadius = AutoSizeUtils.dp2px(getContext(), 13f)
            }

            if (schemes != null) {
                // Schemes are applied in list order. A later scheme draws over earlier circles and
                // overwrites the text colour, size and label.
                schemes.forEach {scheme->
                    val scheme2 = scheme.scheme
                    // Matching uses startsWith and the first matching branch wins. A scheme that
                    // begins with a tag tested earlier is handled by that earlier branch.
                    if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_PERIOD)
                                    || scheme2.startsWith(
                                    MainRecordFragmentV3.CALENDAR_SCHEME_TAG_PERIOD_F
                            ))
                    ) {
                        // Only non-F period days on or before today get the strong diagonal
                        // gradient with white text. F-tagged days and days after today take the
                        // pale branch.
                        if (!scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_PERIOD_F)
                                && calendar.compareTo(mToDayCalendar) <= 0) {
                            //小于等于今日设置 按渐变色画法会有不同
                            val lg: Shader = LinearGradient(
                                    sourceRect.left.toFloat(), (sourceRect.bottom).toFloat(), (sourceRect.right).toFloat(),
                                    sourceRect.top.toFloat(), periodColors[0], periodColors[1], Shader.TileMode.CLAMP
                            )
                            mSchemeBgPaint.shader = lg
                            canvas.drawCircle(
                                    sourceRect.centerX().toFloat(),
                                    sourceRect.centerY().toFloat(),
                                    schemeBgRadius.toFloat(), mSchemeBgPaint
                            )
                            textPaint.color = Color.parseColor("#FFFFFF")
                            mCurMonthTextChinesePaint.color = Color.parseColor("#FFFFFF")
                        } else {
                            //实际第一个经期或今日之后 按预测周期渐变色画
                            val lg: Shader = LinearGradient(
                                    sourceRect.left.toFloat(), (sourceRect.bottom).toFloat(), (sourceRect.right).toFloat(),
                                    sourceRect.bottom.toFloat(), prePeriodColors[0], prePeriodColors[1], Shader.TileMode.CLAMP
                            )
                            mSchemeBgPaint.shader = lg
                            canvas.drawCircle(
                                    sourceRect.centerX().toFloat(),
                                    sourceRect.centerY().toFloat(),
                                    schemeBgRadius.toFloat(), mSchemeBgPaint
                            )
                            textPaint.color = Color.parseColor("#FF5064")
                            mCurMonthTextChinesePaint.color = Color.parseColor("#FF5064")
                        }
                    } else if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_PRE)
                                    || scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_PRE_F))
                    ) {
                        // This tag only recolours the text and draws no circle.
                        textPaint.color = Color.parseColor("#DD9577")
                        mCurMonthTextChinesePaint.color = Color.parseColor("#DD9577")
                    } else if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_OVULATION)
                                    || scheme2.startsWith(
                                    MainRecordFragmentV3.CALENDAR_SCHEME_TAG_OVULATION_F
                            ))
                    ) {
                        val lg: Shader = LinearGradient(
                                sourceRect.left.toFloat(), (sourceRect.bottom).toFloat(), (sourceRect.right).toFloat(),
                                sourceRect.top.toFloat(), ovulationColors[0], ovulationColors[1], Shader.TileMode.CLAMP
                        )
                        mSchemeBgPaint.shader = lg
                        canvas.drawCircle(
                                sourceRect.centerX().toFloat(),
                                sourceRect.centerY().toFloat(),
                                schemeBgRadius.toFloat(), mSchemeBgPaint
                        )
                        // Only textPaint is set here. The Chinese paint picks up the same colour
                        // at the sync after the loop.
                        textPaint.color = Color.parseColor("#8B61FF")
                    } else if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_OVULATION_DAY)
                                    || scheme2.startsWith(
                                    MainRecordFragmentV3.CALENDAR_SCHEME_TAG_OVULATION_DAY_F
                            ))
                    ) {
                        val lg: Shader = LinearGradient(
                                sourceRect.left.toFloat(), (sourceRect.bottom).toFloat(), (sourceRect.right).toFloat(),
                                sourceRect.top.toFloat(), ovulationColors[0], ovulationColors[1], Shader.TileMode.CLAMP
                        )
                        mSchemeBgPaint.shader = lg
                        canvas.drawCircle(
                                sourceRect.centerX().toFloat(), sourceRect.centerY().toFloat(),
                                schemeBgRadius.toFloat(), mSchemeBgPaint
                        )
                        textPaint.color = Color.parseColor("#8B61FF")
                        // The smaller size and the two-character label both carry through to the
                        // final drawText. The next call resets the size.
                        textPaint.textSize = QMUIDisplayHelper.sp2px(getContext(), 10).toFloat()
                        dayTime = "排卵"
                    } else if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_SAFE)
                                    || scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_SAFE_F))
                    ) {
                        textPaint.color = Color.parseColor("#82C572")
                    } else if ((scheme2.startsWith(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_HEATTH))) {

                        // A size above 1 means the tag occurs in the string. For example,
                        // TAG+"a,b" splits to ["", "a,b"], and the part after the last tag then
                        // splits into keys a and b.
                        if ((scheme2.split(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_HEATTH)).size > 1) {


                            val last = (scheme2.split(MainRecordFragmentV3.CALENDAR_SCHEME_TAG_HEATTH)).last()
                            val list = last.split(
                                    ","
                            )

                            var keys = list
                            if (keys.isEmpty() && last.startsWith("http")) {
                                keys = arrayListOf(last)
                            }
                            // At most three icons are drawn per day.
                            if (keys.size > 3) {
                                keys = keys.subList(0, 3)
                            }
                            var imageWidth = 0

                            var drawX = x

                            keys.forEachIndexed { index, name ->
                                if (name.length > 0) {
                                    val bitmap =
                                            MainRecordFragmentV3.mHealthImages[name]

                                    if (bitmap != null) {
                                        // The first bitmap that is found fixes the slot width for
                                        // all slots. For example, cell 100, bitmap 20 and spaceEB
                                        // 2 give imageWidth 24 and total 72, so drawX = x+14 and
                                        // icons sit at x+16, x+40 and x+64. A missing key leaves
                                        // its slot empty because the position uses index.
                                        if (imageWidth == 0) {
                                            imageWidth = bitmap.width + spaceEB * 2
                                            val total = keys.size * imageWidth
                                            drawX = x + (mItemWidth - total) / 2
                                        }

                                        canvas.drawBitmap(
                                                bitmap,
                                                (spaceEB + drawX).toFloat() + (index * imageWidth),
                                                baseLine2.toFloat(),
                                                mCurMonthTextPaint
                                        )

                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Copies the final colour and size chosen by the scheme branches, so both paints
            // render the label the same way.
            mCurMonthTextChinesePaint.color = textPaint.color
            mCurMonthTextChinesePaint.textSize = textPaint.textSize
            // Labels accepted by AppUtil.isChinese use the other typeface and sit a further 1dp
            // higher.
            if (AppUtil.isChinese(dayTime)){
                canvas.drawText(
                        dayTime, sourceRect.centerX().toFloat(),
                        baseLine3.toFloat() - QMUIDisplayHelper.dpToPx(1), if (calendar.isCurrentMonth) mCurMonthTextChinesePaint else mOtherMonthTextPaint
                )
            } else {
                canvas.drawText(
                        dayTime, sourceRect.centerX().toFloat(),
                        baseLine3.toFloat(), if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
                )
            }


        }
    }


}
