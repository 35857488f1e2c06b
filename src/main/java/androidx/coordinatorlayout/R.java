package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968935;
        public static final int keylines = 2130969263;
        public static final int layout_anchor = 2130969278;
        public static final int layout_anchorGravity = 2130969279;
        public static final int layout_behavior = 2130969280;
        public static final int layout_dodgeInsetEdges = 2130969329;
        public static final int layout_insetEdge = 2130969339;
        public static final int layout_keyline = 2130969340;
        public static final int statusBarBackground = 2130969717;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131296563;
        public static final int end = 2131296941;
        public static final int left = 2131297080;
        public static final int none = 2131297222;
        public static final int right = 2131297371;
        public static final int start = 2131297526;
        public static final int top = 2131297622;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131952857;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = new int[]{2130969263, 2130969717};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130969278, 2130969279, 2130969280, 2130969329, 2130969339, 2130969340};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }
}
