package com.gardator.mozart;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static final int iconResource = 2131231178;

        private drawable() {
        }
    }

    public static final class dimen {

        private dimen() {
        }
    }

    public static final class layout {

        public static final int cellLayout = 2131558446;

        public static final int containerLayout = 2131558515;

        public static final int contentLayout = 2131558560;

        public static final int screenLayout = 2131558819;

        public static final int tabBarActivity = 2131558911;

        private layout() {
        }
    }

    public static final class menu {

        private menu() {
        }
    }

    public static final class string {

        public static final int headerText = 2131954149;

        public static final int primaryText = 2131955443;

        public static final int secondaryText = 2131955444;

        public static final int footerText = 2131956707;

        private string() {
        }
    }

    public static final class id {

        public static final int bottomNavigationView = 2131362080;

        public static final int contentView = 2131362082;

        public static final int contentContainer = 2131362083;

        public static final int fragmentContainer = 2131362740;

        public static final int firstTab = 2131364294;

        public static final int secondTab = 2131364295;

        public static final int thirdTab = 2131364296;

        public static final int fourthTab = 2131364297;

        private id() {
        }
    }
}
