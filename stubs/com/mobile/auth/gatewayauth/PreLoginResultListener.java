package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-tap sign-in SDK's PreLoginResultListener (see
 * PhoneNumberAuthHelper): the answer of accelerateLoginPage.
 */
public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
