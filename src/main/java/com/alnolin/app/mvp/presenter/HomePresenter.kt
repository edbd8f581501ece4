/*
 * Runs the home screen's network requests and passes their results to the attached view. Each
 * override calls showLoading, subscribes to the matching HomeModel request with RetryWithDelay,
 * and registers the disposable through addSubscription. A response body is read as text, passed
 * through XXTEA.decryptStr and then Base64.getFromBase64, and parsed by Gson into an HttpResult.
 * The resultCode of that HttpResult picks the view callback, and its data field is turned into a
 * string and parsed again into the bean that callback takes. Stream errors, and exceptions thrown
 * while a body is handled, reach the second Consumer, which hides loading and shows the message
 * from ExceptionHandle.
 */
package com.alnolin.app.mvp.presenter

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.base.BasePresenter
import com.alnolin.app.http.exception.ExceptionHandle
import com.alnolin.app.http.function.RetryWithDelay
import com.alnolin.app.model.bean.Card
import com.alnolin.app.model.bean.DoublePrize
import com.alnolin.app.model.bean.HttpResult
import com.alnolin.app.model.bean.User
import com.alnolin.app.model.bean.UserInfo
import com.alnolin.app.model.bean.UserRelation
import com.alnolin.app.model.bean.VideoReward
import com.alnolin.app.mvp.contract.HomeContract
import com.alnolin.app.mvp.model.HomeModel
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.XXTEA

import io.reactivex.functions.Consumer

import okhttp3.ResponseBody

/**
 * Implements HomeContract.Presenter on top of BasePresenter, whose mView and addSubscription every
 * request method relies on.
 */
class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {


    /**
     * Built the first time any request method runs, then reused by all of them.
     */
    private val model: HomeModel by lazy { HomeModel() }

    /**
     * Fetches user info. resultCode 0 parses data into UserInfo for getUserInfoSuccess, -3 calls
     * getUserInfoFail without parsing anything, and any other code shows resultInfo.
     */
    override fun getUserInfo(json: String) {
        // showLoading is called before subscribing, and each path below, success or error, ends in
        // hideLoading while a view is attached.
        mView?.showLoading()
        // retryWhen resubscribes to the model request on upstream errors for as long as
        // RetryWithDelay allows, and the error Consumer runs only after it stops retrying.
        val disposable = model.getUserInfo(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        // Every view call goes through mView?.let, so once the view is gone
                        // neither callbacks nor hideLoading are invoked.
                        val result = body.string()
                        // TextUtils.isEmpty is true for null or zero-length text, and that case is
                        // reported with the no_network_view_hint string instead of being decoded.
                        if (!TextUtils.isEmpty(result)) {
                            // The text is passed through XXTEA.decryptStr first and only then
                            // Base64-decoded, and every method below repeats these two steps in
                            // the same order.
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            Log.i("Home","success=$s")
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            Log.i("Home","success=$bean")
                            // For example, a decoded envelope with resultCode -3 skips parsing
                            // data and calls getUserInfoFail, while resultCode 5 falls through to
                            // showError with resultInfo.
                            if (bean.resultCode == 0) {
                                Log.i("Home","success=${bean.data}")
                                // The string template turns a null data into the text null, which
                                // Gson parses to null, and the non-null UserInfo declaration then
                                // throws, sending control to the error Consumer.
                                val localData: UserInfo = Gson().fromJson("${bean.data}", UserInfo::class.java)
                                it.getUserInfoSuccess(localData)
                            }else if(bean.resultCode == -3){
                                it.getUserInfoFail()
                            }
                            else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            val errMsg = App.context.resources.getString(R.string.no_network_view_hint)
                            it.showError(errMsg)
                        }
                    // This runs after every branch of the body handling, so a non-zero code or an
                    // empty body still ends the loading state.
                    it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                    // Exceptions thrown inside the success Consumer land here too, and they are
                    // not retried because retryWhen sits upstream of subscribe.
                    it.hideLoading()
                    it.showError(ExceptionHandle.handleException(t))
                    }
                })
        // The disposable goes to BasePresenter's addSubscription, and the presenter keeps no other
        // handle to this request.
        addSubscription(disposable)
    }

    /**
     * Requests an answer card and applies the same decode steps as getUserInfo, with its own
     * mapping of result codes.
     */
    override fun getAnswerCard(json: String) {
        mView?.showLoading()
        val disposable = model.getAnswerCard(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            // Codes 0 and -4 both carry a Card. For example, -4 parses data into
                            // Card and calls getAnswerCardFail with it, 0 calls
                            // getAnswerCardSuccess, and -3 reaches getAnswerCardLimit without
                            // parsing data.
                            if (bean.resultCode == 0 || bean.resultCode == -4) {
                                Log.i("Home","success=${bean.data}")
                                val localData: Card = Gson().fromJson("${bean.data}", Card::class.java)
                                if (bean.resultCode == -4){
                                    it.getAnswerCardFail(localData)
                                }else{
                                    it.getAnswerCardSuccess(localData)
                                }
                            }else if(bean.resultCode == -3){
                                it.getAnswerCardLimit()
                            }
                            else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            // An empty body here is reported through getUserInfoFail, not with the
                            // no-network hint that getUserInfo shows.
                            it.getUserInfoFail()
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Only resultCode 0 counts as success here, and its data is parsed into User. Every other
     * code, -3 included, shows resultInfo.
     */
    override fun getNewUserPrize(json: String) {
        mView?.showLoading()
        val disposable = model.getNewUserPrize(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            if (bean.resultCode == 0) {
                                Log.i("Home","success=${bean.data}")
                                val localData: User = Gson().fromJson("${bean.data}", User::class.java)
                               it.getNewUserPrizeSuccess(localData)
                            }
                            else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            // As in getAnswerCard, an empty body goes to getUserInfoFail.
                            it.getUserInfoFail()
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)

    }


    /**
     * Needs no payload from the response: on resultCode 0 data is only logged and syncMiniSuccess
     * takes no arguments.
     */
    override fun syncMiniProgram(json: String) {
        mView?.showLoading()
        val disposable = model.syncMiniProgram(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            if (bean.resultCode == 0) {
                                Log.i("Home sync","success=${bean.data}")
                               it.syncMiniSuccess()
                            }
                            else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            // An empty body goes to getUserInfoFail, the same as in the two
                            // methods above.
                            it.getUserInfoFail()
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Fetches the video reward and parses data into VideoReward on resultCode 0. Any other code
     * shows resultInfo.
     */
    override fun getVideoReward(json: String) {
        mView?.showLoading()
        val disposable = model.getVideoReward(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            if (bean.resultCode == 0) {
                                // Parsing comes before the log, so a parse exception skips the log
                                // and is handled by the error Consumer.
                                val localData: VideoReward = Gson().fromJson("${bean.data}", VideoReward::class.java)
                                Log.i("Home video","success=${bean.data}")
                               it.getVideoRewardSuccess(localData)
                            }
                            else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            // An empty body is reported with getVideoRewardFail, separate from the
                            // showError path used for non-zero codes.
                            it.getVideoRewardFail()
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)
    }

    //获取题目对应的用户
    override fun getTopicInfo(json: String){

        // Follows the getUserInfo flow without the -3 branch. Code 0 parses UserInfo for
        // getTopicInfoSuccess, other codes show resultInfo, and an empty body shows the no-network
        // hint.
        mView?.showLoading()
        val disposable = model.getTopicInfo(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            if (bean.resultCode == 0) {
                                val localData: UserInfo = Gson().fromJson("${bean.data}", UserInfo::class.java)
                                Log.i("获取题目", "success=${bean.data}")
                                it.getTopicInfoSuccess(localData)
                            } else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            val errMsg = App.context.resources.getString(R.string.no_network_view_hint)
                            it.showError(errMsg)
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)

    }

    /**
     * Submits a result and, unlike the other methods, does not branch on resultCode before parsing
     * data.
     */
    override fun commitResult(json: String){
        mView?.showLoading()
        val disposable = model.commitResult(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let { view ->
                        val result = body.string()
                        // For an empty body nothing is parsed and the no-network hint string is
                        // shown instead.
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            // the result code is handed to the view whatever it is
                            val localData = Gson().fromJson("${bean.data}", User::class.java)
                            // Every result code, including non-zero ones, goes to
                            // commitResultSuccess together with the parsed User. The `!!` throws
                            // when resultCode is missing, and that ends up in the error consumer.
                            view.commitResultSuccess(bean.resultCode!!, localData)
                        } else {
                            val errMsg = App.context.resources.getString(R.string.no_network_view_hint)
                            view.showError(errMsg)
                        }
                        // The loading state ends here for both the parsed and the empty-body case.
                        view.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Loads the friend list by parsing data as a whole UserInfo and keeping only its relation
     * list.
     */
    override fun getFriendList(json: String) {

        mView?.showLoading()
        val disposable = model.getFriendList(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        // An empty body shows the no-network hint, and the decoded text is logged
                        // before it is parsed.
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            Log.i("获取好友列表","success=$s")
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                             if (bean.resultCode == 0) {
                                 val localData: UserInfo = Gson().fromJson("${bean.data}", UserInfo::class.java)
                                 // Only userRelationList reaches the view, and the other fields of
                                 // the parsed UserInfo are dropped.
                                 val userRelation: ArrayList<UserRelation> = localData.userRelationList
                                 it.getFriendListSuccess(userRelation)
                             } else {
                                 it.showError(bean.resultInfo)
                             }
                        } else {
                            val errMsg = App.context.resources.getString(R.string.no_network_view_hint)
                            it.showError(errMsg)
                        }
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)

    }

    /**
     * Code 0 parses data into DoublePrize for getDoublePrizeSuccess, any other code shows
     * resultInfo, and an empty body shows the no-network hint.
     */
    override fun getDoublePrize(json: String) {

        mView?.showLoading()
        val disposable = model.getDoublePrize(json)
                .retryWhen(RetryWithDelay())
                .subscribe(Consumer { body: ResponseBody ->
                    mView?.let {
                        val result = body.string()
                        if (!TextUtils.isEmpty(result)) {
                            val decode = XXTEA.decryptStr(result)
                            val s = Base64.getFromBase64(decode)
                            Log.i("Double", s)
                            val bean: HttpResult = Gson().fromJson(s, HttpResult::class.java)
                            if (bean.resultCode == 0) {
                                val localData: DoublePrize = Gson().fromJson("${bean.data}", DoublePrize::class.java)
                                it.getDoublePrizeSuccess(localData)
                            } else {
                                it.showError(bean.resultInfo)
                            }
                        } else {
                            val errMsg = App.context.resources.getString(R.string.no_network_view_hint)
                            it.showError(errMsg)
                        }
                        // Reached after both the parsed and the empty-body branches. A parse
                        // exception skips it, and the error Consumer hides loading instead.
                        it.hideLoading()
                    }
                }, Consumer { t: Throwable ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandle.handleException(t))
                    }
                })
        addSubscription(disposable)

    }


}
