// Stand-in for the XN ad SDK's HTTP callback type (com.lanledex.sdk.core.utils).
package com.lanledex.sdk.core.utils;

public class DefaultHttpGetWithNoHandlerCallback {
}
