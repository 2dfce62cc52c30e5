/*
 * Mutable holder with four string fields, each left null until the caller assigns it.
 */
package com.velrivex.android.api.v2.models.request;

public class IdvUploadPhotosRequest {
	public String frontSideImage;

	public String backSideImage;

	public String faceImage;

	public String scanReference;
}
