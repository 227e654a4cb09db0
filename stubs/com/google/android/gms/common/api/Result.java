// Stand-in for Play services Result: the base type of what a PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {
}
