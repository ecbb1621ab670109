package com.facebook;

/**
 * Stands in for the Facebook SDK's Graph API response.
 */
public class GraphResponse {
    private final GraphRequest mRequest;
    private final FacebookRequestError mError;

    GraphResponse(GraphRequest request, FacebookRequestError error) {
        mRequest = request;
        mError = error;
    }

    public GraphRequest getRequest() {
        return mRequest;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
