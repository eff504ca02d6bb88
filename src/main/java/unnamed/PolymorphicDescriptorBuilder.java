package unnamed;

import i1.b.n.m1_2;
import i1.b.n.o1_2;

/**
 * Index 0 builds a descriptor with "type" and "value" elements. Index 1 builds "first", "second"
 * and "third" from the owner's b, c and d. The order of these calls sets each element's index.
 */
public final class PolymorphicDescriptorBuilder extends h1.s.c.l implements h1.s.b.l {
    public final int index;
    public final Object owner;

    @Override
    public final Object c(Object receiver) {
        h1.n result = h1.n.a;
        int index = this.index;
        if (index != 0) {
            if (index != 1) {
                throw null;
            }
            i1.b.l.a builder = (i1.b.l.a) receiver;
            h1.s.c.k.e(builder, "$receiver");
            i1.b.l.a.a(builder, "first", ((o1_2) owner).b.a(), null, false, 12);
            i1.b.l.a.a(builder, "second", ((o1_2) owner).c.a(), null, false, 12);
            i1.b.l.a.a(builder, "third", ((o1_2) owner).d.a(), null, false, 12);
            return result;
        }
        i1.b.l.a builder = (i1.b.l.a) receiver;
        h1.s.c.k.e(builder, "$receiver");
        f1.a.q.a.b1(h1.s.c.w.a);
        m1_2 typeSerializer = m1_2.b;
        i1.b.l.a.a(builder, "type", m1_2.a, null, false, 12);
        i1.b.l.a.a(builder, "value",
                f1.a.q.a.x("kotlinx.serialization.Polymorphic<" + ((h1.s.c.f) ((i1.b.e) owner).b).b() + ">", i1.b.l.u.a,
                new i1.b.l.p[0], null, 8), null, false, 12);
        return result;
    }

    public PolymorphicDescriptorBuilder(int index, Object owner) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

}
