/*
 * Binds each Game to a contest list row, showing the start time, the money and a status badge
 * whose background, text color and label depend on the game's type. Taps on the badge are reported
 * as child clicks through the adapter.
 */
package com.alnolin.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.model.bean.Game

class ContestAdapter(data: List<Game>) : BaseQuickAdapter<Game, BaseViewHolder>(
    R.layout.contest_list_item,
    data
) {

    override fun convert(helper: BaseViewHolder?, item: Game?) {
        if (helper != null) {
            if (item != null) {
                helper.setText(R.id.tv_start_time,item.beginTime)
                    .setText(R.id.tv_rmb,item.money.toString())
                    .addOnClickListener(R.id.layout_game_type)

                // Only types 0, 1 and 2 restyle the badge. For example, type 1 gets the
                // in-progress background, white text and the enter label. Any other value sets
                // none of the three, so a reused row keeps its earlier badge.
                when(item.type){
                    0->{//未开始
                        helper.setBackgroundRes(R.id.layout_game_type,R.drawable.contest_bg_no_start)
                        helper.setTextColor(R.id.tv_game_type, App.instance.resources.getColor(R.color.contest_money_color));
                        helper.setText(R.id.tv_game_type,App.instance.resources.getString(R.string.reservation));
                    }
                    1->{//进行中
                        helper.setBackgroundRes(R.id.layout_game_type,R.drawable.contest_bg_ing)
                        helper.setTextColor(R.id.tv_game_type, App.instance.resources.getColor(R.color.white));
                        helper.setText(R.id.tv_game_type,App.instance.resources.getString(R.string.enter_tv));
                    }
                    2->{//结束
                        helper.setBackgroundRes(R.id.layout_game_type,R.drawable.contest_bg_end)
                        helper.setTextColor(R.id.tv_game_type, App.instance.resources.getColor(R.color.contest_money_color));
                        helper.setText(R.id.tv_game_type,App.instance.resources.getString(R.string.end_tv));
                    }

                }
            }
        }
    }
}
