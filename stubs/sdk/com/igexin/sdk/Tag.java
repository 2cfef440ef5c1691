// Stand-in for the Getui push SDK's tag type (com.igexin.sdk).
package com.igexin.sdk;

public class Tag {
}
