/*
 * Response model whose aclDisplayMessage field Gson fills from the same-named JSON key.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.AclDisplayMessage;
import com.velrivex.android.models.BaseResponse;

public class GetAclDisplayMessageResponse extends BaseResponse {
    public AclDisplayMessage aclDisplayMessage;
}
