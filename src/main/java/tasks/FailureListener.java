package tasks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Told when a task fails, with the failure (the Tasks API failure listener).
 */
public interface FailureListener extends OnFailureListener {
    @Override
    void onFailure(Exception e);
}
