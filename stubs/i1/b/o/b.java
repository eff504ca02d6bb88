/* Stand-in for the obfuscated name of kotlinx.serialization.json.Json: wraps the real one; a = decodeFromString,
   b = encodeToString, a_3.k_2 = its serializers module. */
package i1.b.o;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;

public final class b {
    public final Json json;
    public final Configuration a_3;

    public b(Json json) {
        this.json = json;
        this.a_3 = new Configuration(json.getSerializersModule());
    }

    public static final class Configuration {
        public final SerializersModule k_2;

        Configuration(SerializersModule module) {
            this.k_2 = module;
        }
    }

    public Object a(DeserializationStrategy<?> deserializer, String string) {
        return json.decodeFromString(deserializer, string);
    }

    @SuppressWarnings("unchecked")
    public String b(SerializationStrategy<?> serializer, Object value) {
        return json.encodeToString((SerializationStrategy<Object>) serializer, value);
    }
}
