/*
 * A reusable dialog built on one layout. set fills the title and message and configures both
 * buttons, and setList shows a RecyclerView with the given adapter. Both return the dialog so
 * calls chain before show. Subclasses call set from their own init blocks.
 */
package com.alnolin.app.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnolin.app.R

/**
 * The app's plain dialog: a title, a message, an optional list and up to two buttons; a button
 * closes the dialog before its action runs.
 */
open class CommonDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_common)
    }

    fun set(title: CharSequence, msg: CharSequence, ok: CharSequence, onOk: (() -> Unit)? = null,
            other: CharSequence? = null, onOther: (() -> Unit)? = null): CommonDialog {
        findViewById<TextView>(R.id.tv_dialog_title).text = title
        findViewById<TextView>(R.id.tv_dialog_msg).text = msg
        button(R.id.btn_dialog_ok, ok, onOk)
        button(R.id.btn_dialog_other, other, onOther)
        return this
    }

    fun setList(adapter: RecyclerView.Adapter<*>): CommonDialog {
        findViewById<RecyclerView>(R.id.rcl_dialog).apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        return this
    }

    private fun button(id: Int, text: CharSequence?, action: (() -> Unit)?) {
        val button = findViewById<Button>(id)
        // A null label hides the button with GONE, so passing no other text gives a one-button
        // dialog.
        button.visibility = if (text == null) View.GONE else View.VISIBLE
        button.text = text
        button.setOnClickListener {
            // dismiss runs before the action, so the dialog closes whatever the action does, and
            // also when the action is null.
            dismiss()
            action?.invoke()
        }
    }
}
