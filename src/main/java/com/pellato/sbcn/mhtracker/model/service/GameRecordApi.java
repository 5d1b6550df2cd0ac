/*
 * Declares the game-record endpoints for Retrofit. Each method returns an Observable that sends
 * the HTTP request when subscribed and emits one KmResult. loginToken goes as-is into the
 * Authorization header. Each @Path value fills the matching {placeholder} in the relative URL,
 * which resolves against the base URL. RetrofitClient wraps every method here with the same name
 * and argument order.
 */
package com.pellato.sbcn.mhtracker.model.service;

import com.pellato.sbcn.mhtracker.model.bean.CodeResult;
import com.pellato.sbcn.mhtracker.model.bean.GameListBean;
import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.RecordsBean;
import com.pellato.sbcn.mhtracker.model.bean.UpdateGameRecord;
import com.pellato.sbcn.mhtracker.model.bean.WatchPosition;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface GameRecordApi {

    /**
     * The request path is set by this annotation, not by the method name. For example, id 7,
     * pageSize 20 and offset 0 request app/findGameRecordByUserId/7/20/0.
     */
    @GET("app/findGameRecordByUserId/{id}/{pageSize}/{offset}")
    Observable<KmResult<List<RecordsBean>>> findGameRecordsByUserId(@Header("Authorization") String loginToken,
                                                                    @Path("id") Integer id,
                                                                    @Path("pageSize") int pageSize,
                                                                    @Path("offset") int offset);

    @GET("app/findGameList/{pageSize}/{offset}")
    Observable<KmResult<List<GameListBean>>> findGameList(@Header("Authorization") String loginToken,
                                                          @Path("pageSize") int pageSize,
                                                          @Path("offset") int offset);

    /**
     * Coordinates and userId travel in the path, while the CodeResult is serialized by Gson as the
     * JSON body.
     */
    @POST("app/gameRecord/stopGameRecord/{lat}/{lng}/{userId}")
    Observable<KmResult<RecordsBean>> stopGameRecord(@Header("Authorization") String loginToken,
                                                     @Path("lat") double lat,
                                                     @Path("lng") double lng,
                                                     @Path("userId") Integer userId,
                                                     @Body CodeResult gameRecordInfo);

    /**
     * One endpoint handles both saving and updating. The body is written with the shared Gson, so
     * any Date fields go out as milliseconds.
     */
    @POST("app/gameRecordSaveAndUpdate")
    Observable<KmResult> saveGameRecord(@Header("Authorization") String loginToken,
                                        @Body UpdateGameRecord gameRecordInfo);

    /**
     * The imei string is URL-encoded into its own path segment.
     */
    @GET("app/getPosition/{imei}/{gameId}")
    Observable<KmResult<WatchPosition>> getPosition(@Header("Authorization") String loginToken,
                                                    @Path("imei") String imei,
                                                    @Path("gameId") Integer gameId);
}
