/*
 * Shows a web game from the intent's url and uploads each result; results that cannot be sent are
 * kept in SharedPreferences under "gameList" as a JSON GameBean. saveGame uploads a live result
 * with request code 1101, or caches it when offline, and a failed 1101 also caches it. Startup
 * with network and each 1101 success call checkGameShare, which uploads the first cached entry
 * with code 1102; each 1102 success removes that entry, rewrites the cache and calls again, so the
 * cache drains one request at a time. Every success posts the server's trophy count over EventBus,
 * and finish returns it.
 */
package com.melrinex.app.library

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.alibaba.fastjson.JSON
import com.melrinex.app.R
import com.melrinex.app.library.entity.GameBean
import com.melrinex.app.library.entity.GameMsg
import com.melrinex.app.library.http.ZDXHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.javascript.ZDXJavaScriptInterface
import com.melrinex.app.library.utils.NetworkUtil

import org.greenrobot.eventbus.EventBus

/**
 * 网页游戏
 */
class WebGameActivity : BaseActivity(), ZDXHttpView {
    private lateinit var webView: BaseWebView
    private lateinit var url: String
    private lateinit var httpPresenter: ZDXHttpPresenter

    private lateinit var share: SharedPreferences
    private var gameBean: GameBean? = null
    /**
     * Working copy of the cached list; onHttpSuccess removes the uploaded entry from it and writes
     * it back.
     */
    private var beanList: MutableList<GameBean.DataBean>? = null
    private var trophyCount: Int = 0 // 奖杯数量
    /**
     * Cached entry currently being uploaded with code 1102.
     */
    private var gameDataBean: GameBean.DataBean? = null
    /**
     * Live result sent with code 1101, held so that a failed upload can still be cached.
     */
    private var pendingBean: GameBean.DataBean? = null

    override fun getLayout(): Int {
        return R.layout.activity_web_game
    }

    override fun initView() {
        webView = findViewById(R.id.web_view)
        share = getSharedPreferences("games", Context.MODE_PRIVATE)
        //创建P层
        httpPresenter = ZDXHttpPresenter(this)
        //请求时不显示加载框
        httpPresenter.isShowLoading = false


        // Cached results are flushed at start only when a network is active.
        if (NetworkUtil.checkNetActive(this)) {
            checkGameShare()
        }

        //webView注入本地JS交互类对象
        val zdxjsi = ZDXJavaScriptInterface(this)
        // Page scripts reach the interface object under the name H5Native.
        webView.addJavascriptInterface(zdxjsi, "H5Native")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        url = intent.getStringExtra("url") ?: ""
        webView.loadUrl(url)
    }

    private fun checkGameShare() {
        // Re-reads the cache on every call, so each pass starts from what is stored; if parsing
        // yields null, the ?.run block is skipped.
        gameBean = JSON.parseObject(share.getString("gameList", ""), GameBean::class.java)
        gameBean?.run {
            this@WebGameActivity.beanList = this.beanList?.toMutableList().apply {
                if (!this.isNullOrEmpty()) {
                    // Only the first entry is sent. With three cached results, entry [0] is
                    // uploaded, its success removes it and saves two, and this runs again; after
                    // the third success the saved list is empty and the chain stops.
                    gameDataBean = this[0]
                    val map = hashMapOf(
                        Pair(
                            "Type",
                            gameDataBean?.type ?: ""
                        ),
                        Pair(
                            "Score",
                            gameDataBean?.score ?: ""
                        ),
                        Pair(
                            "GameName",
                            gameDataBean?.gameName ?: ""
                        ),
                        Pair(
                            "FinishTime",
                            gameDataBean?.finishTime ?: ""
                        ),
                        Pair(
                            "StartTime",
                            gameDataBean?.startTime ?: ""
                        ),
                        Pair(
                            "GameChallengeID",
                            gameDataBean?.gameChallengeID ?: ""
                        ),
                        Pair(
                            "GameID",
                            gameDataBean?.gameID ?: ""
                        ),
                        Pair(
                            "Grade",
                            gameDataBean?.grade ?: ""
                        ),
                        Pair(
                            "UID",
                            IGlobal.getUID() ?: ""
                        )
                    )
                    // Code 1102 tells onHttpSuccess that this was a cached upload, not a live one.
                    httpPresenter.saveGame(1102, map)
                }
            }
        }
    }

    /**
     * 保存游戏结果，有网时上传，无网时缓存到本地
     */
    fun saveGame(json: String) {
        // Challenge, game and grade come from intent extras as strings, "-1" when an extra is
        // absent; the other values come from the page's JSON, "" for a missing key.
        val map = hashMapOf(
            Pair(
                "GameChallengeID",
                intent.getIntExtra("GameChallengeID", -1).toString()
            ),
            Pair(
                "GameID",
                intent.getIntExtra("GameID", -1).toString()
            ),
            Pair(
                "Grade",
                intent.getIntExtra("Grade", -1).toString()
            ),
            Pair(
                "Type",
                JSON.parseObject(json).getString("Type") ?: ""
            ),
            Pair(
                "Score",
                JSON.parseObject(json).getString("Score") ?: ""
            ),
            Pair(
                "GameName",
                JSON.parseObject(json).getString("GameName") ?: ""
            ),
            Pair(
                "FinishTime",
                JSON.parseObject(json).getString("FinishTime") ?: ""
            ),
            Pair(
                "StartTime",
                JSON.parseObject(json).getString("StartTime") ?: ""
            ),
            Pair(
                "UID",
                IGlobal.getUID() ?: ""
            )
        )

        // The same values go into a DataBean so that the result can be cached if it cannot be
        // sent.
        val dataBean = GameBean.DataBean()
        dataBean.type = JSON.parseObject(json).getString("Type") ?: ""
        dataBean.gameName = JSON.parseObject(json).getString("GameName") ?: ""
        dataBean.finishTime = JSON.parseObject(json).getString("FinishTime") ?: ""
        dataBean.startTime = JSON.parseObject(json).getString("StartTime") ?: ""
        dataBean.UID = IGlobal.getUID() ?: ""
        dataBean.score = JSON.parseObject(json).getString("Score") ?: ""
        dataBean.gameID = map["GameID"]
        dataBean.gameChallengeID = map["GameChallengeID"]
        dataBean.grade = map["Grade"]

        if (NetworkUtil.checkNetActive(this)) { // 保存游戏
            // Kept until the reply arrives; onHttpFail appends it to the cache.
            pendingBean = dataBean
            httpPresenter.saveGame(1101, map)
        } else {
            val savedBean = JSON.parseObject(share.getString("gameList", ""), GameBean::class.java) ?: GameBean()
            if (savedBean.beanList == null) {
                savedBean.beanList = ArrayList<GameBean.DataBean>()
            }
            // Appending builds a new list; orEmpty covers a stored bean that has no list.
            savedBean.beanList = savedBean.beanList.orEmpty() + dataBean
            share.edit().putString("gameList", JSON.toJSONString(savedBean)).apply()
        }
    }

    override fun onHttpSuccess(requestCode: Int, result: Any) {
        when (requestCode) {
            // A live upload worked, so any cached results are flushed next.
            1101 -> checkGameShare()
            1102 -> {
                beanList?.remove(gameDataBean)
                gameBean?.apply {
                    beanList = this@WebGameActivity.beanList
                }
                share.edit().putString("gameList", JSON.toJSONString(gameBean)).apply()
                // Stops once the last cached entry is gone.
                if (!beanList.isNullOrEmpty()) {
                    checkGameShare()
                }
            }
        }

        // The reply is read as a JSON string whose "data" field is itself JSON; if that parses to
        // null the previous count is kept, and a missing TrophyCount key gives 0.
        val data: String? = JSON.parseObject(result as String).getString("data")
        trophyCount = JSON.parseObject(data ?: "")?.getIntValue("TrophyCount") ?: trophyCount

        // Posted after every success, live or cached.
        val msg = GameMsg(2)
        msg.count = trophyCount
        EventBus.getDefault().post(msg)
    }

    override fun onHttpFail(requestCode: Int, strFail: String) {
        // Only live uploads fall back to the cache; a failed 1102 upload leaves its entry stored
        // and ends the chain until checkGameShare runs again.
        if (requestCode == 1101) {
            pendingBean?.let { bean ->
                val savedBean = JSON.parseObject(share.getString("gameList", ""), GameBean::class.java) ?: GameBean()
                savedBean.beanList = savedBean.beanList.orEmpty() + bean
                share.edit().putString("gameList", JSON.toJSONString(savedBean)).apply()
            }
            // Cleared so that a later failure cannot append the same result twice.
            pendingBean = null
        }
    }

    override fun finish() {
        //返回奖杯数量
        setResult(101, Intent().putExtra("TrophyCount", trophyCount))
        super.finish()
    }

}
