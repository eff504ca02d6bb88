/*
 * Fills in the elements of a kotlinx.serialization class descriptor, with index choosing the
 * layout and the type that owner is cast to. Index 1 adds three required elements named first,
 * second and third whose descriptors come from the b, c and d serializers of an o1_2 owner. Index
 * 0 adds a String "type" element and a "value" element described by a contextual descriptor named
 * after the base class of a PolymorphicSerializer owner. Any other index throws
 * NullPointerException.
 */
package unnamed;

import java.util.Collections;

import i1.b.n.o1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

public final class PolymorphicDescriptorBuilder extends Lambda<Object> implements Function1<Object, Object> {
    public final int index;
    public final Object owner;

    @Override
    public final Object invoke(Object receiver) {
        Unit result = Unit.INSTANCE;
        int index = this.index;
        if (index != 0) {
            if (index != 1) {
                throw null;
            }
            ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) receiver;
            Intrinsics.checkNotNullParameter(builder, "$receiver");
            // The order of the element calls fixes element indices 0, 1 and 2, which encoders and
            // decoders use to address the elements.
            builder.element("first", ((o1_2) owner).b.getDescriptor(), Collections.emptyList(), false);
            builder.element("second", ((o1_2) owner).c.getDescriptor(), Collections.emptyList(), false);
            builder.element("third", ((o1_2) owner).d.getDescriptor(), Collections.emptyList(), false);
            return result;
        }
        ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) receiver;
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // The type element is described by the built-in String serializer.
        KSerializer<String> typeSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        builder.element("type", typeSerializer.getDescriptor(), Collections.emptyList(), false);
        // The value descriptor's name wraps the base class's simple name, e.g. a base class Shape
        // gives "kotlinx.serialization.Polymorphic<Shape>"; it has CONTEXTUAL kind, no type
        // parameters and an empty builder, so it has no elements.
        builder.element("value",
                SerialDescriptorsKt.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + ((PolymorphicSerializer<?>) owner).getBaseClass().getSimpleName() + ">",
                        SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], descriptor -> Unit.INSTANCE),
                Collections.emptyList(), false);
        return result;
    }

    public PolymorphicDescriptorBuilder(int index, Object owner) {
        // super(1) gives the Lambda arity one, matching Function1.
        super(1);
        this.index = index;
        this.owner = owner;
    }

}
