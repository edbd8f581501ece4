/*
 * Sends a complaint in two steps through ComplainModel: uploadImage returns the stored path as
 * data, and the view then passes that path to complain. A failure shows resultInfo only;
 * requestFail is not called.
 */
package com.alnolin.app.mvp.presenter

import com.alnolin.app.base.BasePresenter
import com.alnolin.app.mvp.contract.ComplainContract
import com.alnolin.app.mvp.model.ComplainModel
import okhttp3.MultipartBody

/**
 * 投诉: images are uploaded first, then the complaint is sent with their path.
 */
class ComplainPresenter : BasePresenter<ComplainContract.View>(), ComplainContract.Presenter {

    private val model: ComplainModel by lazy { ComplainModel() }

    override fun uploadImage(parts: MutableList<MultipartBody.Part>) {
        // The view starts complain() from uploadImageSuccess, so a failed upload sends no
        // complaint.
        request(model.uploadImage(parts)) { view, bean ->
            if (bean.resultCode == 0) view.uploadImageSuccess(parse(bean, String::class.java)) else view.showError(bean.resultInfo)
        }
    }

    override fun complain(json: String) {
        request(model.commitComplain(json)) { view, bean ->
            if (bean.resultCode == 0) view.complainSuccess() else view.showError(bean.resultInfo)
        }
    }
}
