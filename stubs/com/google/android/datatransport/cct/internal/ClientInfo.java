// Stand-in for the Google datatransport (cct) model class ClientInfo, named by
// GameRepository.configure.
package com.google.android.datatransport.cct.internal;

/**
 * Empty here; the library's class is abstract, with fields and a builder.
 */
public final class ClientInfo {
}
