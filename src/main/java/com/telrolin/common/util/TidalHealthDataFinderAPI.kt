/*
 * Declares an empty class with no members or behaviour.
 */
package com.telrolin.common.util

class TidalHealthDataFinderAPI
