// Stand-in for the terminal's method authorisation service: the service offers no call.
package com.pos.sdk.stubs;

import com.pos.sdk.authority.IMethodAuth;

public class StandInMethodAuth extends IMethodAuth.Stub {
}
