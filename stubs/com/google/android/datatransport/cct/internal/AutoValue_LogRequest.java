// Stand-in for the Google datatransport (cct) model class AutoValue_LogRequest, named by
// GameRepository.configure.
package com.google.android.datatransport.cct.internal;

/**
 * Empty here; the library's class extends LogRequest and holds its values.
 */
public final class AutoValue_LogRequest {
}
