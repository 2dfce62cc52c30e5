/*
 * An empty final subclass of BaseResponse that adds no fields.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.BaseResponse;

@SuppressWarnings({"UnusedDeclaration"})
public final class ApiResponse extends BaseResponse {}
