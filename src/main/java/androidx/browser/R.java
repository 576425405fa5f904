package androidx.browser;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        public static final int a = 2131165279;

        public static final int b = 2131165280;

        private dimen() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
