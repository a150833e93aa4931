/*
 * Holds two helper methods that take a RecyclerView or a BaseViewHolder and do nothing except
 * throw, so callers must not reach them expecting a result.
 */
package com.chad.library.adapter.base.c

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 针对[RecyclerView]和[BaseViewHolder]的补充类
 */
open class a_2 {

    // Always throws NullPointerException.
    fun a(view: RecyclerView) {
        throw NullPointerException()
    }

    // Always throws NullPointerException.
    fun b(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}
