/*
 * Declares a class with no fields, members or constructor parameters.
 */
package com.telrolin.library_model.bean

class ContentBannerBean
