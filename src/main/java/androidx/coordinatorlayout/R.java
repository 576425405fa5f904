package androidx.coordinatorlayout;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int a = 2130969020;

        private attr() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class style {
        public static final int a = 2132018616;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] a = {2130969428,
                                       2130970069,};

        public static final int b = 0;

        public static final int c = 1;

        public static final int[] d = {16842931,
                                       2130969446,
                                       2130969447,
                                       2130969448,
                                       2130969497,
                                       2130969510,
                                       2130969511,};

        public static final int e = 0;

        public static final int f = 1;

        public static final int g = 2;

        public static final int h = 3;

        public static final int i = 4;

        public static final int j = 5;

        public static final int k = 6;

        private styleable() {
        }
    }
}
