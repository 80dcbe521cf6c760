/*
 * Cleans up after a target slot's animation: the temporary view is removed and isAnimating is
 * cleared whether the animation ends or is cancelled. Only a completed run moves
 * targetCurrentIndex to the stored position, reopens suggestion selection and disables the button.
 */
package com.melrinex.app.library.splash

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

class TargetSelectedAnimatorListener : Animator.AnimatorListener {
    private var rootView: ViewGroup
    private var tempTextView: View
    private var fragment: DynamicQuestionFragment
    private var position: Int

    constructor(
        rootView: ViewGroup,
        tempTextView: View,
        fragment: DynamicQuestionFragment,
        position: Int
    ) {
        this.rootView = rootView
        this.tempTextView = tempTextView
        this.fragment = fragment
        this.position = position
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        this.rootView.removeView(tempTextView)
        fragment.targetCurrentIndex = position
        fragment.canSelectSuggestions = true
        fragment.tvBtn?.isEnabled = false
        fragment.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {
        this.rootView.removeView(tempTextView)
        // A cancelled run leaves the index and selection flags as they were.
        fragment.isAnimating = false
    }

    override fun onAnimationStart(animation: Animator) {

    }
}
