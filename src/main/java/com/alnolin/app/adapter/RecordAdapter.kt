/*
 * Binds RecordItem rows showing the creation time and the money amount. The amount is converted
 * through MathUtils.division and always prefixed with a plus sign.
 */
package com.alnolin.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnolin.app.R
import com.alnolin.app.model.bean.RecordItem
import com.alnolin.app.utils.MathUtils

class RecordAdapter (data: List<RecordItem>) : BaseQuickAdapter<RecordItem, BaseViewHolder>(R.layout.record_item,data) {
    /**
     * Nothing is bound when either argument is null.
     */
    override fun convert(helper: BaseViewHolder?, item: RecordItem?) {
        if (helper != null) {
            if (item != null) {
                helper.setText(R.id.record_tv,item.createTime)
                    .setText(R.id.record_money, "+"+ MathUtils.division(item.money).toString())
            }
        }
    }
}
