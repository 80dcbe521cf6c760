/*
 * Sets the launcher icon badge count by choosing a vendor-specific route from RomUtils' ROM
 * checks. Huawei and Lenovo call a launcher badge provider through ContentResolver.call, and OPPO
 * does so too with a broadcast fallback. Vivo, Samsung and HTC send broadcasts, and Sony inserts
 * through an AsyncQueryHandler with an older broadcast as fallback. Most setters first resolve the
 * app's launch activity through PackageManager and give up when it can't be found. The setters
 * catch and print their own exceptions and return whether they got as far as dispatching, but only
 * the OPPO result is acted on. Unmatched ROMs get no badge.
 */
package com.melrinex.app.util

import android.content.AsyncQueryHandler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.RomUtils

/**
 * 桌面图标角标
 */
class BadgeUtils {

    companion object {

        /**
         * ROMs are tested in this fixed order and only the first match runs; the count goes
         * through unchanged to every route.
         */
        fun showNotificationBadge(count: Int, context: Context?) {
            when {
                RomUtils.isHuawei() -> {
                    setHuaweiBadge(count, context)
                }
                RomUtils.isSamsung() -> {
                    setSamsungBadge(count, context)
                }
                RomUtils.isLenovo() -> {
                    setZukBadge(count, context)
                }
                RomUtils.isHtc() -> {
                    setHTCBadge(count, context)
                }
                RomUtils.isSony() -> {
                    setSonyBadge(count, context)
                }
                RomUtils.isOppo() -> {
                    // setOPPOBadge returns true whenever its provider call didn't throw, so the
                    // broadcast route runs only after an exception there.
                    if (!setOPPOBadge(count, context)) {
                        setOPPOBadge2(count, context)
                    }
                }
                RomUtils.isVivo() -> {
                    setVivoBadge(count, context)
                }
                else -> {
                }
            }
        }

        /**
         * Success only means sendBroadcast returned, not that a launcher handled it. A null
         * context resolves to an empty class name and so returns false.
         */
        private fun setVivoBadge(count: Int, context: Context?): Boolean {
            var isSuccess = false
            try {
                val launchClassName = getLauncherClassName(context)
                if (TextUtils.isEmpty(launchClassName)) return false
                val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                intent.putExtra("packageName", context?.packageName)
                intent.putExtra("className", launchClassName)
                intent.putExtra("notificationNum", count)
                context?.sendBroadcast(intent)
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * The count goes both as the call's string argument and in the extras Bundle; the
         * provider's reply is ignored, so true only means nothing threw.
         */
        private fun setOPPOBadge(count: Int, context: Context?): Boolean {
            var isSuccess = false
            try {
                val extras = Bundle()
                extras.putInt("app_badge_count", count)
                context?.contentResolver?.call(
                    Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount",
                    count.toString(),
                    extras
                )
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * Returns true once a PackageManager is available, whichever branch ran; a null context or
         * an exception gives false.
         */
        private fun setOPPOBadge2(count: Int, context: Context?): Boolean {
            try {
                val intent = Intent("com.oppo.unsettledevent")
                intent.putExtra("packageName", context?.packageName)
                intent.putExtra("number", count)
                intent.putExtra("upgradeNumber", count)
                val pm: PackageManager? = context?.packageManager
                if (pm != null) {
                    // With flags 0 this lists receivers declared for the unsettledevent action; an
                    // empty list means the broadcast would reach no one, so the provider call is
                    // used instead.
                    val queryBroadcastReceivers = pm.queryBroadcastReceivers(intent, 0)
                    if (queryBroadcastReceivers.size > 0) {
                        context?.sendBroadcast(intent)
                    } else {
                        //调用新的oppo接口
                        val extras = Bundle()
                        extras.putInt("app_badge_count", count)
                        context?.contentResolver?.call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount",
                            null,
                            extras
                        )
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * The launch class is resolved before the try, so an empty name skips both the provider
         * and the broadcast route and returns false.
         */
        private fun setSonyBadge(count: Int, context: Context?): Boolean {
            val launchClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launchClassName)) return false
            var isSuccess = false
            try {
                //新的Sony接口
                val contentValues = ContentValues()
                contentValues.put("badge_count", count)
                contentValues.put("package_name", context?.packageName)
                contentValues.put("activity_name", launchClassName)
                // AsyncQueryHandler is a Handler, so building it on a thread without a Looper
                // throws, which sends control to the broadcast in the catch.
                val handler = SonyAsyncQueryHandler(context?.contentResolver)
                // startInsert queues the insert on the handler's worker thread and returns, so
                // only exceptions thrown while building or queuing it reach the fallback.
                handler.startInsert(
                    0,
                    null,
                    Uri.parse("content://com.sonymobile.home.resourceprovider/badge"),
                    contentValues
                )
                isSuccess = true
            } catch (e: Exception) {
                //旧的Sony接口
                try {
                    val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                    // SHOW_MESSAGE is false for a count of 0 or below, while MESSAGE carries the
                    // count as text, for example 5 becomes "5".
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                        count > 0
                    )
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                        launchClassName
                    )
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context?.packageName)
                    context?.sendBroadcast(intent)
                    isSuccess = true
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            return isSuccess
        }

        /**
         * Sends two broadcasts, one keyed by the launch component in short form (package/.Class
         * when the class sits inside the package) and one by package name only; false only when no
         * launch component resolves or something throws.
         */
        private fun setHTCBadge(count: Int, context: Context?): Boolean {
            try {
                val componentName = getLauncherComponentName(context) ?: return false
                val intent1 = Intent("com.htc.launcher.action.SET_NOTIFICATION")
                intent1.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
                intent1.putExtra("com.htc.launcher.extra.COUNT", count)
                context?.sendBroadcast(intent1)
                val intent2 = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
                intent2.putExtra("packagename", componentName.packageName)
                intent2.putExtra("count", count)
                context?.sendBroadcast(intent2)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Unlike the other provider setters, success here requires a non-null Bundle back from
         * call, so a null context or a null reply gives false. The shortcut id list is sent empty.
         */
        private fun setZukBadge(count: Int, context: Context?): Boolean {
            var isSuccess = false
            try {
                val extra = Bundle()
                extra.putStringArrayList("app_shortcut_custom_id", ArrayList())
                extra.putInt("app_badge_count", count)
                val result = context?.contentResolver?.call(
                    Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount",
                    null,
                    extra
                )
                if (result != null) {
                    isSuccess = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * Sends BADGE_COUNT_UPDATE with the package and launch class; false only if the launch
         * class can't be resolved or sending throws.
         */
        private fun setSamsungBadge(count: Int, context: Context?): Boolean {
            var isSuccess = false
            try {
                val className = getLauncherClassName(context)
                if (TextUtils.isEmpty(className)) return false
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", count)
                intent.putExtra("badge_count_package_name", context?.packageName)
                intent.putExtra("badge_count_class_name", className)
                context?.sendBroadcast(intent)
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * Calls change_badge on the Huawei launcher settings provider with package, class and
         * badgenumber; the returned Bundle is ignored, so true means only that the call didn't
         * throw.
         */
        private fun setHuaweiBadge(count: Int, context: Context?): Boolean {
            var isSuccess = false
            try {
                val launchClassName = getLauncherClassName(context)
                if (TextUtils.isEmpty(launchClassName)) return false
                val bundle = Bundle()
                bundle.putString("package", context?.packageName)
                bundle.putString("class", launchClassName)
                bundle.putInt("badgenumber", count)
                context?.contentResolver?.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle
                )
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isSuccess
        }

        /**
         * Returns an empty string instead of null so callers can test it with TextUtils.isEmpty;
         * empty means no context or no launch activity.
         */
        private fun getLauncherClassName(context: Context?): String {
            return getLauncherComponentName(context)?.className ?: ""
        }

        /**
         * The package's launch intent names the activity the launcher shows the icon for; null
         * when the context or PackageManager is null or the package has no launchable activity.
         */
        private fun getLauncherComponentName(context: Context?): ComponentName? {
            val pm = context?.packageManager
            val startIntent = if (context != null && pm != null) {
                pm.getLaunchIntentForPackage(context.packageName)
            } else {
                null
            }
            return startIntent?.component
        }

        /**
         * AsyncQueryHandler is abstract, so this bare subclass exists only to construct one; no
         * completion callback is overridden, so the insert's outcome is never observed.
         */
        class SonyAsyncQueryHandler(cr: ContentResolver?) : AsyncQueryHandler(cr)
    }
}
