/*
 * Response model whose list of help articles is read from the nativeArticles key, and stays null
 * when that key is missing.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.HelpArticle;

import java.util.List;

public class GetHelpArticlesResponse extends BaseResponse {
    public List<HelpArticle> nativeArticles;
}
