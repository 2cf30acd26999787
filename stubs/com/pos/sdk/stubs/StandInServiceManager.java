// Stand-in for the terminal's service manager service ("com.pos.service.servicemanager"): it answers capability queries from what a test configures.
package com.pos.sdk.stubs;

import com.pos.sdk.servicemanager.IPosServiceManager;

import java.util.HashSet;
import java.util.Set;

public class StandInServiceManager extends IPosServiceManager.Stub {
    public boolean hwKeypad;
    public boolean multiUsersCallback;
    public boolean prtParamByBatteryLevel;
    public boolean prtParamByBatteryVoltage;
    public boolean cardHotSwapNewKeyEvent;
    public boolean bluetoothDockPrinter;
    public final Set<String> features = new HashSet<>();
    public int numberOfSp = 1;

    @Override
    public boolean isSupportHwKeypad() {
        return hwKeypad;
    }

    @Override
    public boolean isSupportMultiUsersCallback() {
        return multiUsersCallback;
    }

    @Override
    public boolean isSupportSetPrtParamByBatteryLevel() {
        return prtParamByBatteryLevel;
    }

    @Override
    public boolean isSupportSetPrtParamByBatteryVoltage() {
        return prtParamByBatteryVoltage;
    }

    @Override
    public boolean isSupportCardHotSwapNewKeyEvent() {
        return cardHotSwapNewKeyEvent;
    }

    @Override
    public boolean isSupportFeature(String feature) {
        return features.contains(feature);
    }

    @Override
    public int getNumberOfSp() {
        return numberOfSp;
    }

    @Override
    public boolean isSupportBluetoothDockPrinter() {
        return bluetoothDockPrinter;
    }
}
