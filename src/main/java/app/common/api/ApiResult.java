package app.common.api;

import com.google.android.gms.common.api.Result;

/**
 * The result of a pending Play services API call (the cast calls), carrying its status.
 */
public interface ApiResult extends Result {
}
