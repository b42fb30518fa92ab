/*
 * Holds one record of string fields: three address lines, company, country, type, and a start and
 * end value in decimal and hex.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.modelclasses

import androidx.annotation.Keep

@Keep
data class Router(val addressL1:String,val addressL2:String,val addressL3:String
, val company:String, val country:String,val endDec:String, val endHex: String,
val startDec :String, val startHex :String, val type :String)
