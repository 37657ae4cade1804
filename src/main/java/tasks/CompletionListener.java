package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Told when a Play services task completes, successfully or not.
 */
public interface CompletionListener extends OnCompleteListener<Object> {
}
