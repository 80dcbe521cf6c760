package com.melrinex.app.entity

/**
 * 错题项目
 */
class ErrorProjectBean
