/*
 * Immutable step record built through its Builder. The type decides whether the connect manager
 * enables notifications on the characteristic or writes the value to it.
 */
package com.mobile.community.manager.bleconnect;

import java.util.UUID;

/**
 * One step run on a connected device: switch on notifications of a characteristic, or write a
 * value to one.
 */
public class BluetoothSubScribeData {

    public enum Type {
        NOTIFY, WRITE
    }

    private final Type mType;
    private final UUID mCharacteristicUUID;
    /**
     * Set only for write steps; a notify step keeps null. The array is stored as given.
     */
    private final byte[] mValue;

    private BluetoothSubScribeData(Type type, UUID characteristicUUID, byte[] value) {
        mType = type;
        mCharacteristicUUID = characteristicUUID;
        mValue = value;
    }

    public Type getType() {
        return mType;
    }

    public UUID getCharacteristicUUID() {
        return mCharacteristicUUID;
    }

    public byte[] getValue() {
        return mValue;
    }

    public static class Builder {
        private Type mType;
        private UUID mCharacteristicUUID;
        private byte[] mValue;

        public Builder setCharacteristicNotify(UUID characteristicUUID) {
            mType = Type.NOTIFY;
            mCharacteristicUUID = characteristicUUID;
            return this;
        }

        /**
         * Calling both setters keeps the last type. A notify call after a write leaves the earlier
         * value in place, and notify steps ignore it.
         */
        public Builder setCharacteristicWrite(UUID characteristicUUID, byte[] value) {
            mType = Type.WRITE;
            mCharacteristicUUID = characteristicUUID;
            mValue = value;
            return this;
        }

        /**
         * Building without calling either setter gives a null type and a null UUID.
         */
        public BluetoothSubScribeData build() {
            return new BluetoothSubScribeData(mType, mCharacteristicUUID, mValue);
        }
    }
}
