package com.facebook;

/**
 * Stands in for the Facebook SDK's Graph API method.
 */
public enum HttpMethod {
    GET
}
