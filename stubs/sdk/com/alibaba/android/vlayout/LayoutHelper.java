// Stands in for vlayout (com.alibaba.android.vlayout.LayoutHelper): the layout a delegate adapter's section asks for.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
