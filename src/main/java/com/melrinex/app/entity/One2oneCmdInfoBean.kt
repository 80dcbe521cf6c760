/*
 * Serializable holder of channel, token and peer details for one session.
 */
package com.melrinex.app.entity

import java.io.Serializable

class One2oneCmdInfoBean : Serializable {
    var mId: String? = null
    var mToken: String? = null
    var mChannelName: String? = null
    var mPeerHeader: String? = null
    var mPeerName: String? = null

    /**
     * Starts at -1, distinct from zero.
     */
    var mDuration = -1

    var toUserName: String? = null

}
