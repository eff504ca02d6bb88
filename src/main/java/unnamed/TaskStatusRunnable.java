/*
 * RxJava Action that calls one method on one of three objects taken from the target task. Indexes
 * 0, 2 and 4 call b() on the result of a(), b() and c() respectively, and indexes 1, 3 and 5 call
 * f() on those same results. Any other index throws NullPointerException.
 */
package unnamed;

import io.reactivex.functions.Action;

public final class TaskStatusRunnable implements Action {
    public final int index;
    public final Object target;

    @Override
    public final void run() {
        int kind = this.index;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                throw null;
                            }
                            ((p1.a.c.d.h0) target).c().f();
                            return;
                        }
                        ((p1.a.c.d.h0) target).c().b();
                        return;
                    }
                    ((p1.a.c.d.h0) target).b().f();
                    return;
                }
                ((p1.a.c.d.h0) target).b().b();
                return;
            }
            ((p1.a.c.d.h0) target).a().f();
            return;
        }
        ((p1.a.c.d.h0) target).a().b();
    }

    public TaskStatusRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
