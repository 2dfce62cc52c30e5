/*
 * Holds nine device and locale strings set once at construction and returns them through the
 * getters declared by AppPreferences, each getter annotated with its own JSON key. Equality is
 * checked against any AppPreferences through its getters, not its fields, comparing all nine
 * values with null-aware equals. hashCode folds the same nine fields in the same order, so two
 * DeviceId objects that compare equal hash alike.
 */
package com.velrivex.android.util;

abstract class DeviceId extends AppPreferences {
    private final String osVersion;
    private final String manufacturer;
    private final String modelType;
    private final String os;
    private final String deviceId;
    private final String model;
    private final String aid;
    private final String androidId;
    private final String timezoneOffset;

    /**
     * Arguments are stored in the same order as the parameters, and any of them may be null, since
     * equals, hashCode and toString all guard or print null.
     */
    DeviceId(String osVersion, String manufacturer, String modelType, String os, String deviceId, String model, String aid, String androidId, String timezoneOffset) {
        this.osVersion = osVersion;
        this.manufacturer = manufacturer;
        this.modelType = modelType;
        this.os = os;
        this.deviceId = deviceId;
        this.model = model;
        this.aid = aid;
        this.androidId = androidId;
        this.timezoneOffset = timezoneOffset;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "deviceOsVersion"
    )
    public String getOsVersion() {
        return this.osVersion;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "manufacturer"
    )
    public String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "modelVersion"
    )
    public String getModelType() {
        return this.modelType;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "deviceOs"
    )
    public String getOs() {
        return this.os;
    }

    /**
     * The JSON key differs from the getter name here: deviceId is tied to "fingerprint".
     */
    @Override
    @com.google.gson.annotations.SerializedName(
            value = "fingerprint"
    )
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "model"
    )
    public String getModel() {
        return this.model;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "aid"
    )
    public String getAid() {
        return this.aid;
    }

    /**
     * androidId is tied to the key "did", not to "aid", which getAid uses.
     */
    @Override
    @com.google.gson.annotations.SerializedName(
            value = "did"
    )
    public String getAndroidId() {
        return this.androidId;
    }

    @Override
    @com.google.gson.annotations.SerializedName(
            value = "tz"
    )
    public String getTimezoneOffset() {
        return this.timezoneOffset;
    }

    @Override
    public String toString() {
        return "DeviceId{osVersion=" + this.osVersion + ", manufacturer=" + this.manufacturer + ", modelType=" + this.modelType + ", os=" + this.os + ", deviceId=" + this.deviceId + ", model=" + this.model + ", aid=" + this.aid + ", androidId=" + this.androidId + ", timezoneOffset=" + this.timezoneOffset + "}";
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o instanceof AppPreferences) {
            AppPreferences that = (AppPreferences)o;
            // Each field must match its counterpart getter, and null matches only null; for
            // example, a null aid against a non-null getAid() makes the whole result false.
            return (this.osVersion == null?that.getOsVersion() == null:this.osVersion.equals(that.getOsVersion())) && (this.manufacturer == null?that.getManufacturer() == null:this.manufacturer.equals(that.getManufacturer())) && (this.modelType == null?that.getModelType() == null:this.modelType.equals(that.getModelType())) && (this.os == null?that.getOs() == null:this.os.equals(that.getOs())) && (this.deviceId == null?that.getDeviceId() == null:this.deviceId.equals(that.getDeviceId())) && (this.model == null?that.getModel() == null:this.model.equals(that.getModel())) && (this.aid == null?that.getAid() == null:this.aid.equals(that.getAid())) && (this.androidId == null?that.getAndroidId() == null:this.androidId.equals(that.getAndroidId())) && (this.timezoneOffset == null?that.getTimezoneOffset() == null:this.timezoneOffset.equals(that.getTimezoneOffset()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, with 0 for null. For
        // example, if only osVersion is set, h becomes 1000003 XOR its hash, and is then
        // multiplied again for each later field. Int overflow wraps silently, so the result can be
        // negative.
        int h = 1;
        h *= 1000003;
        h ^= this.osVersion == null?0:this.osVersion.hashCode();
        h *= 1000003;
        h ^= this.manufacturer == null?0:this.manufacturer.hashCode();
        h *= 1000003;
        h ^= this.modelType == null?0:this.modelType.hashCode();
        h *= 1000003;
        h ^= this.os == null?0:this.os.hashCode();
        h *= 1000003;
        h ^= this.deviceId == null?0:this.deviceId.hashCode();
        h *= 1000003;
        h ^= this.model == null?0:this.model.hashCode();
        h *= 1000003;
        h ^= this.aid == null?0:this.aid.hashCode();
        h *= 1000003;
        h ^= this.androidId == null?0:this.androidId.hashCode();
        h *= 1000003;
        h ^= this.timezoneOffset == null?0:this.timezoneOffset.hashCode();
        return h;
    }
}
