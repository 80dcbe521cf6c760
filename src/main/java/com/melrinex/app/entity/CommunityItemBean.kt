/*
 * Empty class with no members; its instances carry no data.
 */
package com.melrinex.app.entity

class CommunityItemBean
