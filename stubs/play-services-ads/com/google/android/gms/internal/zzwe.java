// Stand-in for the Google Mobile Ads SDK internals that the screens call; see README.md.
package com.google.android.gms.internal;

/** The mediation adapter creator handed to the loader builder. */
public class zzwe {
}
