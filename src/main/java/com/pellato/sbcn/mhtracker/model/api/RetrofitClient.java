/*
 * Wraps Retrofit and OkHttp in one lazily created shared client that the app uses to reach the
 * game server. The constructor builds an OkHttp client with 30-second timeouts and basic logging.
 * It then builds a Retrofit instance with RxJava call adapters and a Gson converter that takes its
 * Date handling from getGson. Each public request method gets an Observable from one of the three
 * service interfaces and passes it, with the caller's Subscriber, to subscribe. That method runs
 * the call on the io scheduler and delivers results on the Android main thread.
 */
package com.pellato.sbcn.mhtracker.model.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pellato.sbcn.mhtracker.util.LogUtils;
import com.pellato.sbcn.mhtracker.model.service.GameRecordApi;
import com.pellato.sbcn.mhtracker.model.service.UserAuthApi;
import com.pellato.sbcn.mhtracker.model.service.UserInfoApi;
import com.pellato.sbcn.mhtracker.model.bean.CodeResult;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.Login;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UpdateGameRecord;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;
import com.pellato.sbcn.mhtracker.model.bean.WatchPosition;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitClient {
    /**
     * Null until the first getInstance call, then set once and reused.
     */
    private static RetrofitClient instance;
    private Retrofit retrofit;
    /**
     * Built on the first getGson call and shared by the Retrofit converter and any other caller of
     * getGson.
     */
    private static Gson gson;

    private RetrofitClient() {
        // Sends OkHttp's log lines through LogUtils under the RetrofitLog tag.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                LogUtils.log("RetrofitLog","retrofitBack = " + message);
            }});
        // BASIC logs the request line and the response code, size and time, but no headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Each 30-second limit applies on its own, to connecting, to each read and to each write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

        // Relative paths in the service interfaces resolve against BASE_URL. With a base ending in
        // MHLGAME/, "app/login" becomes .../MHLGAME/app/login.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .baseUrl(ApiConstants.BASE_URL)
                .client(okHttpClient)
                .build();
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the client exists. The inner
     * test stops two threads that both saw null from each building a client.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * subscribeOn io keeps the blocking HTTP call off the main thread. observeOn mainThread lets
     * subscribers touch views. unsubscribeOn io keeps cancelling the call off the main thread.
     */
    private <T>void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Dates travel as epoch milliseconds. For example, the JSON number 1000 reads as a Date one
     * second after the epoch, and that Date writes back as 1000.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {

                        @Override
                        public Date read(JsonReader in) throws IOException {
                            // A JSON null must be consumed with nextNull before returning, or the
                            // reader stays on that token and the next read fails.
                            if (in.peek() == JsonToken.NULL) {
                                in.nextNull();
                                return null;
                            }
                            return new Date(in.nextLong());
                        }

                        @Override
                        public void write(JsonWriter out, Date value) throws IOException {
                            // A null Date is written as JSON null, and any other Date as its
                            // getTime milliseconds.
                            out.value(value == null ? null : value.getTime());
                        }
                    })
                    .create();
        }

        return gson;
    }

    /**
     * The login call sends no Authorization header; the other calls that take a loginToken send it
     * as that header.
     */
    public void login(Subscriber<KmResult<UserInfo>> subscriber, Login infoParam) {
        subscribe(getUserAuthApi()
                .login(infoParam), subscriber);
    }

    public void saveUserInfo(Subscriber<KmResult> subscriber,  UserInfo infoParam) {
        subscribe(getUserInfoApi()
                .saveUserInfo(infoParam), subscriber);
    }

    /**
     * lat and lng become URL path segments in their plain decimal form, so 22.5 goes out as
     * "22.5".
     */
    public void stopGameRecord(Subscriber<KmResult<RecordsBean>> subscriber,
                               String loginToken,
                               double lat,
                               double lng,
                               Integer userId,
                               CodeResult infoParam) {
        subscribe(getGameRecordApi()
                .stopGameRecord(loginToken, lat, lng, userId, infoParam), subscriber);
    }

    /**
     * pageSize and offset go straight into the path with no checks here.
     */
    public void findGameList(Subscriber<KmResult<List<GameListBean>>> subscriber,
                             String loginToken,
                             int pageSize,
                             int offset) {
        subscribe(getGameRecordApi()
                .findGameList(loginToken, pageSize, offset), subscriber);
    }

    public void saveGameRecord(Subscriber<KmResult> subscriber,
                               String loginToken,
                               UpdateGameRecord infoParam) {
        subscribe(getGameRecordApi()
                .saveGameRecord(loginToken, infoParam), subscriber);
    }

    public void changeTokenStatus(Subscriber<KmResult> subscriber,
                                                   String loginToken,
                                                   Integer userId) {
        subscribe(getUserAuthApi()
                .changeTokenStatus(loginToken, userId), subscriber);
    }

    public void findGameRecordsByUserId(Subscriber<KmResult<List<RecordsBean>>> subscriber,
                                        String loginToken,
                                        Integer id,
                                        int pageSize,
                                        int offset) {
        subscribe(getGameRecordApi()
                .findGameRecordsByUserId(loginToken, id, pageSize, offset), subscriber);
    }

    public void getPosition(Subscriber<KmResult<WatchPosition>> subscriber,
                            String loginToken,
                            String imei,
                            Integer gameId) {
        subscribe(getGameRecordApi()
                .getPosition(loginToken, imei, gameId), subscriber);
    }

    /**
     * Each call creates a new service proxy from the shared retrofit instance.
     */
    public UserAuthApi getUserAuthApi() {
        return retrofit.create(UserAuthApi.class);
    }

    public UserInfoApi getUserInfoApi() {
        return retrofit.create(UserInfoApi.class);
    }

    public GameRecordApi getGameRecordApi() {
        return retrofit.create(GameRecordApi.class);
    }
}
