package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903354;
        public static final int keylines = 2130903630;
        private attr() {}
        public static final int layout_anchor = 2130903641;
        public static final int layout_anchorGravity = 2130903642;
        public static final int layout_behavior = 2130903643;
        public static final int layout_dodgeInsetEdges = 2130903688;
        public static final int layout_insetEdge = 2130903697;
        public static final int layout_keyline = 2130903698;
        public static final int statusBarBackground = 2130904016;
    }

    public static final class id {
        private id() {}
        public static final int bottom = 2131230825;
        public static final int end = 2131230893;
        public static final int left = 2131230951;
        public static final int none = 2131231029;
        public static final int right = 2131231062;
        public static final int start = 2131231136;
        public static final int top = 2131231184;
    }

    public static final class style {
        private style() {}
        public static final int Widget_Support_CoordinatorLayout = 2131821679;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903630, 2130904016};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903641, 2130903642, 2130903643, 2130903688, 2130903697, 2130903698};
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        private styleable() {}
    }
}
