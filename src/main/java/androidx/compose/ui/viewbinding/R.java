package androidx.compose.ui.viewbinding;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int a = 2131362071;

        private id() {
        }
    }
}
