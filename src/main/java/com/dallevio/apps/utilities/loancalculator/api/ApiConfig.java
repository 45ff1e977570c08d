/*
 * Declares a Retrofit endpoint that sends feedback. sendMail builds a GET request to one fixed
 * path with seven query parameters, and returns a Call that the caller executes or enqueues to get
 * a parsed ResponseModel.
 */
package com.dallevio.apps.utilities.loancalculator.api;

import com.dallevio.apps.utilities.loancalculator.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfig {


    @GET("/v1/firebase/feedback/json/post")
    Call<ResponseModel> sendMail(
            @Query("apikey") String apikey,
            @Query("sourcecode") String sourcecode,
            @Query("message") String message,
            @Query("sourceloc") String sourceloc,
            @Query("os") String os,
            @Query("appname") String appname,
            @Query("email") String email);


}
