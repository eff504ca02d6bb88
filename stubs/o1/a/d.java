/* Stand-in for the obfuscated name of timber.log.Timber: tree count and the logging tree d; hands on to Timber. */
package o1.a;

import timber.log.Timber;

public final class d {
    public static final Tree d = new Tree();

    /** treeCount */
    public static int a() {
        return Timber.treeCount();
    }

    public static final class Tree {
        /** e(Throwable) */
        public void a(Throwable t) {
            Timber.e(t);
        }

        /** d(Throwable, String, Object...) */
        public void e(Throwable t, String message, Object[] args) {
            Timber.d(t, message, args);
        }
    }
}
