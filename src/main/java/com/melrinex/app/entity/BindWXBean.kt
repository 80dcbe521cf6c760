/*
 * Empty class with no properties, so its instances carry no data.
 */
package com.melrinex.app.entity

class BindWXBean
