/* Stand-in for an R8 merge of Kotlin, kotlinx.serialization and okio top-level functions; hands on to them. */
package f1.a.q;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import i1.b.l.p;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import okio.Okio;
import okio.Sink;

public final class a {
    /** kotlin.io.closeFinally */
    public static void I(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** kotlinx.serialization.json.Json(from, builderAction) with its default mask (1: from Json.Default) */
    public static i1.b.o.b g(i1.b.o.b from, kotlin.jvm.functions.Function1<kotlinx.serialization.json.JsonBuilder, Unit> builder,
                             int mask) {
        return new i1.b.o.b(kotlinx.serialization.json.JsonKt.Json(
                (mask & 1) != 0 ? kotlinx.serialization.json.Json.Default : from.json, builder));
    }

    /** kotlinx.serialization.serializer(module, type) */
    public static KSerializer<Object> e1(kotlinx.serialization.modules.SerializersModule module, kotlin.reflect.KType type) {
        return kotlinx.serialization.SerializersKt.serializer(module, type);
    }

    /** kotlin.createFailure, a failed Result */
    public static Object P(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** kotlin.coroutines.intrinsics.intercepted */
    public static h1.q.e v0(h1.q.e continuation) {
        return new h1.q.e(IntrinsicsKt.intercepted(continuation.continuation));
    }

    /** kotlinx.serialization.builtins.serializer(String.Companion) */
    public static KSerializer<String> b1(StringCompanionObject companion) {
        return BuiltinSerializersKt.serializer(companion);
    }

    /** okio File.sink(append) with its default mask */
    public static Sink j1(File file, boolean append, int mask, Object unused) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) == 0 && append);
    }

    /** okio Sink.buffer() */
    public static k1.j t(Sink sink) {
        return new k1.w(Okio.buffer(sink));
    }

    /** kotlinx.serialization buildSerialDescriptor with its default mask (8: no builder) */
    public static p x(String serialName, SerialKind kind, p[] typeParameters, h1.s.b.l builder, int mask) {
        SerialDescriptor[] parameters = Arrays.stream(typeParameters).map(d -> d.a).toArray(SerialDescriptor[]::new);
        return new p(SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, parameters, b -> {
            if ((mask & 8) == 0) {
                builder.c(new i1.b.l.a(b));
            }
            return Unit.INSTANCE;
        }));
    }
}
