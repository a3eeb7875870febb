package com.quabelio.qckj.bean

/** EventBus: a tap on an unopened red envelope asks the host to show the reward video. */
class RewardAdShow

/** EventBus: the reward arrived, so the tapped red envelope is opened. */
class RedEnvelopeReceive

/** EventBus: the ad is over, so the group goes on adding rows. */
class RedEnvelopeLoop
