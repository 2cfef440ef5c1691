// Stands in for the support library that arouter-api 1.5.2 was built against (android.support.v4.app.ActivityOptionsCompat): the type Postcard.withOptionsCompat takes; nothing here builds one.
package android.support.v4.app;

import android.os.Bundle;

public abstract class ActivityOptionsCompat {
    public abstract Bundle toBundle();
}
