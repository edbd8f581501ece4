/*
 * Shows LocalMedia picture thumbnails in a list and reports taps on each picture as child clicks.
 */
package com.alnolin.app.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.alnolin.app.R
import com.alnolin.app.utils.ImageLoader

class ImagesAdapter(private val context: Context,data: List<LocalMedia>) : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.image_item,data) {
    /**
     * Nothing is bound when either argument is null.
     */
    override fun convert(helper: BaseViewHolder?, item: LocalMedia?) {
        if (helper != null) {
            if (item != null) {
                helper.addOnClickListener(R.id.iv_picture)
                //优先使用压缩过的图片
                if(item.isCompressed){
                    ImageLoader.load(context,item.compressPath,helper.getView<ImageView>(R.id.iv_picture))
                }else{
                    ImageLoader.load(context,item.path,helper.getView<ImageView>(R.id.iv_picture))
                }


            }
        }
    }
}
