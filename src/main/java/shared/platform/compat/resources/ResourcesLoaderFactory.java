/*
 * Builds and returns a fresh platform ResourcesLoader on each call, using its no-argument
 * constructor.
 */
package shared.platform.compat.resources;

import android.content.res.loader.ResourcesLoader;

public abstract class ResourcesLoaderFactory
{
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }
}
