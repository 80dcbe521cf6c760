/*
 * Empty open subclass of BaseViewModel that app view models extend.
 */
package com.melrinex.app.base

open class BaseAppViewModel : BaseViewModel()
