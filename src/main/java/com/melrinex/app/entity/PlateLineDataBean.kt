/*
 * Declares no members, so its instances hold no data.
 */
package com.melrinex.app.entity

class PlateLineDataBean {
}
