package com.pos.sdk.pinpad;

interface IOnSignListener {
}
