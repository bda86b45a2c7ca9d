// Stand-in for the Audience Network SDK, which no registry here serves: the members this app calls, nothing fetched.
package com.facebook.ads;

/**
 * The SDK's Ad interface declares members such as destroy(); this one declares none.
 */
public interface Ad {
}
