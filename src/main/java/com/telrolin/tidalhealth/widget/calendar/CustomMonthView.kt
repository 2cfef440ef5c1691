/*
 * Draws each day cell of a month grid for the haibin CalendarView library. The day number sits in
 * a square box near the top of the cell, over a tinted circle chosen from the day's scheme tags,
 * with up to three health icons beneath it. The library calls onDrawSelected, onDrawScheme and
 * onDrawText for each cell, and all scheme styling happens in onDrawText. The paints and
 * schemeBgRadius are shared by every cell and changed while a cell is styled, so onDrawText resets
 * them before each cell. Days outside the current month get no circle, text or icons.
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
import com.haibin.calendarview.MonthView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrolin.common.util.AppUtil
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_HEATTH
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_OVULATION
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_OVULATION_DAY
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_OVULATION_DAY_F
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_OVULATION_F
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_PERIOD
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_PERIOD_F
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_PRE
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_PRE_F
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_SAFE
import com.telrolin.tidalhealth.ui.fragment.MainRecordFragmentV3.Companion.CALENDAR_SCHEME_TAG_SAFE_F
import java.time.LocalDate
import me.jessyan.autosize.utils.AutoSizeUtils

class CustomMonthView(context: Context) : MonthView(context) {
    private var mRadius = 0
    /**
     * Gap in px between the top of the cell and the top of the day box (5dp).
     */
    private var maginTop = 0
    /**
     * Half the side of the square day box and the radius of the filled background circle.
     * onDrawText sets it to 13dp before building the box, then to 12dp or 13dp for the fill, and
     * onDrawSelected reads whatever value the last cell left.
     */
    private var schemeBgRadius = 0
    private val mSelectedDayPaint = Paint()
    private val mSchemeBgPaint = Paint()
    /**
     * A copy of mCurMonthTextPaint with a different typeface, used when the text is Chinese; it is
     * a var because init replaces it.
     */
    private var mCurMonthTextChinesePaint = Paint()
    private val mLinePaint = Paint()
    private val mLinePaint2 = Paint()
    /**
     * Gradient end colors for period days that are not forecasts and fall on or before today.
     */
    val periodColors = intArrayOf(Color.parseColor("#FD536F"),Color.parseColor("#FFB5C3"))
    /**
     * Gradient end colors for forecast period days, or for any period day after today.
     */
    val prePeriodColors = intArrayOf(Color.parseColor("#FDE5EA"),Color.parseColor("#FFF2F5"))
    val ovulationColors = intArrayOf(Color.parseColor("#EBE9FD"),Color.parseColor("#FBF5FF"))

    /**
     * Taken once when the view is built, so a view kept past midnight still treats the build date
     * as today.
     */
    val mToDayLocalDate: LocalDate = LocalDate.now()
    /**
     * Library Calendar built from mToDayLocalDate; each period day is compared against it to
     * choose the past or future style.
     */
    var mToDayCalendar:Calendar? = null
    /**
     * When true, onDrawText outlines the whole cell in gray and the day box in dark gray; the
     * setter is private.
     */
    var drawLine = false
        private set
    /**
     * Uses integer division, so a smaller side of 110px gives 110 / 11 * 5 = 50.
     */
    override fun onPreviewHook() {
        //用于设置Calendar里面的显示内容,以下属性请在onPreviewHook方法或者绘制之前进行修改
        mRadius = (Math.min(mItemWidth, mItemHeight) / 11 * 5) //圆点半径
    }

    init {
        maginTop = QMUIDisplayHelper.dp2px(context, 5)
        schemeBgRadius = QMUIDisplayHelper.dpToPx(13)
        mSelectedDayPaint.isAntiAlias = true
        mSelectedDayPaint.style = Paint.Style.STROKE
        mSelectedDayPaint.color = Color.parseColor("#FF5064")
        // 1.5dp ring drawn around the selected day by onDrawSelected.
        mSelectedDayPaint.strokeWidth = AutoSizeUtils.dp2px(context,1.5f).toFloat()

        mLinePaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.color = Color.parseColor("#A3AEBE")
        mLinePaint.strokeWidth = QMUIDisplayHelper.dpToPx(1).toFloat()

        mLinePaint2.isAntiAlias = true
        mLinePaint2.style = Paint.Style.STROKE
        mLinePaint2.color = Color.parseColor("#262626")
        mLinePaint2.strokeWidth = QMUIDisplayHelper.dpToPx(1).toFloat()

        mSchemeBgPaint.isAntiAlias = true
        mSchemeBgPaint.style = Paint.Style.FILL

        mCurMonthTextPaint.typeface =Typeface.createFromAsset(context.assets,"font/DINAlternateBold.ttf")
        mCurMonthTextPaint.isFakeBoldText = false

        // The Paint copy constructor carries over size, alignment and flags, so only the typeface
        // differs.
        mCurMonthTextChinesePaint = Paint(mCurMonthTextPaint)
        mCurMonthTextChinesePaint.typeface = Typeface.createFromAsset(context.assets,"font/PoppinsMedium.ttf")

        // monthValue is 1 to 12, so month is stored 1-based.
        mToDayCalendar = Calendar().also {
            it.year = mToDayLocalDate.year
            it.month = mToDayLocalDate.monthValue
            it.day = mToDayLocalDate.dayOfMonth
        }
    }

    /**
     * 开始绘制
     *
     * @param canvas          ca
     * @param calendar        calendar
     * @param x               计算x左侧 Math.max()可获取最大的padding值
     * @param y               计算y
     * @param hasScheme       是否有标记
     * @return true 使用自定义的背景颜色绘制选中效果, false 将使用默认的颜色绘制
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = mItemHeight / 2
        val top = y + maginTop
        if(calendar.isCurrentMonth){
            val mRadius = AutoSizeUtils.dp2px(context,14.25f).toFloat()
            // Same box as onDrawText builds: 2 * schemeBgRadius square, centered across the cell,
            // top at y + maginTop; x=0, width 100, radius 26, inset 10 gives (24,10,76,62), center
            // (50,36).
            val rect = Rect(cx- schemeBgRadius,top,cx+ schemeBgRadius,  top+schemeBgRadius*2)
            // The ring radius of 14.25dp is larger than the 12dp fill a selected day gets, so the
            // ring sits outside the fill.
            canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                mRadius,mSelectedDayPaint)
        }
        // Returning true makes the library use this drawing for the selection instead of its
        // default colors.
        return true
    }

    /**
     * 开始绘制
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @param hasScheme 是否有标记
     * @param isSelected 是否选中
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        val cy = mItemHeight / 2
        val top = y + maginTop

        if (drawLine){
            canvas.drawRect(x.toFloat(), y.toFloat(), (mItemWidth + x).toFloat(), (y + mItemHeight).toFloat(), mLinePaint)
        }

        // Horizontal padding in px on each side of every health icon.
        val margin = AutoSizeUtils.dp2px(context,0.7f)

        // Top edge for the icon row; in the current month it becomes 3dp below the day box.
        var bottom = mItemHeight

        var text = calendar.day.toString()
        // Scheme branches change these shared paints, so color and size are reset here; without it
        // the previous cell's style would carry over.
        mCurMonthTextPaint.color = Color.parseColor("#1E1E1E")
        mCurMonthTextPaint.textSize = QMUIDisplayHelper.sp2px(context,14).toFloat()
        mCurMonthTextChinesePaint.textSize = QMUIDisplayHelper.sp2px(context,14).toFloat()
        // A color value of 0 is fully transparent.
        mOtherMonthTextPaint.color = 0
        schemeBgRadius = AutoSizeUtils.dp2px(context,13f)

        var schemes = calendar.schemes
        if(calendar.isCurrentMonth){
            if(calendar.isCurrentDay){
                // Today shows this character in place of its number.
                text = "今"
            }
            val rect = Rect(cx- schemeBgRadius,top,cx+ schemeBgRadius,  top+schemeBgRadius*2)

            if (drawLine){
                canvas.drawRect(rect, mLinePaint2)
            }

            bottom = rect.bottom + QMUIDisplayHelper.dpToPx(3)
            val fontMetrics = mCurMonthTextPaint.fontMetricsInt
            //如果想要垂直绘制居中
            val centerY = ((rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2)-QMUIDisplayHelper.dpToPx(1)

            // A selected day gets a 12dp fill so it stays inside the 14.25dp selection ring.
            schemeBgRadius = if(isSelected){
                AutoSizeUtils.dp2px(context,12f)
            }else{
                AutoSizeUtils.dp2px(context,13f)
            }

            // Every scheme is applied in turn, so circles stack and the last matching tag sets the
            // text color. Because the branches use startsWith, a tag beginning with an earlier
            // branch's constant is handled by that earlier branch.
            schemes?.forEach {
                val scheme = it.scheme
                if(scheme.startsWith(CALENDAR_SCHEME_TAG_PERIOD)
                    ||scheme.startsWith(CALENDAR_SCHEME_TAG_PERIOD_F)
                ){
                    //预测的月经或今天之后的日期按预测样式绘制
                    if (!scheme.startsWith(CALENDAR_SCHEME_TAG_PERIOD_F) && calendar.compareTo(mToDayCalendar) <= 0){
                        // Diagonal gradient from bottom-left to top-right of the box.
                        val lg = LinearGradient(rect.left.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), rect.top.toFloat(),
                            periodColors[0], periodColors[1], Shader.TileMode.CLAMP)
                        mSchemeBgPaint.setShader(lg)
                        canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                            schemeBgRadius.toFloat(), mSchemeBgPaint)
                        mCurMonthTextPaint.color = Color.parseColor("#FFFFFF")
                        mCurMonthTextChinesePaint.color = Color.parseColor("#FFFFFF")
                    }else{
                        // Horizontal gradient along the bottom edge of the box.
                        val lg = LinearGradient(rect.left.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(),
                            prePeriodColors[0], prePeriodColors[1], Shader.TileMode.CLAMP)
                        mSchemeBgPaint.setShader(lg)
                        canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                            schemeBgRadius.toFloat(), mSchemeBgPaint)
                        mCurMonthTextPaint.color = Color.parseColor("#FF5064")
                        mCurMonthTextChinesePaint.color = Color.parseColor("#FF5064")
                    }

                }else if(scheme.startsWith(CALENDAR_SCHEME_TAG_PRE)
                    ||scheme.startsWith(CALENDAR_SCHEME_TAG_PRE_F)){
                    mCurMonthTextPaint.color = Color.parseColor("#DD9577")
                    mCurMonthTextChinesePaint.color = Color.parseColor("#DD9577")
                }else if(scheme.startsWith(CALENDAR_SCHEME_TAG_OVULATION)
                    ||scheme.startsWith(CALENDAR_SCHEME_TAG_OVULATION_F)){
                    // Only mCurMonthTextPaint takes the violet color here; the Chinese paint is
                    // matched to it after the loop.
                    val lg = LinearGradient(rect.left.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), rect.top.toFloat(),
                        ovulationColors[0], ovulationColors[1], Shader.TileMode.CLAMP)
                    mSchemeBgPaint.setShader(lg)
                    canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                        schemeBgRadius.toFloat(), mSchemeBgPaint)
                    mCurMonthTextPaint.color = Color.parseColor("#8B61FF")

                }else if(scheme.startsWith(CALENDAR_SCHEME_TAG_OVULATION_DAY)
                    ||scheme.startsWith(CALENDAR_SCHEME_TAG_OVULATION_DAY_F)){
                    val lg = LinearGradient(rect.left.toFloat(), rect.bottom.toFloat(), rect.right.toFloat(), rect.top.toFloat(),
                        ovulationColors[0], ovulationColors[1], Shader.TileMode.CLAMP)
                    mSchemeBgPaint.setShader(lg)
                    canvas.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                        schemeBgRadius.toFloat(), mSchemeBgPaint)
                    mCurMonthTextPaint.color = Color.parseColor("#8B61FF")
                    // The smaller 10sp size makes the two-character label fit the circle.
                    mCurMonthTextPaint.textSize = QMUIDisplayHelper.sp2px(context,10).toFloat()
                    text = "排卵"
                }else if(scheme.startsWith(CALENDAR_SCHEME_TAG_SAFE)
                    ||scheme.startsWith(CALENDAR_SCHEME_TAG_SAFE_F)){
                    mCurMonthTextPaint.color = Color.parseColor("#82C572")
                }else if (scheme.startsWith(CALENDAR_SCHEME_TAG_HEATTH)){
                    // The part after the tag, taken with last(), holds the icon URLs separated by
                    // commas.
                    val strImg = scheme.split(CALENDAR_SCHEME_TAG_HEATTH)
                    if (strImg.size > 1 ){
                        val imgUrl = strImg.last()
                        var urls = imgUrl.split(",")
                        if(urls.size == 0 && imgUrl.startsWith("http")){
                            urls = arrayListOf(imgUrl)
                        }
                        // At most three icons are drawn.
                        if (urls.size > 3) urls = urls.subList(0,3)

                        //每个图标的宽度以第一张图为准，整体居中
                        var itemWidth = 0
                        var lastW = 0
                        // Slot width comes from the first bitmap found, and the row is centered by
                        // slot count. A 20px bitmap with 2px padding gives slots of 24; three
                        // slots make 72, so the row in a 100px cell at x=0 starts at 14 and icons
                        // land at 16, 40 and 64. A slot is kept even when its bitmap is absent.
                        for ((index,url) in urls.withIndex() ){
                            if (url.isNotEmpty()){
                                // Bitmaps come from a shared map keyed by URL; a URL with no entry
                                // leaves its slot empty.
                                val bitmap = MainRecordFragmentV3.mHealthImages[url]

                                if (bitmap != null){
                                    if (itemWidth == 0){
                                        itemWidth = bitmap.width + margin * 2
                                        val allWidth = urls.size * itemWidth
                                        lastW = x + (mItemWidth - allWidth) / 2
                                    }

                                    canvas.drawBitmap(bitmap,(margin + lastW).toFloat() + index * itemWidth, bottom.toFloat(), mCurMonthTextPaint)
                                }
                            }
                        }
                    }
                }
            }

            // Copies the final color and size so Chinese text matches whatever style the schemes
            // set.
            mCurMonthTextChinesePaint.color = mCurMonthTextPaint.color
            mCurMonthTextChinesePaint.textSize = mCurMonthTextPaint.textSize
            // AppUtil.isChinese chooses the font, and Chinese text is raised an extra 1dp.
            if (AppUtil.isChinese(text)){
                //当天黑色字体和中文共用
                canvas.drawText(text, rect.centerX().toFloat(),
                    centerY.toFloat() - QMUIDisplayHelper.dpToPx(1), if(calendar.isCurrentMonth) mCurMonthTextChinesePaint else mOtherMonthTextPaint)
            }else{
                canvas.drawText(text, rect.centerX().toFloat(),
                    centerY.toFloat(), if(calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
            }
        }
    }


    /**
     * 标记不在此处绘制，由onDrawText处理
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Draws nothing and discards the result of isSelected, because scheme styling is done in
        // onDrawText.
        isSelected(calendar)
    }
}
