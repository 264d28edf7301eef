package com.braveren.nativeExtension;

public final class R {
    public static final class attr {
    }
    public static final class string {
        public static int app_name=0x7f040001;
        public static int hello=0x7f040000;
        public static int lbl1=0x7f040002;
        public static int lbl2=0x7f040003;
    }
    public static final class raw {
        public static int debugger=0x7f030000;
    }
    public static final class drawable {
        public static int icon=0x7f020000;
    }
}
