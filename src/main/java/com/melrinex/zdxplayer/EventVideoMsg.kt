package com.melrinex.zdxplayer

/**
 * A message on the EventBus between the course pages, the question dialog and the video player:
 * the lesson to play, the answers of the in-video questions, the question pop-up switch.
 * Written from its users (CurriculumFragmentNew, FullScreenDialog, VideoActivity).
 */
class EventVideoMsg {
    /** What the message asks for; -1 (an empty message) means the lesson is not bought. */
    var type: Int = -1
    var name: String? = null
    var cid: String? = null
    var ccid: String? = null
    var ccpid: String? = null
    var url: String? = null
    /** Where to start, in seconds. */
    var startTime: String? = null
    /** Second at which the lesson counts as watched. */
    var endAVTime: String? = null
    /** The answered questions sent with the completion test. */
    var questions: MutableList<MutableMap<String, String>>? = null
    /** Whether questions pop up while the video plays. */
    var isOpen: Boolean = true
}
