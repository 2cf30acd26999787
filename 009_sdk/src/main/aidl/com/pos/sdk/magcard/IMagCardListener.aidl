package com.pos.sdk.magcard;

interface IMagCardListener {
}
