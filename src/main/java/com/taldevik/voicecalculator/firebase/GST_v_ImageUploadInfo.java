/*
 * Holds one app's name and link for the exit grid. DataSnapshot.getValue fills the public fields
 * by name through the implicit no-argument constructor.
 */
package com.taldevik.voicecalculator.firebase;

/**
 * One app of the exit screen's list, filled from a database node's keys.
 */
public class GST_v_ImageUploadInfo {

    public String appName;
    public String appURL;

    public String getAppName() {
        return appName;
    }

    public String getAppURL() {
        return appURL;
    }
}
