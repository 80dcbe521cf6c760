/*
 * Shows a result screen built from two intent extras: a star count held as a string and the
 * elapsed time in seconds. onCreateV lights one to three star images, shows the time as MM:SS, and
 * sets the progress bar and star label from the count. The bottom button and the close icon both
 * just finish the activity.
 */
package com.melrinex.app.library.splash

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.utils.TimeUtils
import com.melrinex.app.mvvm.vm.NewSplashModel

class QuestionFinishActivity : BaseVmActivity<NewSplashModel>() {
    private var starNum: String = "0"
    private var timeElapsed: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_question_finish
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" through toString(), which the check below
        // handles like an empty value.
        starNum = intent.getStringExtra("starNum").toString()
        // A missing extra gives 0 seconds.
        timeElapsed = intent.getIntExtra("timeElapsed", 0)
        // Any other value, including "0" or "null", leaves all three stars as set in the layout.
        when (starNum) {
            "1" -> {
                findViewById<ImageView>(R.id.star1).setImageResource(R.mipmap.star_finish)
            }

            "2" -> {
                findViewById<ImageView>(R.id.star1).setImageResource(R.mipmap.star_finish)
                findViewById<ImageView>(R.id.star2).setImageResource(R.mipmap.star_finish)
            }

            "3" -> {
                findViewById<ImageView>(R.id.star1).setImageResource(R.mipmap.star_finish)
                findViewById<ImageView>(R.id.star2).setImageResource(R.mipmap.star_finish)
                findViewById<ImageView>(R.id.star3).setImageResource(R.mipmap.star_finish)
            }
        }

        // 将秒数转换为 MM:SS 格式
        findViewById<TextView>(R.id.tv_count).text = TimeUtils.convertSecondsToMMSS(timeElapsed)

        if (!TextUtils.isEmpty(starNum) && !TextUtils.equals(starNum, "null")) {
            // For "2" this sets progress to 2 and the label to "2颗星 ", and toInt() needs the extra
            // to be numeric text.
            findViewById<ProgressBar>(R.id.pb_progress).progress = starNum.toInt()
            findViewById<TextView>(R.id.tv_star).text = "${starNum}颗星 "
        } else {
            findViewById<TextView>(R.id.tv_star).text = "0颗星 "
        }


        findViewById<View>(R.id.btn_layout_text).singleClickVibrateListener {
            finish()
        }

        findViewById<View>(R.id.iv_close).singleClickVibrateListener {
            finish()
        }
    }

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }


}
