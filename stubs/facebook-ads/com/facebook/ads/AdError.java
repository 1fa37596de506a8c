// Stand-in for the Facebook Audience Network SDK: no ad service is reached; see README.md.
package com.facebook.ads;

public class AdError {
}
