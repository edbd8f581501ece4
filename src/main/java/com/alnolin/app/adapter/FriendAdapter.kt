/*
 * Binds UserRelation items to friend rows and registers a child click on the whole item. It
 * chooses between a placeholder slot and a real friend by whether the logo is empty.
 */
package com.alnolin.app.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnolin.app.R
import com.alnolin.app.model.bean.UserRelation
import com.alnolin.app.utils.ImageLoader

class FriendAdapter(private val context:Context,data: List<UserRelation>) :
    BaseQuickAdapter<UserRelation, BaseViewHolder>(R.layout.friend_item, data) {


    override fun convert(helper: BaseViewHolder?, item: UserRelation?) {
        if (helper != null && item != null) {
            helper.addOnClickListener(R.id.layout_item)
            // TextUtils.isEmpty treats null as empty too. Such entries show the add-friend image
            // and a fixed 5 instead of drawNum, while both branches show index as the rank.
            if(TextUtils.isEmpty(item.getuLogo())){
                helper.setImageResource(R.id.iv_friend_avatar,R.mipmap.alert_friend_add)
                    .setText(R.id.tv_rank,item.index.toString())
                    .setText(R.id.tv_rmb,"5")
            }else{
                ImageLoader.load(context, item.getuLogo(),helper.getView(R.id.iv_friend_avatar))
                helper.setText(R.id.tv_rank,item.index.toString())
                    .setText(R.id.tv_rmb,item.drawNum.toString())
            }

        }
    }
}
