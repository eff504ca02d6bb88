package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/**
 * The settings of the Json that the older Java code reads the app's settings with.
 */
public final class JsonConfig {
    public static final Function1<JsonBuilder, Unit> BUILDER = builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    };

    private JsonConfig() {
    }
}
