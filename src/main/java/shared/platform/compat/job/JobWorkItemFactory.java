/*
 * Wraps the given Intent in a new platform JobWorkItem through its one-argument constructor, on
 * every call.
 */
package shared.platform.compat.job;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItemFactory {
    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }
}
