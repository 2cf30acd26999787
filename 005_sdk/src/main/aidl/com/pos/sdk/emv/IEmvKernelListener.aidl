package com.pos.sdk.emv;

interface IEmvKernelListener {
}
