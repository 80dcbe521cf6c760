/*
 * Has no properties or members, so an instance carries no data.
 */
package com.melrinex.app.entity

class EmptyBean() {}
