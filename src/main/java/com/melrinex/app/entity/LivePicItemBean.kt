/*
 * Declares a type with no properties, so its instances carry no data of their own.
 */
package com.melrinex.app.entity

class LivePicItemBean {
}
