package com.pos.sdk.pinpad;

import android.os.RemoteException;

import java.util.Objects;

public class PersistStorageDevice {

    private IPersistStorage mAidlPersistStorage;

    public PersistStorageDevice(IPersistStorage mAidlPersistStorage) {
        this.mAidlPersistStorage = mAidlPersistStorage;
    }

    /**
     * Write data of up to 128 bytes to the given storage index
     *
     * @param index the storage index (0~26)
     * @param data  the data to save
     *
     * @return
     * 0       :  Normal opening of equipment
     * -1005   :  Illegal storage index
     * -1001   :  The wrong parameters
     * -9999   :  Communications issue
     * -1007   :  Permissions error
     */
    public int write(int index, byte[] data) {
        // Arguments are checked locally and throw, so out-of-range input raises a RuntimeException
        // instead of returning -1001 or -1005.
        Objects.requireNonNull(data, "'data' should not be null");
        if (index < 0 || index > 26) {
            throw new RuntimeException("'index' should be in the the range[0-26]");
        }

        // Empty data is rejected; 1 to 128 bytes are allowed.
        if (data.length == 0 || data.length > 128) {
            throw new RuntimeException("'data.length' should be in the the range[1-128]");
        }

        try {
            return this.mAidlPersistStorage.write(index, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -9999 marks a failed service call, apart from the service's own codes.
            return -9999;
        }
    }

    /**
     * Read data of up to 128 bytes from the given storage index
     *
     * @param index  the storage index (0~26)
     * @param length the length of the data you need to read
     *
     * @return The data read, or null on a communication error
     */
    public byte[] read(int index, int length) {
        if (index < 0 || index > 26) {
            throw new RuntimeException("'index' should be in the the range[0-26]");
        }

        // A length of 0 passes here, unlike write, which needs at least one byte.
        if (length < 0 || length > 128) {
            throw new RuntimeException("'length' should be in the the range[0-128]");
        }
        try {
            return this.mAidlPersistStorage.read(index, length);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null means the service call failed.
        return null;
    }
}
