package com.pos.sdk.authority;

/**
 * Method authorisation device. The service offers no call yet; the wrapper holds its binder.
 */
public class MethodAuthDevice {
    private final IMethodAuth mMethodAuth;

    public MethodAuthDevice(IMethodAuth methodAuth) {
        mMethodAuth = methodAuth;
    }
}
