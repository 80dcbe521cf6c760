/*
 * Receives bind and unbind callbacks for the one-to-one voice chat service and keeps its binder on
 * the application object, so other code reaches the service through that field while bound.
 */
package com.melrinex.app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.melrinex.app.MyApplication
import com.melrinex.app.ext.one2oneVoiceChatBinder

class One2oneVoiceChatConnection : ServiceConnection{

    companion object {
        private var instance: One2oneVoiceChatConnection? = null
            get() {
                if (field == null)
                    field = One2oneVoiceChatConnection()
                return field
            }

        /**
         * The non-null assertion cannot fail, because the getter creates the instance before
         * returning it.
         */
        fun get() = run{ instance!!  }
    }


    /**
     * Casts the binder to MyBinder, which throws if another binder type arrives.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.e("1to1Service", "onServiceConnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = service as One2oneVoiceChatService.MyBinder
    }

    /**
     * Clearing the field means callers see null instead of a stale binder.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        Log.e("1to1Service", "onServiceDisconnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = null
    }

}
