/*
 * Names the form inputs a verification step may require; Gson maps each constant to and from the
 * camelCase JSON string in its annotation, for example "postalCode" to POSTAL_CODE.
 */
package com.velrivex.android.ui.verification.level1;

import com.google.gson.annotations.SerializedName;

public enum RequiredField {
  @SerializedName("firstName") FIRST_NAME,
  @SerializedName("lastName") LAST_NAME,
  @SerializedName("country") COUNTRY,
  @SerializedName("address1") ADDRESS1,
  @SerializedName("city") CITY,
  @SerializedName("postalCode") POSTAL_CODE,
  @SerializedName("dob") DOB,
  @SerializedName("ssn4") SSN4,
  @SerializedName("taxId") TAX_ID,
  @SerializedName("nationality") NATIONALITY
}
