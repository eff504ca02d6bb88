/*
 * Packs several download-task actions into one Function0 whose invoke() branches on state, casts
 * payload to the type that branch expects and returns Unit. States 3 and 5 share a prefix: both
 * detach the task from the manager in its l field and call d() on it, and state 3 then continues
 * into further cleanup. State 2 builds a fresh range temp file over the download's tmpFile and
 * writes a header, the response's start and end, and the range content into it. Every throwable
 * raised inside is caught and rethrown unchanged through sneakyThrow, so checked exceptions leave
 * invoke() without a throws clause.
 */
package unnamed;

import android.app.NotificationManager;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import retrofit2.Response;

/**
 * Runs one of six actions chosen by state. The payload type depends on state: 0 is c1.p.i, 1 is
 * a Function0, 2 is p1.a.c.c.q, and 3 to 5 are p1.a.c.d.h0.
 */
public final class DownloadTaskAction extends Lambda<Object> implements Function0<Object> {
    /**
     * Selects the branch in invoke(); a value outside 0 to 5 makes invoke() throw
     * NullPointerException through throw null.
     */
    public final int state;
    /**
     * Cast inside invoke() to the type its state expects; a mismatched state and payload pair
     * fails with ClassCastException.
     */
    public final Object payload;

    @Override
    public final Object invoke() {
        // The catch at the end routes any throwable, including the NullPointerException for an
        // unknown state, through sneakyThrow so it leaves invoke() exactly as thrown.
        try {
            Unit result = Unit.INSTANCE;
            int state = this.state;
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 5) {
                                    throw null;
                                }
                                p1.a.c.d.h0 task = (p1.a.c.d.h0) payload;
                                // requireNonNull makes a null l fail here, before the task is
                                // removed from the manager's a field and d() is called on it.
                                p1.a.c.d.c manager = (p1.a.c.d.c) task.l;
                                Objects.requireNonNull(manager);
                                Intrinsics.checkNotNullParameter(task, "taskManager");
                                manager.a.remove(task);
                                task.d();
                                return result;
                            }
                            // State 4 passes the task to its manager's a(task) instead of removing
                            // it.
                            p1.a.c.d.h0 task = (p1.a.c.d.h0) payload;
                            ((p1.a.c.d.c) task.l).a(task);
                            return result;
                        }
                        // Removes the task, deletes its files and stored record, and cancels its notification.
                        p1.a.c.d.h0 task = (p1.a.c.d.h0) payload;
                        p1.a.c.d.c manager = (p1.a.c.d.c) task.l;
                        Objects.requireNonNull(manager);
                        Intrinsics.checkNotNullParameter(task, "taskManager");
                        manager.a.remove(task);
                        task.d();
                        // taskInfo and storage are read from the task after it has been detached;
                        // storage must be a p1.a.c.g.c, or the cast below throws
                        // ClassCastException.
                        p1.a.c.h.a taskInfo = task.h_2;
                        p1.a.c.g.d storage = task.i;
                        String tag = p1.a.c.b.a_3;
                        Intrinsics.checkNotNullParameter(taskInfo, "$this$delete");
                        Intrinsics.checkNotNullParameter(storage, "storage");
                        Intrinsics.checkNotNullParameter(taskInfo, "$this$file");
                        Intrinsics.checkNotNullParameter(storage, "storage");
                        p1.a.c.g.c fileStorage = (p1.a.c.g.c) storage;
                        fileStorage.b(taskInfo);
                        // When taskInfo.a() is true a message goes to p1.a.c.i.a.a, but execution
                        // carries on to the deletes, so this check never stops the cleanup.
                        if (taskInfo.a()) {
                            p1.a.c.i.a.a("Task file not found", null, 1);
                        }
                        String dirPath = taskInfo.d;
                        String fileName = taskInfo.c;
                        // The main file is dirPath joined with fileName, e.g. dir "/d" and name
                        // "x" give /d/x; the two files derived from it by m1.a.a.h.i and
                        // m1.a.a.h.l are deleted first, and every delete() result is ignored, so
                        // files already gone raise no error.
                        File file = new File(dirPath, fileName);
                        Intrinsics.checkNotNullParameter(file, "$this$clear");
                        File file1 = m1.a.a.h.i(file);
                        File file2 = m1.a.a.h.l(file);
                        file1.delete();
                        file2.delete();
                        file.delete();
                        // The removal from p1.a.c.g.a.a_3 and the preference removal run under the
                        // fileStorage monitor, so no other block synchronized on fileStorage runs
                        // between them; the inner synchronized on the same object re-enters
                        // without blocking.
                        synchronized (fileStorage) {
                            Intrinsics.checkNotNullParameter(taskInfo, "task");
                            synchronized (fileStorage) {
                                Intrinsics.checkNotNullParameter(taskInfo, "task");
                                p1.a.c.g.a.a_3.remove(taskInfo);
                            }
                            // The preference key is the decimal text of taskInfo.hashCode(), e.g.
                            // a hash of -42 gives key "-42"; apply() saves asynchronously.
                            String key = String.valueOf(taskInfo.hashCode());
                            fileStorage.a().edit().remove(key).apply();
                        }
                        // a(), b() and c() each return an object on which c() is then called,
                        // after the stored record is gone.
                        task.a().c();
                        task.b().c();
                        task.c().c();
                        p1.a.c.h.a notifiedInfo = task.h_2;
                        KProperty<?>[] notificationKeys = p1.a.c.d.k.a_3;
                        Intrinsics.checkNotNullParameter(notifiedInfo, "task");
                        Lazy<NotificationManager> notificationManager = p1.a.c.d.k.b;
                        KProperty<?> notificationKey = p1.a.c.d.k.a_3[0];
                        // The notification id is taskInfo.hashCode(), the same number used for the
                        // preference key above; getValue() creates the NotificationManager on
                        // first use of the Lazy.
                        notificationManager.getValue().cancel(notifiedInfo.hashCode());
                        return result;
                    }
                    // tmpFile and the rangeTmpFile built from it must be set; a null one throws
                    // UninitializedPropertyAccessException before anything is opened or written.
                    p1.a.c.c.s download = ((p1.a.c.c.q) payload).h_2;
                    File tmpFile = download.d;
                    if (tmpFile == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tmpFile");
                        throw null;
                    }
                    // A new p1.a.c.c.w replaces download.e each time this runs, and request.h_2 is
                    // the same object as download, so the write below uses that fresh instance.
                    download.e = new p1.a.c.c.w(tmpFile);
                    p1.a.c.c.q request = (p1.a.c.c.q) payload;
                    p1.a.c.c.w rangeTmpFile = request.h_2.e;
                    if (rangeTmpFile == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rangeTmpFile");
                        throw null;
                    }
                    Response<?> response = request.i;
                    p1.a.c.h.d taskInfo = request.j;
                    Intrinsics.checkNotNullParameter(response, "response");
                    Intrinsics.checkNotNullParameter(taskInfo, "taskInfo");
                    // start comes from the response through m1.a.a.h.b, and end through
                    // m1.a.a.h.j, which also takes taskInfo.d.
                    long start = m1.a.a.h.b(response);
                    long end = m1.a.a.h.j(response, taskInfo.d);
                    // The sink opens the file in rangeTmpFile.c and is closed on every path:
                    // closeFinally(sink, null) on success and closeFinally(sink, e2) in the
                    // finally on failure.
                    BufferedSink sink = Okio.buffer(Okio.sink(rangeTmpFile.c));
                    Throwable error;
                    // A failure in either try is stored in error and breaks out of the labelled
                    // block so the code after it rethrows it with the sink closed; a normal pass
                    // returns from inside.
                    write: {
                        ByteString header;
                        try {
                            p1.a.c.c.u range = rangeTmpFile.a;
                            Objects.requireNonNull(range);
                            Intrinsics.checkNotNullParameter(sink, "sink");
                            // The range object records start and end before anything reaches the
                            // sink.
                            range.a = start;
                            range.b = end;
                            header = ByteString.decodeHex("a1b2c3d4e5f6");
                        } catch (Throwable e2) {
                            error = e2;
                            break write;
                        }
                        try {
                            // File layout: the fixed header bytes, then start and end as two
                            // 8-byte big-endian longs, then whatever rangeTmpFile.b.b writes for
                            // start, end and taskInfo.d.
                            sink.write(header);
                            sink.writeLong(start);
                            sink.writeLong(end);
                            rangeTmpFile.b.b(sink, start, end, taskInfo.d);
                        } catch (Throwable e2) {
                            error = e2;
                            break write;
                        }
                        CloseableKt.closeFinally(sink, null);
                        return result;
                    }
                    Throwable e2 = error;
                    try {
                        // Rethrowing inside try/finally closes the sink with e2 as the cause, so a
                        // failure from close() is added to e2 as suppressed instead of replacing
                        // it.
                        throw e2;
                    } finally {
                        CloseableKt.closeFinally(sink, e2);
                    }
                }
                ((Function0<?>) payload).invoke();
                // The wrapped Function0's own result is discarded; state 1 always returns Unit.
                return result;
            }
            ((c1.p.i) payload).l = null;
            // State 0 only sets the l field of its c1.p.i payload to null.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * super(0) sets the Lambda's arity to zero, matching Function0.
     */
    public DownloadTaskAction(int state, Object payload) {
        super(0);
        this.state = state;
        this.payload = payload;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through with its own type;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
