/*
 * Presenter and view pair for the home screen. Every presenter method takes a JSON string. The
 * view has success callbacks for those requests and a few fail or limit callbacks, plus two
 * methods that take an id and have no matching presenter request.
 */
package com.alnolin.app.mvp.contract

import com.alnolin.app.base.IPresenter
import com.alnolin.app.base.IView
import com.alnolin.app.model.bean.Card
import com.alnolin.app.model.bean.DoublePrize
import com.alnolin.app.model.bean.User
import com.alnolin.app.model.bean.UserInfo
import com.alnolin.app.model.bean.UserRelation
import com.alnolin.app.model.bean.VideoReward
import java.io.IOException

/**
 * 主页
 */
class HomeContract {
    interface Presenter: IPresenter<View> {
        fun getUserInfo(json: String)
        fun getAnswerCard(json: String)
        fun getNewUserPrize(json: String)
        fun syncMiniProgram(json: String)
        fun getVideoReward(json: String)
        fun getTopicInfo(json: String)
        fun commitResult(json: String)
        fun getFriendList(json: String)
        fun getDoublePrize(json: String)
    }
    interface View: IView {
        @Throws(IOException::class)
        fun getUserInfoSuccess(user: UserInfo)
        @Throws(IOException::class)
        fun getUserInfoFail()
        fun getAnswerCardSuccess(card: Card)
        /**
         * getAnswerCardLimit has no argument, while getAnswerCardFail below still passes a Card to
         * the view.
         */
        fun getAnswerCardLimit()
        fun getAnswerCardFail(card: Card)
        fun getNewUserPrizeSuccess(user: User)
        fun syncMiniSuccess()
        fun getVideoRewardSuccess(videoReward: VideoReward)
        fun getVideoRewardFail()
        /**
         * playVideoComplete and doublePrize take a string id, and no presenter method here
         * corresponds to them.
         */
        fun playVideoComplete(videoId: String)
        /**
         * Gets a UserInfo, not the Topic that AnswerContract's getTopicInfoSuccess receives.
         */
        fun getTopicInfoSuccess(userInfo: UserInfo)
        /**
         * user is nullable, so implementations must handle a success carrying only a code.
         */
        fun commitResultSuccess(code: Int, user: User?)
        fun getFriendListSuccess(userRelationList: MutableList<UserRelation>)
        fun getDoublePrizeSuccess(doublePrize: DoublePrize)
        fun doublePrize(adId: String)
    }
}
