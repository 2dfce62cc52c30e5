/*
 * Response model whose list of supported countries is read from the supportedCountries key, and
 * stays null when missing.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.IdvCountry;

import java.util.List;

public class IdvSupportedCountriesResponse extends BaseResponse {
    public List<IdvCountry> supportedCountries;
}
