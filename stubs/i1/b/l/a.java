/* Stand-in for the obfuscated name of kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder: wraps it. */
package i1.b.l;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class a {
    public final ClassSerialDescriptorBuilder b;

    public a(ClassSerialDescriptorBuilder b) {
        this.b = b;
    }

    /** element$default: mask bit 4 defaults the annotations, bit 8 isOptional */
    public static void a(a builder, String elementName, p descriptor, List<Annotation> annotations,
            boolean isOptional, int mask) {
        builder.b.element(elementName, descriptor.a, (mask & 4) != 0 ? Collections.emptyList() : annotations,
                (mask & 8) == 0 && isOptional);
    }
}
