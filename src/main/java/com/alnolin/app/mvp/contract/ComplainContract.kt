/*
 * Presenter and view pair for a complaint flow. uploadImage sends multipart parts and gets back a
 * path string, and complain sends JSON.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import okhttp3.MultipartBody

class ComplainContract {
    interface Presenter: IPresenter<View> {
        fun uploadImage(parts: MutableList<MultipartBody.Part>)
        fun complain(json: String)
    }
    interface View: IView {
        fun uploadImageSuccess(path: String)
        /**
         * complainSuccess carries no data, unlike uploadImageSuccess.
         */
        fun complainSuccess()
    }
}
