package com.pos.sdk.authority;

interface IMethodAuth {
}
