package com.zaldalor.show.wifishowpassword.wifianalyzer

import android.app.Application

class MainApplication : Application()
