package com.m1248.android.api;

/**
 * Payload of payCenter (testPayInfo, which no screen calls).
 */
public class PayCenterResult {
}
