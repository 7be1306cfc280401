/*
 * Declares the app's Retrofit HTTP calls; each method returns an unexecuted Call whose raw
 * ResponseBody the caller parses itself. Most backend calls are generic: the caller supplies two
 * to four path segments plus a form-field, query or multipart map, and sends the API-KEY and
 * API-HASH headers, adding Authorization for signed-in requests. The Google Places methods all
 * target the relative path json, so which Places service answers depends on which of the three
 * base URLs at the end the Retrofit instance was built with.
 */
package com.peldavex.asha.APIInterface;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo.OpeningHoursApiParams;
import com.peldavex.asha.shops.pojo.SocialNetsInput;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {

    @GET("get/url")
    Call<ResponseBody> connectAPIToGetAPILink(@Header("API-KEY") String api_key);

    /**
     * Form-encoded POST to {path1}/{path2}; for example, segments a and b with map {x: 1} send x=1
     * as the body to a/b. Retrofit throws on a null map or a null path value instead of sending
     * the request.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Call<ResponseBody> connectAPIWithHeaderPath2(@Header("API-KEY") String api_key,
                                                 @Header("API-HASH") String api_hash,
                                                 @Path("path1") String parameter1,
                                                 @Path("path2") String parameter2,
                                                 @FieldMap Map<String, Object> params);

    /**
     * DELETE carries no form body here, so its extra parameters travel in the query string through
     * QueryMap. A null value inside the map makes Retrofit throw, while a null Authorization
     * header is simply left out.
     */
    @DELETE("{path1}/{path2}/{path3}")
    Call<ResponseBody> InterConnect_RestService_path3_DELTE(@Header("API-KEY") String api_key,
                                                            @Header("API-HASH") String api_hash,
                                                            @Header("Authorization") String api_access_token,
                                                            @Path("path1") String parameter1,
                                                            @Path("path2") String parameter2,
                                                            @Path("path3") String parameter3,
                                                            @QueryMap Map<String, Object> params);


    /**
     * Same as the two-segment form POST but with three segments and no Authorization header;
     * connectAPIWith2HeaderPath3 is the signed variant.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}")
    Call<ResponseBody> connectAPIWithHeaderPath3(@Header("API-KEY") String api_key,
                                                 @Header("API-HASH") String api_hash,
                                                 @Path("path1") String parameter1,
                                                 @Path("path2") String parameter2,
                                                 @Path("path3") String parameter3,
                                                 @FieldMap Map<String, Object> params);

    /**
     * Four-segment form POST without a token.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> connectAPIWithHeaderPath4(@Header("API-KEY") String api_key,
                                                 @Header("API-HASH") String api_hash,
                                                 @Path("path1") String parameter1,
                                                 @Path("path2") String parameter2,
                                                 @Path("path3") String parameter3,
                                                 @Path("path4") String parameter4,
                                                 @FieldMap Map<String, Object> params);

    /**
     * The path is fixed and the SocialNetsInput body goes through the Retrofit instance's
     * converter instead of being form-encoded. The Authorization header carries whatever string
     * the caller passes as UserId.
     */
    @POST("app/business/edit/socialNets")
    Call<ResponseBody> connectAPIWithUserIdHeaderPath4EditSocialNets(@Header("API-KEY") String api_key,
                                                                     @Header("API-HASH") String api_hash,
                                                                     @Header("Authorization") String UserId,
                                                                     @Body SocialNetsInput params);

    /**
     * Four-segment form POST that also sends the Authorization header.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> connectAPIWithUserIdHeaderPath4(@Header("API-KEY") String api_key,
                                                       @Header("API-HASH") String api_hash,
                                                       @Header("Authorization") String UserId,
                                                       @Path("path1") String parameter1,
                                                       @Path("path2") String parameter2,
                                                       @Path("path3") String parameter3,
                                                       @Path("path4") String parameter4,
                                                       @FieldMap Map<String, Object> params);


    /**
     * The token string is sent verbatim, so any scheme prefix must already be part of it.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Call<ResponseBody> userDetailsPath2(@Header("API-KEY") String api_key,
                                        @Header("API-HASH") String api_hash,
                                        @Header("Authorization") String api_access_token,
                                        @Path("path1") String parameter1,
                                        @Path("path2") String parameter2,
                                        @FieldMap Map<String, Object> params);


    /**
     * Its annotations and parameter types match connectAPIWith2HeaderPath3, so both methods build
     * the same request.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}")
    Call<ResponseBody> userDetailsPath3(@Header("API-KEY") String api_key,
                                        @Header("API-HASH") String api_hash,
                                        @Header("Authorization") String api_access_token,
                                        @Path("path1") String parameter1,
                                        @Path("path2") String parameter2,
                                        @Path("path3") String parameter3,
                                        @FieldMap Map<String, Object> params);


    /**
     * Each partMap entry becomes a named part, and each element of the file array is added as its
     * own part, so an empty array sends only the map parts.
     */
    @Multipart
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> uploadFile(@Header("API-KEY") String api_key,
                                  @Header("API-HASH") String api_hash,
                                  @Header("Authorization") String api_access_token,
                                  @Path("path1") String parameter1,
                                  @Path("path2") String parameter2,
                                  @Path("path3") String parameter3,
                                  @Path("path4") String parameter4,
                                  @PartMap() Map<String, RequestBody> partMap,
                                  @Part MultipartBody.Part[] file);

    /**
     * Builds the same request as uploadFile but takes the file parts as a List instead of an
     * array.
     */
    @Multipart
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> uploadFile_multiple(@Header("API-KEY") String api_key,
                                           @Header("API-HASH") String api_hash,
                                           @Header("Authorization") String api_access_token,
                                           @Path("path1") String parameter1,
                                           @Path("path2") String parameter2,
                                           @Path("path3") String parameter3,
                                           @Path("path4") String parameter4,
                                           @PartMap() Map<String, RequestBody> partMap,
                                           @Part List<MultipartBody.Part> file);


    /**
     * Fixed path with an OpeningHoursApiParams body serialized by the converter, like the
     * social-nets call.
     */
    @POST("app/business/edit/openHours")
    Call<ResponseBody> saveOpeningHrs(@Header("API-KEY") String api_key,
                                      @Header("API-HASH") String api_hash,
                                      @Header("Authorization") String api_access_token,
                                      @Body OpeningHoursApiParams params);

    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}")
    Call<ResponseBody> connectAPIWith2HeaderPath3(@Header("API-KEY") String api_key,
                                                  @Header("API-HASH") String api_hash,
                                                  @Header("Authorization") String api_access_token,
                                                  @Path("path1") String parameter1,
                                                  @Path("path2") String parameter2,
                                                  @Path("path3") String parameter3,
                                                  @FieldMap Map<String, Object> params);


    /**
     * radius is converted with toString, so 1500.0 is sent as radius=1500.0. Any null argument is
     * left out of the URL.
     */
    @GET("json")
    Call<ResponseBody> getAPIDetailsFromGoogle(@Query("type") String type,
                                               @Query("region") String region,
                                               @Query("location") String location,
                                               @Query("radius") Double radius,
                                               @Query("key") String key);

    @GET("json")
    Call<ResponseBody> GetPlaces(
            @QueryMap Map<String, String> params);

    /**
     * Looks up one place by place_id, so it has to be used with the details base URL.
     */
    @GET("json")
    Call<ResponseBody> getPlaceDetailsFromGoogle(
            @Query("place_id") String place_id,
            @Query("key") String key);

    /**
     * Overload that sends only a pagetoken and the key, which requests a following page of an
     * earlier result.
     */
    @GET("json")
    Call<ResponseBody> getAPIDetailsFromGoogle(
            @Query("pagetoken") String pagetoken,
            @Query("key") String key);

    @GET("json")
    Call<ResponseBody> getTextSearchFromGoogle(
            @Query("query") String query,
            @Query("key") String key);

    /**
     * Text search narrowed by region and location; passing null for either leaves it out of the
     * query.
     */
    @GET("json")
    Call<ResponseBody> getTextSearchFromGoogleWithLocation(
            @Query("query") String query,
            @Query("region") String region,
            @Query("location") String location,
            @Query("key") String key);

    /**
     * Each base URL ends with a slash, which Retrofit requires so that the relative json path is
     * appended instead of replacing the last segment.
     */
    String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/";
    String BASE_URL_PLACEDETAILS = "https://maps.googleapis.com/maps/api/place/details/";
    String BASE_URL_SEARCHTEXT = "https://maps.googleapis.com/maps/api/place/textsearch/";

}
