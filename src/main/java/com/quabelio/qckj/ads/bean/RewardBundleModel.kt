package com.quabelio.qckj.ads.bean

import android.os.Bundle

/** The extras that the SDK hands with a reward. */
class RewardBundleModel(val extraInfo: Bundle?)
