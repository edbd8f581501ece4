/*
 * A dialog for picking a cash amount. Checking a radio button reports that button's position in
 * the group, and the confirm button reports 3, both through one callback.
 */
package com.alnolin.app.ui.widget

import android.app.Dialog
import android.content.Context
import android.widget.RadioGroup
import com.alnolin.app.R

/**
 * 提现金额: picking an amount reports 0..2, the confirm button reports 3.
 */
class CashTypeDialog(context: Context?, listener: OnItemClickListener) : Dialog(context!!) {

    interface OnItemClickListener {
        fun onCashType(`val`: Int)
    }

    init {
        setContentView(R.layout.dialog_cash_type)
        val group = findViewById<RadioGroup>(R.id.rg_cash_type)
        // The value is the child's position, so three radio buttons give 0, 1 and 2, apart from
        // the confirm code 3.
        group.setOnCheckedChangeListener { g, checkedId ->
            listener.onCashType(g.indexOfChild(g.findViewById(checkedId)))
        }
        findViewById<android.view.View>(R.id.btn_cash_confirm).setOnClickListener { listener.onCashType(3) }
    }
}
