/*
 * Binds RankItem rows of a leaderboard: the nickname, the answered-question count and the prize
 * count with text suffixes, and a round avatar. Each row is shaded by rank parity and gets either
 * a medal treatment for the top three or the plain rank number for the rest.
 */
package com.alnolin.app.adapter

import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.model.bean.RankItem
import com.alnolin.app.utils.ImageLoader

class RankAdapter(private val context: Context,data: List<RankItem>) : BaseQuickAdapter<RankItem, BaseViewHolder>(R.layout.rank_item,data) {

    override fun convert(helper: BaseViewHolder?, item: RankItem?) {
        if (helper != null) {
            if (item != null) {
                Log.i("昵称长度","length:"+item.realName.length)
                // The suffixes are appended to the numbers, so totalNum 12 and drawNum 3 show as
                // 12题 and 3券.
                helper.setText(R.id.user_nick,item.realName)
                    .setText(R.id.answer_correct_num,item.totalNum.toString()+"题")
                    .setText(R.id.answer_prize_num,item.drawNum.toString()+"券")

                ImageLoader.loadCircle(context,item.userLogo,helper.getView<ImageView>(R.id.user_avatar))
                // This numeric rank drives both the row shade and the medal choice below.
                val rank = item.rank.toInt()
                //替换奇偶背景
                if(rank % 2 == 0){
                    helper.setBackgroundColor(R.id.rank_item,App.context.resources.getColor(R.color.rank_line_bg))
                }else{
                    helper.setBackgroundColor(R.id.rank_item,App.context.resources.getColor(R.color.white))
                }
                // Every branch sets all three visibility flags and the nickname color. A row
                // reused from a top-three item, now showing rank 7 for example, therefore loses
                // its medal icons and gets the plain rank text instead.
                when(rank){
                    1->{
                        helper.setVisible(R.id.iv_good_rank_icon,true)
                        helper.setVisible(R.id.iv_icon_rank,true)
                        helper.setVisible(R.id.layout_rank,false)

                        // Ranks 1 to 3 differ only in their avatar frame, rank icon and nickname
                        // color.
                        helper.setImageResource(R.id.iv_good_rank_icon,R.mipmap.rank_one_avatar)
                        helper.setImageResource(R.id.iv_icon_rank,R.mipmap.icon_first)
                        helper.setTextColor(R.id.user_nick,App.context.resources.getColor(R.color.rank_one_nick_color))
                    }
                    2->{
                        helper.setVisible(R.id.iv_good_rank_icon,true)
                        helper.setVisible(R.id.iv_icon_rank,true)
                        helper.setVisible(R.id.layout_rank,false)

                        helper.setImageResource(R.id.iv_good_rank_icon,R.mipmap.rank_two_avatar)
                        helper.setImageResource(R.id.iv_icon_rank,R.mipmap.icon_second)
                        helper.setTextColor(R.id.user_nick,App.context.resources.getColor(R.color.rank_two_nick_color))
                    }
                    3->{
                        helper.setVisible(R.id.iv_good_rank_icon,true)
                        helper.setVisible(R.id.iv_icon_rank,true)
                        helper.setVisible(R.id.layout_rank,false)

                        helper.setImageResource(R.id.iv_good_rank_icon,R.mipmap.rank_three_avatar)
                        helper.setImageResource(R.id.iv_icon_rank,R.mipmap.icon_three)
                        helper.setTextColor(R.id.user_nick,App.context.resources.getColor(R.color.rank_three_nick_color))
                    }
                    else->{
                        helper.setVisible(R.id.iv_good_rank_icon,false)
                        helper.setVisible(R.id.iv_icon_rank,false)
                        helper.setVisible(R.id.layout_rank,true)

                        // Shows item.rank's own string form, not the converted Int.
                        helper.setText(R.id.tv_rank,item.rank.toString())
                        helper.setTextColor(R.id.user_nick,App.context.resources.getColor(R.color.rank_user_color))
                    }
                }

            }
        }
    }

}
