/*
 * Sizes and places a widget b along one orientation: l writes the start into node h, the end into
 * node i and the size into e, whose g j reports once e.j is set. The static b and instance c link
 * nodes into each other's l and k lists, while h and i find the node that an anchor's target
 * stands for. l works only from two anchors whose target nodes already have j set; subclasses
 * supply d, e, f and k.
 */
package w;

public abstract class p_2 implements d_2 {
    public int a;
    public l_2 c;
    public int d;
    public final g_2 e = new g_2(this);
    public int f = 0;
    public boolean g = false;
    public final f_2 h = new f_2(this);
    public final f_2 i = new f_2(this);
    public int j = 1;
    public v.d_2 b;

    public p_2(v.d_2 widget) {
        this.b = widget;
    }

    // Links node to target with the given offset.
    public static void b(f_2 node, f_2 target, int offset) {
        // The link is kept on both nodes, target in node.l and node in target.k; offset replaces
        // any earlier f on node.
        node.l.add(target);
        node.f = offset;
        target.k.add(node);
    }

    // Node of the target widget's runs that the anchor's target stands for; null when unconnected.
    public static f_2 h(v.c_2 anchor) {
        v.c_2 target = anchor.f;
        if (target == null) {
            return null;
        }
        int type = u.i_2.d(target.e);
        v.d_2 owner = target.d;
        f_2 node;
        switch (type) {
            case 1:
                node = owner.d.h;
                break;
            case 2:
                node = owner.e.h;
                break;
            case 3:
                node = owner.d.i;
                break;
            case 4:
                node = owner.e.i;
                break;
            case 5:
                node = owner.e.k;
                break;
            default:
                node = null;
                break;
        }
        return node;
    }

    // Same as h, but taken from the target widget's run of the given orientation.
    public static f_2 i(v.c_2 anchor, int orientation) {
        v.c_2 target = anchor.f;
        if (target == null) {
            return null;
        }
        v.d_2 owner = target.d;
        // Orientation 0 takes owner.d and any other value owner.e; unlike h, type 5 gives null
        // here, since only cases 1 to 4 map to a node.
        p_2 run = orientation == 0 ? owner.d : owner.e;
        f_2 node;
        switch (u.i_2.d(target.e)) {
            case 1:
            case 2:
                node = run.h;
                break;
            case 3:
            case 4:
                node = run.i;
                break;
            default:
                node = null;
                break;
        }
        return node;
    }

    public final void c(f_2 node, f_2 target, int factor, g_2 dimension) {
        // Like b, but with factor and dimension in place of an offset: node.l gains target and
        // this run's e, and node joins the k lists of both target and dimension.
        node.l.add(target);
        node.l.add(this.e);
        node.h = factor;
        node.i = dimension;
        target.k.add(node);
        dimension.k.add(node);
    }

    public abstract void d();

    public abstract void e();

    public abstract void f();

    // Clamps size to the widget's min/max for the orientation.
    public final int g(int size, int orientation) {
        if (orientation == 0) {
            int maxSize = this.b.p;
            int bounded = Math.max(this.b.o, size);
            // A max of zero or less means no upper bound. With o=20 and p=100, 150 gives 100, 10
            // gives 20, and 50 comes back unchanged.
            if (maxSize > 0) {
                bounded = Math.min(maxSize, bounded);
            }
            if (bounded != size) {
                return bounded;
            }
            return size;
        }
        int maxSize = this.b.s;
        int bounded = Math.max(this.b.r, size);
        if (maxSize > 0) {
            bounded = Math.min(maxSize, bounded);
        }
        if (bounded != size) {
            return bounded;
        }
        return size;
    }

    public long j() {
        return this.e.j ? this.e.g : 0L;
    }

    public abstract boolean k();

    public final void l(v.c_2 startAnchor, v.c_2 endAnchor, int orientation) {
        f_2 startTarget = h(startAnchor);
        f_2 endTarget = h(endAnchor);
        if (startTarget.j && endTarget.j) {
            // The start anchor's d() is added to its target's g and the end anchor's d() is
            // subtracted: targets at 0 and 200 with d() of 10 give 10, 190 and a distance of 180.
            int startPosition = startTarget.g + startAnchor.d();
            int endPosition = endTarget.g - endAnchor.d();
            int distance = endPosition - startPosition;
            g_2 dimension = this.e;
            // Sizing runs only while e is unset and d is 3; an e that is already set is kept.
            if (!dimension.j && this.d == 3) {
                switch (this.a) {
                    case 0:
                        dimension.d(g(distance, orientation));
                        break;
                    case 1:
                        // Case 1 takes the lesser of the clamped e.m and the distance: m=120 with
                        // distance 180 gives 120.
                        dimension.d(Math.min(g(dimension.m, orientation), distance));
                        break;
                    case 2: {
                        v.d_2 widget = this.b;
                        v.d_2 parent = widget.M;
                        if (parent != null) {
                            f_2 parentDimension = (orientation == 0 ? parent.d : parent.e).e;
                            if (parentDimension.j) {
                                float percent = orientation == 0 ? widget.q : widget.t;
                                // Rounded half up before clamping: a parent size of 300 with
                                // percent 0.5 gives 150.
                                dimension.d(g((int) (parentDimension.g * percent + 0.5F), orientation));
                            }
                        }
                        break;
                    }
                    case 3: {
                        v.d_2 widget = this.b;
                        p_2 horizontal = widget.d;
                        // Skipped when both runs have d and a equal to 3; otherwise the other
                        // orientation's size, once set, is multiplied by ratio P for orientation 0
                        // and divided by it for 1, so 200 with P=2 gives 400 or 100.
                        if (horizontal.d != 3 || horizontal.a != 3 || widget.e.d != 3 || widget.e.a != 3) {
                            f_2 otherDimension = (orientation == 0 ? widget.e : horizontal).e;
                            if (otherDimension.j) {
                                float ratio = widget.P;
                                dimension.d(orientation == 1 ? (int) (otherDimension.g / ratio + 0.5F) : (int) (ratio * otherDimension.g + 0.5F));
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            if (!dimension.j) {
                return;
            }
            int size = dimension.g;
            if (size == distance) {
                this.h.d(startPosition);
                this.i.d(endPosition);
                return;
            }
            float bias = orientation == 0 ? this.b.W : this.b.X;
            // Both anchors on one node: their d() offsets are dropped and the run is centred with
            // bias 0.5.
            if (startTarget == endTarget) {
                startPosition = startTarget.g;
                endPosition = endTarget.g;
                bias = 0.5F;
            }
            // The start is the start position plus bias times the free space, truncated after
            // adding 0.5: start 10, end 110, size 60 and bias 0.5 give 20 + 10.5 = 30.5, so h is
            // 30 and i is 90.
            this.h.d((int) ((endPosition - startPosition - size) * bias + (startPosition + 0.5F)));
            this.i.d(this.h.g + dimension.g);
        }
    }
}
