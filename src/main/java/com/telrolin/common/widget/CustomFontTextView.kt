/*
 * Text view that styles itself from XML attributes when it is created. All three constructors call
 * initialize. The integer mFontStyle attribute picks an asset font through fontMap, and the
 * boolean isbold turns on fake bold. Without an AttributeSet, neither is applied.
 */
package com.telrolin.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.telrolin.common.R

import java.util.HashMap

class CustomFontTextView : AppCompatTextView {
    val DEFAULT="fangsong.TTF"
    val POPPINS = "PoppinsMedium.ttf" //POPPINS
    val DINALTERNATE = "DINAlternateBold.ttf" // DIN Alternate
    
    /**
     * Keys are the values matched against mFontStyle. For example, 102 loads
     * "font/PoppinsMedium.ttf".
     */
    var fontMap: HashMap<Int, String> = hashMapOf(
        101 to DEFAULT,
        102 to POPPINS,
        103 to DINALTERNATE,
    )

    /**
    DEFAULT                   "fangsong.TTF"
    POPPINS           "PoppinsMedium.ttf"             //POPPINS
    DINALTERNATE                    "DINAlternateBold.ttf"               // DIN Alternate
     */
    constructor(context: Context) : super(context) {
        // No AttributeSet is passed here, so initialize changes nothing.
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // 从XML属性中获取font属性

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView)
            // The value is 0 when the attribute is absent, which keeps the inherited typeface.
            val fontIndex = typedArray.getInt(R.styleable.CustomFontTextView_mFontStyle, 0)
            if(fontIndex!=0){
                try{
                    // An index missing from fontMap builds the path "font/null". Loading that
                    // asset fails, and the catch below keeps the current typeface.
                    typeface = Typeface.createFromAsset(context.assets, "font/"+fontMap.get(fontIndex))

                    fontMap.get(fontIndex)?.let {
                        // DIN Alternate turns off includeFontPadding to drop the extra space above
                        // and below the text.
                        if(it.contains(DINALTERNATE)){
                            includeFontPadding=false
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

           // isbold is checked even when no font was set. Fake bold is drawn by the paint, so it
           // works with any typeface.
           if( typedArray.getBoolean(R.styleable.CustomFontTextView_isbold, false)){
               paint.apply {
                   isFakeBoldText=true
               }
           }

            // Recycle only after all reads, because the TypedArray must not be used afterwards.
            typedArray.recycle() // 记得回收 TypedArray
        }



    }

    fun setFontStyle(fontName: String) {
    }
}
