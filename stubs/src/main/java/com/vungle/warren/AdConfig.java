package com.vungle.warren;

/**
 * Stands in for the Vungle SDK's play settings.
 */
public class AdConfig {
}
