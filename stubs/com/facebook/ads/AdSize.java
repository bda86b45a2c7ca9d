// Stand-in for the Audience Network SDK, which no registry here serves: the members this app calls, nothing fetched.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
