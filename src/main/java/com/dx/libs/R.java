package com.dx.libs;

public final class R {
    private R() { // Do not allow instantiation
    }

    public static final class string {
        private string() { // Do not allow instantiation
        }
        public static final int app_name = 2131427361;
        public static final int install_immediate = 2131427362;
        public static final int install_title = 2131427363;
        public static final int update_cancel = 2131427373;
        public static final int update_ignore = 2131427374;
        public static final int update_immediate = 2131427375;
        public static final int update_title = 2131427376;
        public static final int update_version_name = 2131427377;
    }
}
