/*
 * Posts a UserInfo as the JSON body, with no Authorization header, to the user save-and-update
 * endpoint.
 */
package com.pellato.sbcn.mhtracker.model.service;

import com.pellato.sbcn.mhtracker.model.bean.KmResult;
import com.pellato.sbcn.mhtracker.model.bean.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoApi {

    @POST("app/user/userSaveAndUpdate")
    Observable<KmResult> saveUserInfo( @Body UserInfo infoParam);
}
