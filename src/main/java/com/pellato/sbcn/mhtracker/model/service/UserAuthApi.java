/*
 * Authentication endpoints. login posts a Login body without an Authorization header.
 * changeTokenStatus sends the token header and puts the user id into the URL.
 */
package com.pellato.sbcn.mhtracker.model.service;

import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.Login;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserAuthApi {

    @POST("app/login")
    Observable<KmResult<UserInfo>> login(@Body Login login);

    @GET("app/changeTokenStatus/{usrId}")
    Observable<KmResult> changeTokenStatus(@Header("Authorization") String loginToken,
                                                       @Path("usrId") Integer userId);
}
