/*
 * Empty payload type of the upload responses; it declares no fields to read.
 */
package com.telrolin.common.bean;

public class UpLoadFileDatas {
}
