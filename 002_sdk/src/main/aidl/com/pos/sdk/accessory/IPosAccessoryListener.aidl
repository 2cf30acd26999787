// import-only: the Java is hand-written in 002_sdk/src/main/java/com/pos/sdk/accessory/IPosAccessoryListener.java
package com.pos.sdk.accessory;

interface IPosAccessoryListener {
}
