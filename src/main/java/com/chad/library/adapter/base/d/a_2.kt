/*
 * Adds a ViewGroup extension that inflates a layout resource into an item view, exposed to Java
 * under the class name a_2.
 */
@file:JvmName("a_2")

package com.chad.library.adapter.base.d

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
     * 将layout转换为view
     */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // Passing this as parent with attachToRoot false gives the view the parent's layout params
    // without adding it, so the caller must attach it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
