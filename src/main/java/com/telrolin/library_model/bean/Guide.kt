/*
 * Serializable holder for a guide's cover image, description and title, all nullable.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class Guide(var cover: String? //封面图
            , var describe: String? //描述
             , var title:String?  //标题
) : Serializable
