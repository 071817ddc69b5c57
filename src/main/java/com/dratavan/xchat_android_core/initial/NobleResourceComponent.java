/*
 * Serializable description of a noble resource package: a zip URL, an integer version and a
 * configuration string, with plain accessors and a toString listing all three fields.
 */
package com.dratavan.xchat_android_core.initial;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NobleResourceComponent implements Serializable {
    private String zipUrl;
    private int version;
    /**
     * Gson reads this field from the JSON key resConf rather than from its field name.
     */
    @SerializedName(value = "resConf")
    private String resourceConfig;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getResourceConfig() {
        return resourceConfig;
    }

    public void setResourceConfig(String resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    @Override
    public String toString() {
        return "NobleResourceComponent{" +
                "zipUrl='" + zipUrl + '\'' +
                ", version=" + version +
                ", resourceConfig='" + resourceConfig + '\'' +
                '}';
    }
}
