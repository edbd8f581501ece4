package com.alnolin.app.base

/**
 * What every presenter may ask of its screen.
 */
interface IView {
    fun showLoading()
    fun hideLoading()
    fun showError(errMsg: String)
}
