/*
 * Serializable wrapper around one PushData, which defaults to a newly constructed instance.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class PushDatas(
    var pushData: PushData = PushData()
):Serializable
