/*
 * Declares the Retrofit endpoints: one multipart image upload, and a set of calls that each POST a
 * caller-built String body to the same sdkData.shtml path, told apart only by the requestId query
 * value. Every method returns an Observable of the raw ResponseBody, so the caller must parse the
 * reply. Because the call adapter is made with create(), each request runs on whichever thread
 * subscribes. Relative paths resolve against the base URL set in RetrofitHelper.
 */
package com.alnolin.app.http.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {

    @Multipart
    @POST("cosUpload/uploadByBase.shtml")
    fun uploadImage(@Part base64file: List<MultipartBody.Part>): Observable<ResponseBody>

    /**
     * The query string is fixed in the path; only requestId differs among the methods below.
     */
    @POST("interface/sdkData.shtml?requestId=1&a=1&b=2")
    fun wxLogin(@Body params: String): Observable<ResponseBody>

    /**
     * For these body-typed Observables, a non-2xx HTTP status arrives as an HttpException error
     * rather than as a ResponseBody.
     */
    @POST("interface/sdkData.shtml?requestId=2&a=1&b=2")
    fun visitorLogin(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=3&a=1&b=2")
    fun getUserInfo(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=4&a=1&b=2")
    fun getAnswerCard(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=5&a=1&b=2")
    fun getTopicInfo(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=6&a=1&b=2")
    fun commitResult(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=8&a=1&b=2")
    fun commitComplain(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=10&a=1&b=2")
    fun requestCash(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=11&a=1&b=2")
    fun getMineInfo(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=12&a=1&b=2")
    fun getRevenueRecords(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=13&a=1&b=2")
    fun getFriendList(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=14&a=1&b=2")
    fun getAnswerContestInfo(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=15&a=1&b=2")
    fun getContestTopic(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=16&a=1&b=2")
    fun commitContestResult(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=17&a=1&b=2")
    fun resurrection(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=18&a=1&b=2")
    fun getPrizeRecords(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=20&a=1&b=2")
    fun isJoinContest(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=21&a=1&b=2")
    fun getRankList(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=22&a=1&b=2")
    fun getVideoReward(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=23&a=1&b=2")
    fun getDoubleReward(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=24&a=1&b=2")
    fun syncMiniProgram(@Body params: String): Observable<ResponseBody>

    @POST("interface/sdkData.shtml?requestId=25&a=1&b=2")
    fun getNewUserPrize(@Body params: String): Observable<ResponseBody>

}
