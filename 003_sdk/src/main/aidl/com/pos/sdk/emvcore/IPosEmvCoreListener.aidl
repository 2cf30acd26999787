// import-only: the Java is hand-written in 003_sdk/src/main/java/com/pos/sdk/emvcore/IPosEmvCoreListener.java
package com.pos.sdk.emvcore;

interface IPosEmvCoreListener {
}
