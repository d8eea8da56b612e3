/*
 * Abstract node bound to one job through the lateinit job field, which o() returns, so parent, e()
 * and toString fail until job is set. e() rereads the job's state and uses compare-and-set,
 * retrying instead of overwriting concurrent changes.
 */
package r7

abstract class a1_2 : w7.k_2(), i0_2, s0_2, i7.l_2 {
    /**
     * Link to the parent job.
     */
    open val parent: w0_2 get() = o()
    lateinit var job: f1_2

    final override fun a(): Boolean = true

    final override fun d(): i1_2? = null

    // Detaches this node from its job: clears the job's state if it is this node,
    // otherwise unlinks the node from the job's list.
    final override fun e() {
        val job = o()
        while (true) {
            val state = job.D()
            if (state !is a1_2) {
                // With no non-null d() there is nothing to unlink, and the method returns at the
                // end of this branch.
                if (state is s0_2 && state.d() != null) {
                    while (true) {
                        val next = l()
                        if (next is w7.r_2) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as w7.k_2
                        val removedRefUpdater = w7.k_2.c
                        // A w7.r_2 cached on the successor through field c is reused; otherwise
                        // one is created and stored there.
                        var removed = removedRefUpdater.get(nextNode) as w7.r_2?
                        if (removed == null) {
                            removed = w7.r_2(nextNode)
                            removedRefUpdater.lazySet(nextNode, removed)
                        }
                        do {
                            val nextUpdater = w7.k_2.a
                            // On failure this retries only while this node's next is unchanged;
                            // otherwise the inner loop rereads l().
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.h()
                                return
                            }
                        } while (nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // The state is another a1_2 node, so this one is left in place.
            if (state !== this) {
                break
            }
            val empty = z_2.j
            do {
                val stateUpdater = f1_2.a
                // If another thread has replaced the state, the outer loop reads it again.
                if (stateUpdater.compareAndSet(job, state, empty)) {
                    return
                }
            } while (stateUpdater.get(job) === state)
        }
    }

    fun o(): f1_2 = job

    abstract fun p(cause: Throwable?)

    final override fun toString(): String =
        "${javaClass.simpleName}@${z_2.n(this)}[job@${z_2.n(o())}]"
}
