package com.pos.sdk.sys;

interface TouchListener {
}
