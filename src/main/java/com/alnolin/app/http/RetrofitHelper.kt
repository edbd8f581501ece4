/*
 * Lazily builds one Retrofit instance and exposes the ApiService proxy made from it; the first
 * read of service calls getRetrofit, which builds the OkHttpClient with its interceptors and a
 * disk cache. Request bodies pass through Moshi, and calls return RxJava 2 Observables. The base
 * URL comes from the quiz.api.url system property when it is set, so that property must be set
 * before service is first read.
 */
package com.alnolin.app.http

import com.alnolin.app.App
import com.alnolin.app.http.api.ApiService
import com.alnolin.app.http.interceptor.CacheInterceptor
import com.alnolin.app.http.interceptor.HeaderInterceptor
import com.alnolin.app.http.interceptor.SaveCookieInterceptor
import com.alnolin.app.http.log.MyLogger
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit的帮助类, 也作一些网络请求的配置
 */
object RetrofitHelper {

    //用来访问响应网络接口的服务,它是一个网络请求接口的实例，外部能够直接访问的就是这个属性
    val service: ApiService by lazy {
        // Kotlin's default lazy is synchronized, so create runs only once for this object.
        getRetrofit()!!.create(ApiService::class.java)
    }

    //Retrofit是用来作真正的网络请求的, 是一个网络请求框架的封装
    //因为Retrofit会频繁使用，所以应该使用单例模式
    private var retrofit: Retrofit? = null
    private fun getRetrofit(): Retrofit? {
        //retrofit为空则创建一个retrofit对象并返回，线程安全
        //不为空则直接返回
        if (retrofit == null) {
            synchronized(RetrofitHelper::class.java) {
                // Rechecking inside the lock stops two threads that both saw null from each
                // building a client.
                if (retrofit == null) {
                    //通过构建器模式来获取对象
                    retrofit = Retrofit.Builder()
                        .baseUrl(System.getProperty("quiz.api.url", "https://quiz-api.example/"))
                        .client(getOkHttpClient())
                        .addConverterFactory(MoshiConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * okHttp的作用是通过okhttp封装客户端实现一个通信
     */
    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        //日志显示级别
        val level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE
        //新建log拦截器
        val loggingInterceptor = HttpLoggingInterceptor(MyLogger())
        // At level NONE the interceptor writes nothing to MyLogger.
        loggingInterceptor.level = level
        //缓存
        val cacheFile = File(App.context.cacheDir, "cache")
        // 1024 * 1024 * 50 = 52,428,800 bytes, the size cap for the cache under cacheDir/cache.
        val cache = Cache(cacheFile, 1024 * 1024 * 50) //50Mb 缓存的大小
        //增加头部信息
        val headerInterceptor: Interceptor = HeaderInterceptor()
        //增加后台返回时存入cookie
        val saveCookieInterceptor: Interceptor = SaveCookieInterceptor()
        //增加缓存的拦截器
        val cacheInterceptor: Interceptor = CacheInterceptor()
        //把各个拦截器添加到client中
        builder.addInterceptor(loggingInterceptor)
        // Application interceptors run on the request in the order they are added (logging,
        // header, cookie, cache) and in reverse order on the response.
        builder.addInterceptor(headerInterceptor)
        //拦截顺序与添加顺序有关
        builder.addInterceptor(saveCookieInterceptor)
            .addInterceptor(cacheInterceptor)
            .cache(cache)    //设置缓存
            //超时等待时间设置
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS) //设置写的超时时间
            .retryOnConnectionFailure(true) //设置出现错误进行重新连接
        return builder.build()
    }
}
