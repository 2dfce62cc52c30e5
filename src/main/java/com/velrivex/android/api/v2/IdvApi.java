/*
 * Declares two Retrofit endpoints for identity checks under a customer path: one reads the
 * supported ID types, the other posts the photos. Both send the session headers and take the
 * customer id again as a path argument, returning Observables whose request runs on subscription.
 */
package com.velrivex.android.api.v2;

import com.velrivex.android.api.v2.models.request.IdvUploadPhotosRequest;
import com.velrivex.android.api.v2.models.response.IdvSupportedCountriesResponse;
import com.velrivex.android.models.api.ApiResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface IdvApi {
    @GET("/customers/{customerId}/idv/supported-ids")
    Observable<IdvSupportedCountriesResponse> getIdvSupportedIds(@Header("X-Customer-Session-Token") String token,
                                                                 @Header("X-Customer-Id") String customerId,
                                                                 @Path("customerId") String pathCustomerId);

    /**
     * customerId_ fills the path while customerId fills the header, so the caller passes each one
     * separately.
     */
    @POST("/customers/{customerId}/idv")
    Observable<ApiResponse> uploadIdvPhotos(@Header("X-Customer-Session-Token") String token,
                                            @Header("X-Customer-Id") String customerId,
                                            @Path("customerId") String customerId_,
                                            @Body IdvUploadPhotosRequest idvUploadSelfieRequest);
}
