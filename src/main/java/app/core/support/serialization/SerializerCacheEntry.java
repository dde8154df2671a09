/*
 * Holds one KSerializer in a final field that the constructor sets once, taking any reference
 * including null.
 */
package app.core.support.serialization;

import kotlinx.serialization.KSerializer;

/**
 * 序列化适配器条目。
 *
 * @property serializer 序列化器实例。
 */
public final class SerializerCacheEntry {
    public final KSerializer serializer;

    public SerializerCacheEntry(KSerializer serializer) {
        this.serializer = serializer;
    }
}
