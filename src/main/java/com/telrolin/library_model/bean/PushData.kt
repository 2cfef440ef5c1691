/*
 * Serializable push payload of title, URL and source URL; only url defaults to empty.
 */
package com.telrolin.library_model.bean

import java.io.Serializable

class PushData(var title: String? = null,
               var url: String? = "",
               var fromUrl: String? = null) : Serializable {
}
