package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-tap sign-in SDK's TokenResultListener (see PhoneNumberAuthHelper):
 * each answer is a TokenRet as JSON.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
