// Stand-in for the Getui push SDK's manifest-check exception (com.igexin.sdk).
package com.igexin.sdk;

public class GetuiPushException extends Exception {
}
