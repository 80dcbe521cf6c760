/*
 * Finishes moving a chosen suggestion into the fragment's target slots once its animation stops.
 * The listener keeps the temporary animated view and the option. On end or cancel it removes that
 * view. Only on end does it write the option into the slot at targetCurrentIndex, refresh the
 * target list, then step the index forward or backward as optionOrder sets.
 */
package com.melrinex.app.library.splash

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

import com.melrinex.app.library.entity.Option

class SuggestionSelectedAnimatorListener : Animator.AnimatorListener {
    private var rootView: ViewGroup
    private var tempView: View
    private var fragment: DynamicQuestionFragment
    private var word: Option

    constructor(
        rootView: ViewGroup,
        tempView: View,
        fragment: DynamicQuestionFragment,
        word: Option
    ) {
        this.rootView = rootView
        this.tempView = tempView
        this.fragment = fragment
        this.word = word
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        this.rootView.removeView(tempView)
        // Only an index from 0 to size minus one is filled. Outside that range the temp view is
        // still removed but nothing else changes.
        if (fragment.targetCurrentIndex < fragment.targetWords.size
            && fragment.targetCurrentIndex > -1
        ) {
            fragment.targetWords[fragment.targetCurrentIndex] = word
            fragment.targetRecyclerView.adapter?.notifyDataSetChanged()
            // Order 0 fills the targets forward, otherwise backward
            if (fragment.optionOrder == 0) {
                fragment.targetCurrentIndex++
                if (fragment.targetCurrentIndex >= fragment.targetWords.size) {
                    // Stepping past the last slot means every target is filled, so suggestions are
                    // blocked and the button is enabled. For example, with size 4, index 3 becomes
                    // 4.
                    fragment.canSelectSuggestions = false
                    fragment.tvBtn?.isEnabled = true
                } else {
                    fragment.canSelectSuggestions = true
                }
            } else {
                fragment.targetCurrentIndex--
                if (fragment.targetCurrentIndex <= -1) {
                    fragment.canSelectSuggestions = false
                    fragment.tvBtn?.isEnabled = true
                } else {
                    fragment.canSelectSuggestions = true
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        this.rootView.removeView(tempView)
    }

    override fun onAnimationStart(animation: Animator) {

    }
}
