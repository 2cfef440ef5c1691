/*
 * Pairs the title and period responses into a one-entry map, with the titles list as key and the
 * periods list as value, for RecipeListTypesConsumer to unpack.
 */
package com.telrolin.tidalhealth.ui.activity

import com.telrolin.common.bean.CommonResponse
import com.telrolin.library_model.bean.DictBean
import io.reactivex.functions.BiFunction

object RecipeListTypesZipper : BiFunction<CommonResponse<ArrayList<DictBean>>, CommonResponse<ArrayList<DictBean>>, HashMap<ArrayList<DictBean>, ArrayList<DictBean>>
> {
    override fun apply(
        titles: CommonResponse<ArrayList<DictBean>>,
        periods: CommonResponse<ArrayList<DictBean>>,
    ): HashMap<ArrayList<DictBean>, ArrayList<DictBean>> {
        return hashMapOf(Pair(titles.data, periods.data))
    }
}
