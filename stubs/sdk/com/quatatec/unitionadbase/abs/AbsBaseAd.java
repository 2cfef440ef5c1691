// Stand-in for the ad-union base SDK's ad type (com.quatatec.unitionadbase.abs).
package com.quatatec.unitionadbase.abs;

public abstract class AbsBaseAd {
}
