/*
 * Packs three untyped argument slots and an integer selector into one object that can stand in for
 * several single-method callbacks: a future resolver, a critical section, failable runnables and
 * suppliers, a boolean supplier and a node visitor. Each interface method casts the slots to the
 * types its target expects and forwards them, plus any callback argument, to a static helper on
 * another class. Only attachCompleter and getAsBoolean read classId. A slot holding another type
 * fails with ClassCastException at the cast.
 */
package org.jsoup.select;

import android.content.Context;

import androidx.camera.core.CameraProvider;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.extensions.internal.ClientVersion;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public final class LambdaWrapper implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, Functions.FailableRunnable, Functions.FailableSupplier, FailableBooleanSupplier, NodeVisitor
{

    public final int classId;
    public final Object arg$0;
    public final Object arg$1;
    public final Object arg$2;

    /**
     * The integer is the third parameter, between the values stored in arg$1 and arg$2.
     */
    public LambdaWrapper(Object o, Object o2, int n, Object o3) {
        this.classId = n;
        this.arg$0 = o;
        this.arg$1 = o2;
        this.arg$2 = o3;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.classId) {
            // Only classId 1 reaches the DefaultSurfaceProcessor helper; every other value, 0
            // included, goes to the ExtensionsManager helper with the slots read as ClientVersion,
            // Context and CameraProvider.
            case 1: {
                return DefaultSurfaceProcessor.$r8$lambda$Uq_He7aVZ1tAv0e5tDZXwQ1Ha0E((DefaultSurfaceProcessor)this.arg$0, (DynamicRange)this.arg$1, (ShaderProvider)this.arg$2, completer);
            }
            default: {
                return ExtensionsManager.$r8$lambda$C0n4v_r6xGduPkovpEBxk8gK_X4((ClientVersion)this.arg$0, (Context)this.arg$1, (CameraProvider)this.arg$2, completer);
            }
        }
    }

    @Override
    public Object execute() {
        return DefaultScheduler.$r8$lambda$GlqmrSMOOB_fezGeVe6EN3_zTX0((DefaultScheduler)this.arg$0, (TransportContext)this.arg$1, (EventInternal)this.arg$2);
    }

    @Override
    public Object get() throws Throwable {
        return Functions.$r8$lambda$vHNEL6FNHR0gcopqPiEeQiykQUw((Functions.FailableBiFunction)this.arg$0, (Object)this.arg$1, this.arg$2);
    }

    @Override
    public boolean getAsBoolean() throws Throwable {
        switch (this.classId) {
            default: {
                return Failable.$r8$lambda$N9x9McL8jiHQXpFlxlxwGiMTnxY((FailableBiPredicate)this.arg$0, this.arg$1, this.arg$2);
            }
            // Only classId 6 reaches the Functions helper; any other value uses the Failable
            // helper, with the same three values passed either way.
            case 6: {
                return Functions.$r8$lambda$7rTMTddFGbP_COOiwR_H4_BVUJs((Functions.FailableBiPredicate)this.arg$0, (Object)this.arg$1, this.arg$2);
            }
        }
    }

    @Override
    public void head(Node node, int n) {
        // Same work as the visitor in Collector.collect: arg$0 is the evaluator, arg$1 the root
        // given to matches, arg$2 the list that gathers matches in traversal order; non-Element
        // nodes and depth are ignored.
        Evaluator evaluator = (Evaluator)this.arg$0;
        Element element = (Element)this.arg$1;
        Elements elements = (Elements)this.arg$2;
        if (node instanceof Element) {
            Element element2 = (Element)node;
            if (evaluator.matches(element, element2)) {
                elements.add(element2);
            }
        }
    }

    @Override
    public void run() {
        Object object = this.arg$1;
        Object object2 = this.arg$2;
        Functions.$r8$lambda$K5SbAPTLTStTknz7SafnVJTUOY0((Functions.FailableBiConsumer)this.arg$0, object, object2);
    }


}
