package com.telrolin.common.util

import com.telrolin.common.factory.EventBusFactoty

typealias EventBusUtil = EventBusFactoty
